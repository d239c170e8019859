/*
 * Hosts the articles list as a child fragment and routes menu events and back navigation to it. On
 * first creation the view puts an ArticlesFragment into the base frame and records that
 * transaction on the child back stack, so the stack has one root entry. isMenuEnabled pops only
 * above that root, and both it and the registered BackStackChangeListener resume the list when the
 * stack returns to the root. The menu handlers and the listener all locate the list through
 * getArticlesFragment, so each tolerates its absence.
 */
package app.articles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.article.BaseMenuFragment;
import com.zoho.livechat.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleBaseFragment extends BaseMenuFragment {
    public static final int REQUEST_ID = 0;

    private FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public final void onMenuItemClicked(MenuItem item) {
        // Click events are dropped silently when no ArticlesFragment is attached.
        ArticlesFragment fragment = getArticlesFragment();
        if (fragment != null) {
            fragment.onMenuItemClicked(item);
        }
    }

    @Override
    public final void onMenuItemLongClicked(MenuItem item) {
        ArticlesFragment fragment = getArticlesFragment();
        if (fragment != null) {
            fragment.onMenuItemLongClicked(item);
        }
    }

    // Returns the top-most ArticlesFragment among the child fragments, if any
    public final ArticlesFragment getArticlesFragment() {
        FragmentManager manager = getChildFragmentManager();
        List fragments = manager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "childFragmentManager.fragments");
        // Starts the iterator past the last element and walks backwards, so the most recently
        // added ArticlesFragment wins; an empty list ends the loop at once with null.
        ListIterator iterator = fragments.listIterator(fragments.size());
        Object candidate;
        do {
            if (!iterator.hasPrevious()) {
                candidate = null;
                break;
            }
            candidate = iterator.previous();
        } while (!(candidate instanceof ArticlesFragment));

        candidate = candidate instanceof ArticlesFragment ? candidate : null;
        Object fragment = candidate;
        return (ArticlesFragment) fragment;
    }

    /**
     * Returns true only when the back stack holds more than one entry and popBackStackImmediate()
     * returns true; otherwise returns false without popping.
     */
    @Override
    public final boolean isMenuEnabled() {
        boolean result = false;

        // The root entry added in onViewCreated must stay, so popping happens only above it. With
        // 3 entries one pop leaves 2 and nothing is resumed; with 2 entries the pop leaves 1 and
        // the list is resumed here.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            result = getChildFragmentManager().popBackStackImmediate();

            if (getChildFragmentManager().getBackStackEntryCount() == 1) {
                ArticlesFragment fragment = getArticlesFragment();

                if (fragment != null) {
                    fragment.onResume();
                }
            }
        }

        return result;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.siq_fragment_article_base, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A restored instance skips this because the child manager recreates its fragments and
        // back stack itself; adding again would stack a second list on top.
        if (savedInstanceState == null) {
            FragmentManager manager = getChildFragmentManager();

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.siq_article_base_frame, (Fragment) (new ArticlesFragment()), ArticlesFragment.class.getName());
            transaction.addToBackStack(null);
            transaction.commit();
        }

        // Registered once per fragment instance, restored or not, so the list is always resumed when
        // the stack shrinks.
        if (backStackListener == null) {
            backStackListener = new BackStackChangeListener(this, 0);
            getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
        }
    }
}
