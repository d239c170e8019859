// Stand-in for the chat SDK's voice recorder state: written from its callers in the tree.
package com.zoho.livechat.android.utils;

public enum RecorderState { INITIALIZING, READY, RECORDING, ERROR, STOPPED }
