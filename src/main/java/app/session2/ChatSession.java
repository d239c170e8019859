/*
 * Groups a chat group, its item list, a ChatHolder options object and a title into one object
 * whose references never change after construction.
 */
package app.session2;

import java.util.Collections;
import java.util.List;

import collect.SizedList;

public final class ChatSession {

    public static final int FLAGS;

    /**
     * This is the same list instance the caller passed in, with no copy, so later changes the
     * caller makes show through here.
     */
    public final List items;
    public final ChatHolder options;
    public final String title;
    public final ChatGroupInfo group;

    static {
        FLAGS = 0;
        Collections.unmodifiableList((List) new SizedList(10).values);
    }

    public ChatSession(ChatGroupInfo chatGroupInfo, List chatList, ChatHolder chatGroupInfoHolder, String title) {
        this.options = chatGroupInfoHolder;
        this.items = chatList;
        this.group = chatGroupInfo;
        this.title = title;
    }
}
