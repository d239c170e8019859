/*
 * Fragment base that declares whether its menu is enabled, with no-op hooks for menu item clicks
 * and long clicks.
 */
package app.article;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

public abstract class BaseMenuFragment extends Fragment {

    public abstract boolean isMenuEnabled();

    public void onMenuItemLongClicked(MenuItem menuItem) {

    }

    public void onMenuItemClicked(MenuItem menuItem) {

    }
}
