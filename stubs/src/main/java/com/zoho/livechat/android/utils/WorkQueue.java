// Stand-in for the chat SDK's task queue of the voice recorder's executor: written from its callers in the tree.
package com.zoho.livechat.android.utils;

import java.util.concurrent.LinkedBlockingQueue;

public final class WorkQueue extends LinkedBlockingQueue<Runnable> {
}
