package app.menu;

import android.view.MenuItem;

import app.article.TimezoneFragment;

/**
 * Expand and collapse of a search menu item, by kind: 2 is the time zone picker's search, whose
 * collapse shows the whole list again.
 */
public final class DispatchingExpandListener implements MenuItem.OnActionExpandListener {
    private final Object owner;
    private final int kind;

    public DispatchingExpandListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if (kind == 2) ((TimezoneFragment) owner).onQueryTextChange("");
        return true;
    }
}
