// Stand-in for the chat SDK's LayoutUtil: written from its callers in the tree (only what the built callers use).
package com.zoho.livechat.android.utils;

import com.zoho.livechat.android.models.SalesIQChat;

import com.zoho.salesiqembed.TabType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import app.livechat.push.ChatDatabase;

public final class LayoutUtil {
    private LayoutUtil() {
    }

    /** Stores the queue position and wait of a pushed queue update on the chat's conversation row. */
    public static void updateQueueData(Hashtable data, String chatId) {
        SalesIQChat chat = LiveChatUtil.getChat(chatId);
        if (chat == null) return;
        chat.setQueueData(data);
        ChatDatabase.INSTANCE.syncConversation(chat);
    }

    /** The SalesIQ screen's tabs in pager order: conversations and articles, each when enabled. */
    public static List<TabType> getTabTypes() {
        List<TabType> tabs = new ArrayList<>();
        if (LiveChatUtil.isConversationEnabled()) tabs.add(TabType.Conversations);
        if (LiveChatUtil.isArticlesEnabled()) tabs.add(TabType.KnowledgeBase);
        return tabs;
    }

    public static List<TabType> getTabs() {
        return getTabTypes();
    }
}
