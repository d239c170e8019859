/*
 * Makes a Toolbar, held in a ToolbarWidgetWrapper, meet the ActionBarBase contract, so that title,
 * home-as-up icon, custom view and overflow calls read and write the wrapper's fields and its
 * toolbar directly. Menu content comes from the window callback. invalidateOptionsMenu posts
 * menuRefresher on the toolbar's next animation frame, and menuRefresher refills the menu that
 * ensureMenu sets up lazily. The two setTitle overloads set mTitleSet, after which
 * setWindowTitle(CharSequence?) and the constructor's title path do nothing. Four of the overrides
 * do nothing at all.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.Window

import androidx.appcompat.app.ActionBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.ToolbarWidgetWrapper
import androidx.core.view.ViewCompat

import app.callbacks.MenuBuilderCallback
import app.compat.Casts
import app.menu.MenuPresenterCallback

/**
 * Lets a [Toolbar] act as the action bar.
 */
@SuppressLint("RestrictedApi")
class ToolbarActionBar(toolbar: Toolbar, title: CharSequence?, callback: DelegateWindowCallback) : ActionBarBase() {
    var optionsMenuActive = false
    /**
     * Set by ensureMenu once the menu callbacks are installed, so they are installed only once per
     * instance.
     */
    var menuInitialized = false
    /**
     * The last value passed to dispatchMenuVisibilityChanged; a repeated value returns early.
     */
    var menuVisible = false

    val menuListeners = ArrayList<Any>()

    // Rebuilds the options menu through the window callback
    val menuRefresher = Runnable {
        // On first use, ensureMenu installs the callbacks before the menu is returned.
        val menu = ensureMenu() ?: return@Runnable
        // Clearing first drops items from the previous build, so the callback starts from an empty
        // menu.
        menu.clear()
        // onPreparePanel runs only if onCreatePanelMenu returned true. If either call returns
        // false, the partly built menu is cleared so no items show.
        if(!windowCallback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) ||
                !windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) menu.clear()
    }

    val toolbarWrapper: ToolbarWidgetWrapper
    val windowCallback: Window.Callback
    val menuClickListener: ToolbarMenuListener

    init {
        val menuListener = ToolbarMenuListener(this)
        toolbarWrapper = ToolbarWidgetWrapper(toolbar, false)
        windowCallback = callback
        // The wrapper gets the same window callback, so its own menu handling reaches the same
        // target.
        toolbarWrapper.mWindowCallback = callback

        // Item clicks go to menuListener. This is a separate instance from the menuClickListener
        // assigned at the end of init.
        toolbar.setOnMenuItemClickListener(menuListener)

        // Skipped once mTitleSet is true; both setTitle overloads set it.
        if(!toolbarWrapper.mTitleSet) {
            toolbarWrapper.mTitle = title
            // The toolbar shows the text only while DISPLAY_SHOW_TITLE is set; otherwise it is
            // only stored in mTitle.
            if(0 != toolbarWrapper.mDisplayOpts.and(ActionBar.DISPLAY_SHOW_TITLE)) {
                val bar = toolbarWrapper.mToolbar
                bar.title = title
                if(toolbarWrapper.mTitleSet) ViewCompat.setAccessibilityPaneTitle(bar.rootView, title)
            }
        }

        menuClickListener = ToolbarMenuListener(this)
    }

    /**
     * Cancels a rebuild still pending from invalidateOptionsMenu.
     */
    override fun removeInvalidateOptionsMenu() {
        toolbarWrapper.mToolbar.removeCallbacks(menuRefresher)
    }

    override fun setShowHideAnimationEnabled(enabled: Boolean) = Unit

    override fun setBackgroundDrawable(drawable: ColorDrawable) = ViewCompat.setBackground(toolbarWrapper.mToolbar, drawable)

    /**
     * Returns the toolbar's context, so views inflated for this bar take the toolbar's theme.
     */
    override fun getThemedContext(): Context = toolbarWrapper.mToolbar.context

    /**
     * Returns false when there is no expanded-menu presenter or no item is currently expanded.
     * Otherwise it collapses that item and reports true.
     */
    override fun collapseActionView(): Boolean {
        val item = toolbarWrapper.mToolbar.mExpandedMenuPresenter
        val expanded = item?.mCurrentExpandedItem

        if(expanded != null) {
            expanded.collapseActionView()
            return true
        }

        return false
    }

    override fun getDisplayOptions(): Int = toolbarWrapper.mDisplayOpts

    /**
     * This clears the flag and then sets it, so DISPLAY_SHOW_HOME always ends up on and other bits
     * are kept. For example, opts 8 gives (8 and ~2) or 2 = 10.
     */
    override fun setDisplayShowHomeEnabled() = toolbarWrapper.setDisplayOptions(toolbarWrapper.mDisplayOpts and ActionBar.DISPLAY_SHOW_HOME.inv() or
            ActionBar.DISPLAY_SHOW_HOME)

    /**
     * The same clear-then-set pattern. With opts 12 and false, 12 and ~4 gives 8 and nothing is
     * ORed back. With true, the result is 12.
     */
    override fun setDisplayHomeAsUpEnabled(showHomeAsUp: Boolean) = toolbarWrapper.setDisplayOptions(toolbarWrapper.mDisplayOpts and
            ActionBar.DISPLAY_HOME_AS_UP.inv() or (if(showHomeAsUp) ActionBar.DISPLAY_HOME_AS_UP else 0))

    override fun showOverflowMenu(): Boolean = toolbarWrapper.mToolbar.showOverflowMenu()

    /**
     * Returns false while the toolbar has no menu view or presenter yet, since no overflow can be
     * showing.
     */
    override fun isOverflowMenuShowing(): Boolean {
        val options = toolbarWrapper.mToolbar.mMenuView ?: return false
        val flyout = options.mPresenter

        return flyout?.isOverflowMenuShowing() == true
    }

    /**
     * Any existing layout params on the view are replaced with default ActionBar.LayoutParams
     * before the wrapper receives it.
     */
    override fun setCustomView(view: View) = toolbarWrapper.setCustomView(view.apply { this.layoutParams = ActionBar.LayoutParams() })

    override fun setHomeAsUpIndicator(indicator: Int) {
        // A resource id of 0 stores null, so the default navigation icon is used whenever
        // home-as-up is on.
        toolbarWrapper.mNavIcon = if(0 != indicator) AppCompatResources.getDrawable(toolbarWrapper.mToolbar.context, indicator)
                                                    else null
        // The icon appears only while DISPLAY_HOME_AS_UP is set, falling back to mDefaultNavigationIcon when mNavIcon is null.
        if(0 != toolbarWrapper.mDisplayOpts.and(ActionBar.DISPLAY_HOME_AS_UP))
        toolbarWrapper.mToolbar.navigationIcon = toolbarWrapper.mNavIcon ?: toolbarWrapper.mDefaultNavigationIcon
        else toolbarWrapper.mToolbar.navigationIcon = null
    }

    /**
     * The same display rule as the resource overload. The drawable is kept in mNavIcon even while
     * DISPLAY_HOME_AS_UP is off.
     */
    override fun setHomeAsUpIndicator(upDrawable: InsetDrawable) {
        toolbarWrapper.mNavIcon = upDrawable
        if(0 != toolbarWrapper.mDisplayOpts.and(ActionBar.DISPLAY_HOME_AS_UP))
        toolbarWrapper.mToolbar.navigationIcon = toolbarWrapper.mNavIcon ?: toolbarWrapper.mDefaultNavigationIcon
        else toolbarWrapper.mToolbar.navigationIcon = null
    }

    override fun onDestroy() = Unit

    /**
     * Removing the callback before posting collapses several calls made within one frame into a
     * single rebuild.
     */
    override fun invalidateOptionsMenu(): Boolean {
        toolbarWrapper.mToolbar.run {
            removeCallbacks(menuRefresher)
            ViewCompat.postOnAnimation(this, menuRefresher)
        }
        return true
    }

    /**
     * The presenter and builder callbacks must be attached before the menu is handed out, so that
     * menu events reach this action bar.
     */
    fun ensureMenu(): Menu? {
        if(!menuInitialized) {
            toolbarWrapper.mToolbar.setMenuCallbacks(MenuPresenterCallback(this), MenuBuilderCallback(this, 3))
            menuInitialized = true
        }

        return toolbarWrapper.mToolbar.menu
    }

    /**
     * QWERTY mode is chosen unless the event's keyboard is numeric. A null event loads the map for
     * device id -1, the virtual keyboard. The method returns false only when ensureMenu gives
     * null.
     */
    override fun onKeyShortcut(keyCode: Int, event: KeyEvent?): Boolean {
        ensureMenu()?.run {
            setQwertyMode(KeyCharacterMap.load(event?.deviceId ?: -1).keyboardType != KeyCharacterMap.NUMERIC)
            return performShortcut(keyCode, event, 0)
        } ?: return false
    }

    /**
     * Opens the overflow only on key release, yet every menu key event, down or up, is reported as
     * handled.
     */
    override fun onMenuKeyEvent(event: KeyEvent): Boolean {
        if(event.action == KeyEvent.ACTION_UP) showOverflowMenu()
        return true
    }

    override fun setWindowTitle(title: CharSequence?) {
        // Does nothing after either setTitle overload has run, since both set mTitleSet.
        if(!toolbarWrapper.mTitleSet) {
            toolbarWrapper.mTitle = title
            if(0 != toolbarWrapper.mDisplayOpts.and(ActionBar.DISPLAY_SHOW_TITLE)) {
                val bar = toolbarWrapper.mToolbar
                bar.title = title
                if(toolbarWrapper.mTitleSet) ViewCompat.setAccessibilityPaneTitle(bar.rootView, title)
            }
        }
    }

    /**
     * A resId of 0 gives a null title. mTitleSet is set before anything else, which blocks later
     * window-title updates.
     */
    override fun setTitle(resId: Int) {
        val text = if(0 != resId) toolbarWrapper.mToolbar.context.getText(resId) else null
        toolbarWrapper.mTitleSet = true
        toolbarWrapper.mTitle = text
        if(0 != toolbarWrapper.mDisplayOpts.and(ActionBar.DISPLAY_SHOW_TITLE)) {
            val bar = toolbarWrapper.mToolbar
            bar.title = text
            // mTitleSet was just set, so the accessibility pane title is always updated with the text.
            if(toolbarWrapper.mTitleSet) ViewCompat.setAccessibilityPaneTitle(bar.rootView, text)
        }
    }

    /**
     * Behaves like the resource overload but takes the text directly; null clears the shown title.
     */
    override fun setTitle(title: CharSequence?) {
        toolbarWrapper.mTitleSet = true
        toolbarWrapper.mTitle = title
        if(0 != toolbarWrapper.mDisplayOpts.and(ActionBar.DISPLAY_SHOW_TITLE)) {
            val bar = toolbarWrapper.mToolbar
            bar.title = title
            if(toolbarWrapper.mTitleSet) ViewCompat.setAccessibilityPaneTitle(bar.rootView, title)
        }
    }

    override fun setDisplayUseLogoEnabled() = Unit

    override fun setDisplayShowTitleEnabled(showTitle: Boolean) = Unit

    override fun setWindowTitle(title: String?) = toolbarWrapper.c(title)

    override fun dispatchMenuVisibilityChanged(isVisible: Boolean) {
        // Only real visibility changes get past this check and update menuVisible.
        if(isVisible == menuVisible) return

        menuVisible = isVisible

        if(menuListeners.size > 0) {
            Casts.requireListener(menuListeners[0])
            throw NullPointerException()
        }
    }
}
