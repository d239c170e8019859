/*
 * Shows the conversation list in a RecyclerView, along with an empty state, a start-chat button
 * and a no-internet banner. onCreateView binds the views and launches a background loader in the
 * activity-scoped view model, onViewCreated observes that view model through ChatListObserver, and
 * onActivityCreated creates the adapter and click listeners. onResume registers a local broadcast
 * receiver, rebuilds countdown timers from the database, reloads the list and refreshes the
 * visible layouts; onPause undoes the receiver and timers. Every reload runs
 * ConversationSearchTask with the current searchQuery and blocks the calling thread until it
 * returns.
 */
package app.article;

import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel;
import com.zoho.livechat.android.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.i0_2;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.view.ColorUtils;
import app.chat.ui.ChatCardAdapter;
import app.chat.widgets.MultiTimer;
import app.livechat.tasks.ConversationSearchTask;
import app.livechat.tasks.ConversationsLoader;
import app.livechat.push.ChatDatabase;
import app.ui.ConversationSyncReceiver;
import chat.callbacks.TickListener;

import app.util.ViewUtils;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Registered as a TickListener on each MultiTimer it creates, so onTick and onTimerFinish trigger
 * a list reload.
 */
public class ConversationFragment extends BaseMenuFragment implements TickListener {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Fetched from a ViewModelProvider bound to the host activity, so the same instance outlives
     * recreations of this fragment.
     */
    public ConversationsViewModel viewModel;

    public ChatCardAdapter adapter;
    public RecyclerView recyclerView;
    public FrameLayout fabLayout;
    public LinearLayout emptyStateLayout;
    public LinearLayout conversationLayout;
    public ImageView emptyStateIcon;
    public TextView emptyStateText;
    public RelativeLayout startChatLayout;
    public TextView startChatText;
    public LinearLayout noInternetLayout;
    /**
     * Holds the most recently created timer and is never set back to null, so once any timer has
     * existed, the null checks in onPause and onResume always pass.
     */
    public MultiTimer countdownTimer;
    /**
     * Holds every timer started by restoreCountdownTimers, so all of them can be cancelled
     * together.
     */
    private final List<MultiTimer> countdownTimers = new ArrayList<>();

    /**
     * An empty string means no search, which selects the plain empty-state text in
     * updateEmptyState and is passed unchanged to ConversationSearchTask.
     */
    public String searchQuery = "";

    /**
     * Registered only between onResume and onPause, so broadcasts arrive only while the fragment
     * is resumed.
     */
    public final ConversationSyncReceiver syncReceiver = new ConversationSyncReceiver(this, 9);

    @Override
    public final boolean isMenuEnabled() {
        return false;
    }

    @Override
    public final void onMenuItemClicked(MenuItem menuItem) {
    }

    /**
     * Acts only when the host activity is a SalesIQActivity; any other host ignores the long
     * click.
     */
    @Override
    public final void onMenuItemLongClicked(MenuItem menuItem) {
        if (getActivity() != null
                && (getActivity() instanceof SalesIQActivity)) {
            ((SalesIQActivity) getActivity()).w(8);
        }
    }

    /**
     * Needs the adapter from onActivityCreated and the views from onCreateView, because it reads
     * the adapter's item count without a null check.
     */
    public final void updateEmptyState() {
        // Both views start hidden (8 is View.GONE), so the button stays hidden unless the
        // non-empty branch below turns it on.
        this.fabLayout.setVisibility(8);
        this.recyclerView.setVisibility(8);
        // An empty list shows the empty-state layout, whose icon and text depend on whether a
        // search query is set.
        if (this.adapter.getItemCount() <= 0) {
            this.emptyStateLayout.setVisibility(0);
            this.conversationLayout.setVisibility(8);
            // For example, with searchQuery "abc" and no results, the search-specific text and
            // icon are shown rather than the default ones.
            if (this.searchQuery.length() > 0) {
                this.emptyStateText.setText(StringRes.livechat_conversation_search_emptystate);
                this.emptyStateIcon.setImageResource(DrawableIds.salesiq_search_empty);
            } else {
                this.emptyStateText.setText(getString(StringRes.livechat_conversation_emptystate));
                this.emptyStateIcon.setImageResource(DrawableIds.salesiq_conversation_empty);
            }
        } else {
            // The floating start button is shown only when chats are not hidden offline, chat is
            // enabled, offline chat is allowed and the multiple-chat restriction does not apply;
            // otherwise it keeps the hidden state set at the top.
            if (!LiveChatUtil.isHideWhenOffline()
                    && LiveChatUtil.isChatEnabled()
                    && LiveChatUtil.enableChatInOfflineMode()) {
                if (LiveChatUtil.checkMultipleChatRestriction()) {
                    this.fabLayout.setVisibility(8);
                } else {
                    this.fabLayout.setVisibility(0);
                }
            }
            this.recyclerView.setVisibility(0);
            this.emptyStateLayout.setVisibility(8);
            this.conversationLayout.setVisibility(0);
        }
        // The no-internet banner is set on its own, whether or not the list is empty.
        if (!ViewUtils.isNetworkAvailable()) {
            this.noInternetLayout.setVisibility(0);
        } else {
            this.noInternetLayout.setVisibility(8);
        }
    }

    /**
     * Clears the list after cancelling, so a later restore starts from no timers instead of adding
     * to stale ones.
     */
    private void cancelCountdownTimers() {
        for (MultiTimer timer : this.countdownTimers) {
            timer.cancel();
        }
        this.countdownTimers.clear();
    }

    /**
     * Loads the chat IDs first and only then creates timers, so the cursor is already closed by
     * the time any timer starts.
     */
    public final void restoreCountdownTimers() {
        List<String> timerChatIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                // Selects only rows with a non-zero TIMER_END_TIME and STATUS 2.
                cursor = ChatDatabase.INSTANCE.executeRawQuery("SELECT * FROM SIQ_CONVERSATIONS WHERE TIMER_END_TIME != 0 AND STATUS = 2");
                while (cursor.moveToNext()) {
                    timerChatIds.add(cursor.getString(cursor.getColumnIndex("CHATID")));
                }
            } catch (Exception e) {
                // A failing query is logged and leaves whatever IDs were read before the failure,
                // so timers are still created for those.
                LiveChatUtil.log(e);
            }
        } finally {
            // The cursor is closed whether the query succeeded or threw; if the raw query itself
            // threw, it is still null.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Chats whose remaining time is zero or less get no timer.
        for (int index = 0; index < timerChatIds.size(); ++index) {
            if (LiveChatUtil.getremainingtime(timerChatIds.get(index)) > 0) {
                // The remaining time is multiplied by 1000, so a value of 45 becomes 45000 as the
                // second MultiTimer argument; getremainingtime is called again here rather than
                // reusing the value from the check.
                this.countdownTimer = new MultiTimer(0, LiveChatUtil.getremainingtime(timerChatIds.get(index)) * 1000);
                this.countdownTimer.listeners.add(this);
                this.countdownTimers.add(this.countdownTimer);
                this.countdownTimer.start();
            }
        }
    }

    /**
     * Replaces the adapter's whole item list with a fresh search result and redraws every row.
     */
    public final void reloadConversations() {
        ChatCardAdapter chatCardAdapter = this.adapter;
        ConversationsViewModel conversationsViewModel = this.viewModel;
        // The view model and query are copied into locals first, so the task sees the values as
        // they were at the moment of the call.
        String searchQuery = this.searchQuery;
        // runBlocking holds the calling thread until ConversationSearchTask finishes, so the new
        // items are in place before the next line runs.
        chatCardAdapter.items = (List) com.zoho.livechat.android.utils.CoroutineUtils.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, c) -> new ConversationSearchTask(conversationsViewModel, searchQuery).run(c));
        // Without this notification the RecyclerView would keep drawing the old list.
        chatCardAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onTimerFinish() {
        reloadConversations();
    }

    /**
     * Runs after onCreateView, so recyclerView and the two start-chat views are already bound
     * here.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The adapter is first created here; reloadConversations in onPause and onResume is
        // guarded against it still being null.
        this.adapter = new ChatCardAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The floating button and the empty-state button use the same listener class with modes 0
        // and 1.
        this.fabLayout.setOnClickListener(new ChatStartClickListener(ConversationFragment.this, 0));
        this.startChatLayout.setOnClickListener(new ChatStartClickListener(ConversationFragment.this, 1));
        this.startChatText.setText(StringRes.livechat_conversation_startchat);
    }

    /**
     * Binds every view field and starts loading conversations; onActivityCreated and
     * updateEmptyState rely on these fields being set.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.siq_fragment_conversation, viewGroup, false);
        // Mirrors the whole layout around its vertical axis when i0_2.b() returns true.
        view.setRotationY(i0_2.b() ? 180.0f : 0.0f);
        FragmentActivity requireActivity = requireActivity();
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity);
        this.viewModel = (ConversationsViewModel) viewModelProvider.get(ConversationsViewModel.class);
        ConversationsViewModel conversationsViewModel = this.viewModel;
        // A loader job still held by the view model is cancelled first, so a recreated view does
        // not leave two loaders running.
        Job job = conversationsViewModel.e;
        if (job != null) {
            job.cancel(null);
        }
        // The new ConversationsLoader runs on the IO dispatcher inside the view model's scope, so
        // it stops when the view model is cleared, not when the fragment is.
        conversationsViewModel.e = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(conversationsViewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> new ConversationsLoader(conversationsViewModel).run(c));
        this.recyclerView = (RecyclerView) view.findViewById(ViewIds.siq_conversation_view);
        this.fabLayout = (FrameLayout) view.findViewById(ViewIds.siq_fab_layout);
        ImageView fabIcon = view.findViewById(ViewIds.siq_fab_icon);
        // The floating button icon gets a circular background in the launcher background color.
        GradientDrawable shapeDrawable = ColorUtils.createCircleBackground(ColorUtils.getColor(fabIcon.getContext(), ColorRes.siq_launcher_backgroundcolor));
        ViewCompat.setBackground(fabIcon, shapeDrawable);
        this.emptyStateLayout = (LinearLayout) view.findViewById(ViewIds.siq_conversation_emptystate);
        this.conversationLayout = (LinearLayout) view.findViewById(ViewIds.layout_conversation);
        this.emptyStateIcon = (ImageView) view.findViewById(ViewIds.siq_empty_state_icon);
        this.emptyStateText = (TextView) view.findViewById(ViewIds.siq_empty_state_text);
        this.emptyStateText.setTypeface(ViewUtils.regularTypeface);
        this.startChatLayout = (RelativeLayout) view.findViewById(ViewIds.siq_empty_state_startchat_layout);
        // The start-chat button gets a filled background with corners of 4dp.
        this.startChatLayout.setBackground(ColorUtils.createRoundedBackground(ColorUtils.getColor(this.startChatLayout.getContext(), ColorRes.siq_emptyview_button_backgroundcolor), ViewUtils.dpToPx(4.0f), 0, 0));
        ImageView startChatIcon = view.findViewById(ViewIds.siq_empty_state_button_icon);
        startChatIcon.setColorFilter(ColorUtils.getColor(startChatIcon.getContext(), ColorRes.siq_emptyview_button_iconcolor));
        this.startChatText = (TextView) view.findViewById(ViewIds.siq_empty_state_startchat);
        this.startChatText.setTypeface(ViewUtils.boldTypeface);
        // The no-internet banner is bound here; the progress bar inside it is then tinted white
        // (-1 is 0xFFFFFFFF) with SRC_ATOP.
        this.noInternetLayout = (LinearLayout) view.findViewById(ViewIds.siq_noInternet_layout);
        ((ProgressBar) view.findViewById(ViewIds.siq_noInternet_progressBar)).getIndeterminateDrawable().setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        return view;
    }

    /**
     * Mirrors onResume: it stops broadcasts and timers so that nothing triggers a reload while the
     * fragment is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // With no activity attached, the receiver cannot be reached and is left registered.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.syncReceiver);
        }
        // After cancelling, the list is reloaded once so that rows reflect the moment the timers
        // stopped.
        if (this.countdownTimer != null) {
            cancelCountdownTimers();
            if (this.adapter != null) {
                reloadConversations();
            }
        }
    }

    /**
     * Needs the adapter and views set up earlier in the lifecycle, because updateEmptyState
     * dereferences them.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Only broadcasts with the action "receivelivechat" reach syncReceiver.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.syncReceiver, new IntentFilter("receivelivechat"));
        }
        // The old timers are cancelled before new ones are created, so they can't keep firing
        // onTick alongside them.
        if (this.countdownTimer != null) {
            cancelCountdownTimers();
        }
        // Runs every time the fragment resumes, so the timers always match the current database
        // rows.
        restoreCountdownTimers();
        // The list is reloaded before updateEmptyState, because that method decides visibility
        // from the adapter's item count.
        if (this.adapter != null) {
            reloadConversations();
        }
        updateEmptyState();
    }

    /**
     * Reloads the whole list on every tick of any countdown timer, whatever the tick argument is.
     */
    @Override
    public final void onTick(int i) {
        reloadConversations();
    }

    /**
     * The observer is tied to the view's lifecycle owner, so it is removed when the view is
     * destroyed.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.viewModel.d.observe(getViewLifecycleOwner(), new ChatListObserver(this));
    }
}
