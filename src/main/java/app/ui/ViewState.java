/*
 * Plain holder with no behavior for a content frame, its content and anchor views, a list menu
 * presenter and menu, a themed popup context, saved state, four padding values and five flags;
 * callers own keeping them consistent.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ContentFrameLayout;

public final class ViewState {

    public ContentFrameLayout host;
    public View contentView;
    public View anchorView;
    public ListMenuPresenter menuPresenter;
    public MenuBuilder menuAdapter;
    public ContextThemeWrapper popupContext;
    public Bundle savedState;
    public int leftPadding;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;
    public boolean visible;
    public boolean initialized;
    public boolean expanded;
    public boolean changed;
    public boolean pending;
}
