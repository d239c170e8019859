/*
 * Feeds each emitted chat list into the fragment's card adapter, keeping only chats whose question
 * contains the fragment's search query when one is set, then refreshes the options menu while the
 * conversations tab is showing.
 */
package app.article;

import androidx.lifecycle.Observer;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.utils.LayoutUtil;
import com.zoho.salesiqembed.TabType;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.ChatCardAdapter;

public final class ChatListObserver implements Observer {

    public final ConversationFragment fragment;

    public ChatListObserver(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        ConversationFragment conversationFragment = this.fragment;
        ChatCardAdapter chatCardAdapter = conversationFragment.adapter;
        String str = conversationFragment.searchQuery;
        // An empty query is treated like null, so the full list is shown unfiltered.
        if (str == null || str.length() == 0) {
            str = null;
        }
        if (str != null) {
            Iterable iterable = list;
            List arrayList = new ArrayList();
            for (Object first : iterable) {
                String question = ((SalesIQChat) first).getQuestion();
                // Case-insensitive substring match, so query "pay" keeps a chat asking "Payment
                // failed?".
                if (kotlin.text.StringsKt.contains(question, str, true)) {
                    arrayList.add(first);
                }
            }
            list = arrayList;
        }
        chatCardAdapter.items = list;
        chatCardAdapter.notifyDataSetChanged();
        // Skipped when detached from an activity or when no tab types are configured; the pager's
        // current item is used as an index into the tab type list.
        if (conversationFragment.getActivity() != null && !LayoutUtil.getTabTypes().isEmpty() && TabType.Conversations == LayoutUtil.getTabTypes().get(((SalesIQActivity) conversationFragment.getActivity()).C.getCurrentItem())) {
            conversationFragment.getActivity().invalidateOptionsMenu();
        }
    }
}
