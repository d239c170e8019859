// Stand-in for the chat SDK's DepartmentListener: written from its callers in the tree.
package com.zoho.livechat.android.listeners;

import com.bumptech.glide.manager.u_2;

import java.util.ArrayList;

/** Given the app's departments once their availability has been asked for. */
public interface DepartmentListener {
    void onSuccess(ArrayList<u_2> departments);
}
