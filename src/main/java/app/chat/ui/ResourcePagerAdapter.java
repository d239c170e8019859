/*
 * Feeds a ViewPager with at most two fragment pages, one for conversations and one for
 * knowledge-base resources, reusing a fragment the FragmentManager already holds before creating
 * one. The pager brackets each update with startUpdate and finishUpdate. In between,
 * instantiateItem and destroyItem queue adds and removes on one shared FragmentTransaction, which
 * is opened lazily and committed at once in finishUpdate. Per-position lists hold the live
 * fragments and the states of removed ones; saveState writes them into a Bundle and restoreState
 * rebuilds them.
 */
package app.chat.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zoho.livechat.android.utils.LayoutUtil;
import com.zoho.salesiqembed.TabType;

import java.util.ArrayList;

import app.article.BaseMenuFragment;
import app.article.ConversationFragment;
import app.articles.ArticleBaseFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewpager.widget.PagerAdapter;
import app.message.MessageUtils;

public final class ResourcePagerAdapter extends PagerAdapter {

    public ConversationFragment conversationsFragment;
    public ArticleBaseFragment resourceFragment;
    public final FragmentManager fragmentManager;
    public final boolean hasResourceTab;
    public final boolean hasConversationsTab;
    
    /**
     * Pending transaction shared by instantiateItem and destroyItem; it is null between updates.
     */
    public FragmentTransaction currentTransaction = null;
    /**
     * Both lists are indexed by page position and padded with nulls: savedStates holds the states
     * of destroyed pages, and fragments holds the pages now instantiated.
     */
    public final ArrayList savedStates = new ArrayList();
    public final ArrayList fragments = new ArrayList();
    public Fragment currentPrimaryItem = null;
    /**
     * Set only while a commit runs, so a nested finishUpdate does not commit the same transaction
     * again.
     */
    public boolean executingTransaction;

    public ResourcePagerAdapter(FragmentManager fm, boolean hasConversations, boolean hasResources) {
        this.fragmentManager = fm;
        this.hasResourceTab = hasResources;
        this.hasConversationsTab = hasConversations;
        if (hasConversations) {
            // A fragment of this class already in the manager, for example one restored after
            // recreation, is reused so no second copy is created; the field stays null when the
            // tab is off.
            ConversationFragment conversationFragment = (ConversationFragment) findFragmentByClass(fm, ConversationFragment.class);
            this.conversationsFragment = conversationFragment == null ? new ConversationFragment() : conversationFragment;
        }
        if (hasResources) {
            ArticleBaseFragment articleBaseFragment = (ArticleBaseFragment) findFragmentByClass(fm, ArticleBaseFragment.class);
            this.resourceFragment = articleBaseFragment == null ? new ArticleBaseFragment() : articleBaseFragment;
        }
    }

    public final BaseMenuFragment getItem(int position) {
        String name = "";
        // With an empty tab list the name stays empty and the resources fragment is returned;
        // otherwise position must be below the tab count or get throws.
        if (!LayoutUtil.getTabs().isEmpty()) {
            name = ((TabType) LayoutUtil.getTabs().get(position)).name();
        }
        // Example: with tabs Conversations then another, position 0 gives the conversations
        // fragment and position 1 the resources fragment.
        if (name.equals("Conversations") && this.hasConversationsTab) {
            return this.conversationsFragment;
        }
        return this.resourceFragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        while (this.savedStates.size() <= position) {
            this.savedStates.add(null);
        }
        // The state is saved only for added fragments, since the FragmentManager rejects others;
        // instantiateItem applies it when the page returns.
        this.savedStates.set(position, fragment.isAdded() ? this.fragmentManager.saveFragmentInstanceState(fragment) : null);
        // Relies on instantiateItem having padded fragments past this position; otherwise set
        // throws IndexOutOfBoundsException.
        this.fragments.set(position, null);
        this.currentTransaction.remove(fragment);
        // Forgets the removed fragment so setPrimaryItem does not toggle flags on it.
        if (fragment.equals(this.currentPrimaryItem)) {
            this.currentPrimaryItem = null;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        FragmentTransaction transaction = this.currentTransaction;
        if (transaction != null) {
            if (!this.executingTransaction) {
                try {
                    this.executingTransaction = true;
                    // Commit the transaction right away, allowing state loss.
                    transaction.commitNowAllowingStateLoss();
                } finally {
                    this.executingTransaction = false;
                }
            }
            // Cleared even when the commit was skipped, so the next update opens a fresh
            // transaction.
            this.currentTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        // Two pages only when both tabs are on; one page otherwise, even when neither flag is set.
        return (this.hasResourceTab && this.hasConversationsTab) ? 2 : 1;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Fragment item;
        // An already instantiated page is returned as is, without opening a transaction.
        if (this.fragments.size() > position && (item = (Fragment) this.fragments.get(position)) != null) {
            return item;
        }
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        item = getItem(position);
        if (this.savedStates.size() > position) {
            Fragment.SavedState savedState = (Fragment.SavedState) this.savedStates.get(position);
            if (savedState != null) {
                // The state is applied before the add is queued, so the fragment rebuilds from it
                // when the transaction commits.
                item.setInitialSavedState(savedState);
            }
        }
        while (this.fragments.size() <= position) {
            this.fragments.add(null);
        }
        // New pages start hidden until setPrimaryItem turns the menu and hint on for the current
        // page.
        item.setMenuVisibility(false);
        item.setUserVisibleHint(false);
        this.fragments.set(position, item);
        this.currentTransaction.add(container.getId(), item);
        return item;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return ((Fragment) obj).getView() == view;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            // Rebuilds both lists from scratch: first the states by position, then each key of the
            // form f followed by an index back into fragments.
            Parcelable[] parcelableArray = bundle.getParcelableArray("states");
            this.savedStates.clear();
            this.fragments.clear();
            if (parcelableArray != null) {
                for (int i = 0; i < parcelableArray.length; i++) {
                    this.savedStates.add((Fragment.SavedState) parcelableArray[i]);
                }
            }
            for (String str : bundle.keySet()) {
                if (str.startsWith("f")) {
                    // The text after f must be a number, or NumberFormatException is thrown; for
                    // example, f1 pads fragments to [null, fragment].
                    int parseInt = Integer.parseInt(str.substring(1));
                    FragmentManager manager = this.fragmentManager;
                    String string = bundle.getString(str);
                    Fragment fragment;
                    // A key with no string value yields only a logged warning, while a key whose
                    // fragment the manager cannot find throws.
                    if (string == null) {
                        fragment = null;
                    } else {
                        fragment = manager.getFragment(bundle, str);
                        if (fragment == null) {
                            IllegalStateException illegalStateException = new IllegalStateException("Fragment no longer exists for key " + str + ": unique id " + string);
                            throw illegalStateException;
                        }
                    }
                    if (fragment != null) {
                        while (this.fragments.size() <= parseInt) {
                            this.fragments.add(null);
                        }
                        fragment.setMenuVisibility(false);
                        this.fragments.set(parseInt, fragment);
                    } else {
                        Log.w("FragmentStatePagerAdapt", "Bad fragment at key ".concat(str));
                    }
                }
            }
        }
    }

    @Override
    public final Parcelable saveState() {
        // Null is returned when there are no saved states and no added fragments.
        Bundle bundle = null;
        if (this.savedStates.size() > 0) {
            bundle = new Bundle();
            Fragment.SavedState[] savedStateArray = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(savedStateArray);
            bundle.putParcelableArray("states", savedStateArray);
        }
        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment fragment = (Fragment) this.fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // The key must be f followed by the index, since restoreState strips the first
                // character and parses the rest.
                String buildKey = MessageUtils.concat("f", i);
                this.fragmentManager.putFragment(bundle, buildKey, fragment);
            }
        }
        return bundle;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        Fragment primaryItem = this.currentPrimaryItem;
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                this.currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentPrimaryItem = fragment;
        }
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        // -1 is View.NO_ID; fragments are added by container id, so the pager needs a real id.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    // Returns the last added fragment that is an instance of the given class, or null.
    public static Fragment findFragmentByClass(FragmentManager manager, Class cls) {
        Iterable added = manager.getFragments();
        // Throws if the manager returns a null list.
        Intrinsics.checkNotNullParameter(added, "<this>");
        Fragment fragment = null;
        for (Object obj : added) {
            if (Boolean.valueOf(cls.isInstance((Fragment) obj)).booleanValue()) {
                fragment = (Fragment) obj;
            }
        }
        return fragment;
    }
}
