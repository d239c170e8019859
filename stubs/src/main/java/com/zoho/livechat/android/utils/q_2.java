// Stand-in for the chat SDK's R8-renamed attachment downloader (com.zoho.livechat.android.utils.q_2): written from
// its callers in the tree (the chat's file, image and audio rows).
package com.zoho.livechat.android.utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import messaging.MessageFactory;

public final class q_2 {
    private static final q_2 INSTANCE = new q_2();
    /** Ids of the messages whose attachment is being downloaded. */
    public final Set<String> a = Collections.synchronizedSet(new HashSet<>());

    public static q_2 d() {
        return INSTANCE;
    }

    /** Downloads the attachment into the chat's file of this name and records it in the message's extras. */
    public void c(String chatId, String messageId, String url, String fileName, Long size) {
        a.add(messageId);
        LiveChatUtil.getExecutorService().submit(() -> {
            try {
                HttpURLConnection connection = LiveChatUtil.getCommonHeaders((HttpURLConnection) new URL(url).openConnection());
                if (s_2.INSTANCE.writeImageToFile(connection.getInputStream(), fileName) != null) {
                    MessageFactory.updateMessageExtras(chatId, messageId, MessageFactory.buildFileExtras(fileName));
                }
            } catch (Exception e) {
                LiveChatUtil.log(e);
            } finally {
                a.remove(messageId);
            }
        });
    }
}
