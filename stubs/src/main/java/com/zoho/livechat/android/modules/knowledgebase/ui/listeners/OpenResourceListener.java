// Stand-in for the chat SDK's listener of an article being opened: written from its callers in the tree.
package com.zoho.livechat.android.modules.knowledgebase.ui.listeners;

public interface OpenResourceListener {
    void onSuccess();

    void onFailure(int errorCode, String errorMessage);
}
