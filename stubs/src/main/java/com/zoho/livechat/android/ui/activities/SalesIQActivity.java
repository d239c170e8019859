// Stand-in for the chat SDK's SalesIQActivity: the conversations/articles tab screen, written from its callers in the tree.
package com.zoho.livechat.android.ui.activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import com.zoho.livechat.android.ui.customviews.CustomViewPager;
import com.zoho.livechat.android.utils.LayoutUtil;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.TabType;

import java.util.List;

import app.article.BaseMenuFragment;
import app.article.ConversationFragment;
import app.chat.ui.ResourcePagerAdapter;
import app.chat2.PagerChangeListener;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MenuIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.view.ColorUtils;

public class SalesIQActivity extends AppCompatActivity {
    public static int INIT_FLAG;
    /** The tab pager; C and viewPager are the same view. */
    public CustomViewPager C;
    public CustomViewPager viewPager;
    public TabLayout tabLayout;
    public ResourcePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.siq_activity_salesiq);
        setSupportActionBar(findViewById(ViewIds.siq_salesiq_toolbar));
        List<TabType> tabs = LayoutUtil.getTabTypes();
        adapter = new ResourcePagerAdapter(getSupportFragmentManager(), tabs.contains(TabType.Conversations), tabs.contains(TabType.KnowledgeBase));
        C = viewPager = findViewById(ViewIds.siq_salesiq_viewpager);
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(ViewIds.siq_salesiq_tablayout);
        tabLayout.setupWithViewPager(viewPager);
        PagerChangeListener listener = new PagerChangeListener(this, 1);
        viewPager.addOnPageChangeListener(listener);
        listener.onPageSelected(viewPager.getCurrentItem());
    }

    /** Gives every tab its icon-and-text view, in the inactive colours (the page listener colours the selected one). */
    public void setupTabs() {
        List<TabType> tabs = LayoutUtil.getTabTypes();
        for (int i = 0; i < tabs.size() && i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab.getCustomView() == null) tab.setCustomView(getLayoutInflater().inflate(LayoutIds.siq_item_salesiq_tab, tabLayout, false));
            View view = tab.getCustomView();
            ImageView icon = view.findViewById(ViewIds.siq_tab_icon);
            TextView text = view.findViewById(ViewIds.siq_tab_text);
            boolean conversations = tabs.get(i) == TabType.Conversations;
            icon.setImageResource(conversations ? DrawableIds.salesiq_vector_chat : DrawableIds.salesiq_vector_article);
            String title = conversations ? LiveChatUtil.getConversationTitle() : LiveChatUtil.getCustomArticleTitle();
            text.setText(title != null ? title : getString(conversations ? StringRes.livechat_conversation_title : StringRes.siq_title_articles));
            icon.setColorFilter(ColorUtils.getColor(this, ColorRes.siq_tabbar_inactivetab_iconcolor), PorterDuff.Mode.SRC_ATOP);
            text.setTextColor(ColorUtils.getColor(this, ColorRes.siq_tabbar_inactivetab_textcolor));
        }
    }

    /** On the conversations tab, the toolbar's search filters the list by what is typed (ConversationFragment.searchQuery). */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        BaseMenuFragment fragment = adapter == null ? null : getCurrentFragment();
        if (!(fragment instanceof ConversationFragment)) return super.onCreateOptionsMenu(menu);
        ConversationFragment conversations = (ConversationFragment) fragment;
        getMenuInflater().inflate(MenuIds.siq_menu_search, menu);
        MenuItem item = menu.findItem(ViewIds.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        // the menu is made again when the list changes: a search under way stays open
        String query = conversations.searchQuery;
        if (query.length() > 0) {
            item.expandActionView();
            searchView.setQuery(query, false);
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                conversations.searchQuery = text;
                if (conversations.adapter != null) {
                    conversations.reloadConversations();
                    conversations.updateEmptyState();
                }
                return true;
            }
        });
        return true;
    }

    public BaseMenuFragment getCurrentFragment() {
        return adapter.getItem(viewPager.getCurrentItem());
    }

    /** Shows or hides the tab bar (a View visibility: 0 shown, 8 gone). */
    public void w(int visibility) {
        tabLayout.setVisibility(visibility);
    }
}
