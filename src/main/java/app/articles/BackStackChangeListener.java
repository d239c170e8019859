/*
 * Watches an ArticleBaseFragment's child back stack and resumes its articles list whenever the
 * stack drops to one entry or none. The target is stored as Object and cast on each change, so it
 * must be an ArticleBaseFragment or a ClassCastException follows.
 */
package app.articles;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentManager;

public final class BackStackChangeListener  implements FragmentManager.OnBackStackChangedListener {
	public final int position;
    public final Object target;

    public BackStackChangeListener(Object target, int position) {
        super();
        this.position=position;
        this.target=target;
    }

    @SuppressLint("RestrictedApi")
	@Override
	public void onBackStackChanged() {
		// Resume the articles list once the back stack is back at its root
		ArticleBaseFragment fragment = (ArticleBaseFragment)this.target;
		int count = fragment.getChildFragmentManager().getBackStackEntryCount();
		if(count <= 1) {
			ArticlesFragment articlesFragment = fragment.getArticlesFragment();
			if(articlesFragment != null) {
				articlesFragment.onResume();
			}
		}
	}
}
