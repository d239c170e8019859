/*
 * Keeps one floating chat launcher per activity in the WindowManager, holding each activity's
 * views in a LauncherHolder keyed by the activity's hashCode. updateLauncherState starts
 * showLauncher on the main scope, which inflates or reuses the launcher, styles its icon and
 * badge, adds the drag-to-dismiss views, works out the window position from stored preferences,
 * and then either moves the existing window or adds a new one and wires its touch handling.
 * checkKeyboardVisibility removes the launcher while the keyboard covers it and asks for it again
 * once the keyboard hides and shouldShowLauncher allows it. The object's fields are shared by all
 * these paths: windowManager is set only by showLauncher, and the add and remove calls do nothing
 * while it is still null. isCreating is set by showLauncher and cleared by
 * removeLauncherFromWindow or a failed show, and the keyboard path does not refresh while it is
 * true.
 */
package app.chatui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.context.AppContextProvider
import app.coroutines.AppScope
import app.json.JsonParser
import app.resources.ChatType
import app.resources.ColorRes
import app.resources.DimenRes
import app.resources.LayoutIds
import app.resources.ColorIds
import app.resources.ViewIds
import app.settings.SettingKey
import registry.PendingIdRegistry
import app.util.ViewUtils
import app.view.ColorUtils
import app.widget.LauncherConfig
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.ui.activities.SalesIQBaseActivity
import com.zoho.livechat.android.utils.ChatUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.SettingsUtil
import com.zoho.salesiqembed.ZohoSalesIQ
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.ChatSessionState
import java.util.Hashtable
import java.util.concurrent.ConcurrentHashMap

/**
 * Manages the floating SalesIQ chat launcher that is added to the WindowManager on top of activities.
 *
 * Keeps a per-activity [LauncherHolder], creates, positions and removes the launcher views,
 * shows the drag-to-dismiss area and hides the launcher while the keyboard covers it.
 */
internal object LauncherManager {

    /**
     * 8dp, applied as the bottom padding of the drag-to-dismiss label view in showDismissArea.
     */
    val defaultPadding: Int = ViewUtils.dpToPx(8f)
    val animationDurationMs: Long = 250
    /**
     * Keyed by activity.hashCode(). showLauncher creates the entries and removeLauncherFromWindow
     * drops them. Concurrent because coroutines on different dispatchers touch it.
     */
    val launcherViews = ConcurrentHashMap<Int, LauncherHolder>()

    /**
     * Taken from the activity on every showLauncher call. The add, update and remove calls all use
     * ?., so they do nothing before the first show.
     */
    var windowManager: WindowManager? = null

    /**
     * Created lazily in showLauncher from the "launcher_mode" preference, defaulting to 2. Mode 2
     * turns on dragging and position from the stored Y ratio, and mode 1 always hides the launcher
     * under the keyboard.
     */
    var config: LauncherConfig? = null

    var isTouchEnabled = true
    /**
     * Set by checkKeyboardVisibility and read by shouldShowLauncher, so the launcher is not shown
     * again while the keyboard is up.
     */
    var isKeyboardShown = false
    var visibilityOverride: Boolean? = null
    var isDragActive: Boolean = false
    var isLauncherEnabled: Boolean = false
    /**
     * True while showLauncher is building or adding a launcher. checkKeyboardVisibility skips its
     * refresh while it is set.
     */
    var isCreating: Boolean = false
    /**
     * Replaced with a new detector each time setupTouchListener runs in mode 2.
     */
    var gestureDetector: GestureDetector? = null
    /**
     * Filled from the system display metrics in showLauncher, so they describe the whole screen
     * rather than the activity window.
     */
    var screenWidth = 0
    var screenHeight = 0

    /**
     * A null activity removes the drag-to-dismiss views of every holder, while a non-null one
     * affects only that activity's holder. The launcher container itself is not removed here.
     */
    fun removeLauncher(activity: Activity?) {
        if (activity == null) {
            launcherViews.forEach { (_, holder) -> removeLauncherViews(holder) }
        } else {
            launcherViews[activity.hashCode()]?.let { removeLauncherViews(it) }
        }
    }

    fun refreshLauncherState() {
        updateLauncherState()
    }

    /**
     * The keyboard is treated as shown when the hidden strip below the visible display frame is
     * more than 15% of the root view height.
     */
    fun checkKeyboardVisibility() {
        if (config == null) return
        val rootView = ChatSessionState.currentActivity?.window?.decorView?.rootView ?: return
        val r = Rect().also { rootView.getWindowVisibleDisplayFrame(it) }
        val screenHeight = rootView.height

        // Example: root height 2000 and visible bottom 1200 give 800, which is more than 300
        // (15%), so the keyboard counts as shown.
        val keypadHeight = screenHeight - r.bottom

        if (keypadHeight > screenHeight * 0.15) {
            // Keyboard is shown
            if (config!!.mode != 1) {
                if (config!!.mode != 2) return
                if (getCurrentLauncher()?.iconView == null) return
                val topMargin = ViewUtils.getLauncherPositionY()
                // The stored Y ratio is capped at 1. Example: ratio 0.9 on a screen 2000 tall
                // gives 1800, and an icon 112 tall adds 56 for 1856, which is more than r.bottom
                // 1200, so the launcher is removed.
                val screenTopMargin = (if (topMargin > 1) 1F else topMargin) * ViewUtils.getScreenSize().y
                val iconView = getCurrentLauncher()?.iconView!!
                if (!(iconView.measuredHeight.toFloat() / 2 + screenTopMargin > r.bottom)) return
            }
            removeLauncherFromWindow(ChatSessionState.currentActivity)
            isKeyboardShown = true
        } else {
            // Keyboard is hidden
            isKeyboardShown = false
            // The launcher is re-shown only if the visibility rules allow it, no creation is in
            // progress, and the SalesIQ application manager exists.
            val currentActivity = ChatSessionState.currentActivity
            val shouldShowLauncher = shouldShowLauncher(currentActivity)
            if (shouldShowLauncher) {
                if (!isCreating) {
                    if (ZohoLiveChat.getApplicationManager() != null) {
                        updateLauncherState()
                    }
                }
            }
        }
    }

    /**
     * In mode 2 the container gets a drag touch handler that is created once per holder and then
     * reused. In other modes it only gets a click listener that sets isTouchEnabled.
     */
    fun setupTouchListener(activity: Activity, parent: FrameLayout, screenHeight: Int) {
        val holder = launcherViews[activity.hashCode()]
        if (holder != null && holder.container != null && config != null && config?.mode == 2) {
            gestureDetector = GestureDetector(activity, TapConsumingGestureListener())
            isTouchEnabled = true
            // Clears any click listener so the touch handler alone receives the container's
            // events.
            holder.container!!.setOnClickListener(null)
            var draggableTouchHandler = holder.touchHandler
            if (draggableTouchHandler == null) {
                draggableTouchHandler = LauncherTouchListener(parent, screenHeight)
                // The start position is copied into LauncherTouchListener's shared fields only
                // when a new handler is made, taken from the holder's window params or 0 when
                // those are missing.
                LauncherTouchListener.initialWindowX = holder.layoutParams?.x ?: 0
                LauncherTouchListener.initialWindowY = holder.layoutParams?.y ?: 0
                LiveChatUtil.log("Launcher new onTouch")
                holder.touchHandler = draggableTouchHandler
                launcherViews[activity.hashCode()] = holder
            }
            launcherViews[activity.hashCode()] = holder
            holder.container!!.setOnTouchListener(draggableTouchHandler)
        } else {
            holder?.container?.setOnClickListener { button: View? ->
                isTouchEnabled = true
            }
        }
    }

    /**
     * Acts only when the registry's visibility value is false, the activity is non-null and the
     * registry has a view group for it. Errors are logged. After that, the activity's
     * launcherViewMap entry is removed and isCreating is cleared in every case.
     */
    fun removeLauncherFromWindow(activity: Activity?) {
        Result.runCatching {
            val visibility = PendingIdRegistry.visibilityLiveData.value
            if (visibility != null) {
                if (!visibility && activity != null) {
                    val parent = PendingIdRegistry.getViewGroup(activity)
                    if (parent != null) {
                        LiveChatUtil.log(
                            "removeChatView | remove launcher from windowManager: ${activity.javaClass.canonicalName}",
                        )
                        AppScope.main.launch {
                            SlidePanelCoroutine(
                                isQuickView = false,
                                isScreenShare = false,
                                isCallType = false,
                            ).run {
                                overlayContext = null
                                isProactive = false
                            }
                        }
                        // The overlay parent is removed synchronously, the drag-to-dismiss views
                        // are then removed, and finally the holder is dropped so the next
                        // showLauncher builds a fresh one.
                        windowManager?.removeViewImmediate(parent)
                        removeLauncher(activity)
                        launcherViews.remove(activity.hashCode())
                    }
                }
            }
        }.onFailure { LiveChatUtil.log(it) }
        if (activity != null) {
            PendingIdRegistry.launcherViewMap.remove(activity.hashCode())
        } else {
            PendingIdRegistry.launcherViewMap
        }
        // Cleared even when nothing was removed, which ends a creation pass that showLauncher
        // started.
        isCreating = false
    }

    /**
     * updateLauncherState passes duplicateUpdate as "chat hidden". forceRefresh forces a new
     * inflation, and its branch removes the activity's existing view group once the new window is
     * added.
     */
    suspend fun showLauncher(activity: Activity?, forceRefresh: Boolean, duplicateUpdate: Boolean) {
        // Kotlin's nullable hashCode gives 0 for null, so a null activity registers a holder under
        // key 0 before activity!! fails inside runCatching and the failure is logged.
        val activityId = activity.hashCode()
        val holder: LauncherHolder
        val isExistingHolder: Boolean
        val existingHolder = launcherViews[activityId]
        if (existingHolder != null) {
            holder = existingHolder
            isExistingHolder = true
        } else {
            holder = LauncherHolder()
            launcherViews[activity.hashCode()] = holder
            isExistingHolder = false
        }
        isCreating = true
        Result.runCatching {
            LiveChatUtil.log("showChatBubble | creating launcher : ${activity?.javaClass?.canonicalName}")
            if (config == null) {
                // Mode defaults to 2 when the preference or the preferences themselves are
                // missing.
                config = LauncherConfig(ViewUtils.getPreferences()?.getInt("launcher_mode", 2) ?: 2)
            }
            windowManager = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // New params on every call, so x and y are always recomputed below.
            holder.layoutParams = WindowManager.LayoutParams()
            val metrics = Resources.getSystem().displayMetrics
            screenWidth = metrics.widthPixels
            screenHeight = metrics.heightPixels

            val launcherTheme = ZohoSalesIQ.getStyleForCurrentThemeMode()
            val context = ContextThemeWrapper(activity, launcherTheme)
            var themeChanged = false
            // The cached container is reused only when the theme style matches the one cached and
            // no refresh is forced. Otherwise a new layout is inflated and themeChanged records
            // that.
            var container: View? =
                if (holder.cachedValue == launcherTheme && !forceRefresh) {
                    holder.container
                } else {
                    null
                }
            if (container == null) {
                themeChanged = true
                container = View.inflate(context, LayoutIds.siq_layout_launcher, null)
            }
            holder.cachedValue = launcherTheme
            // The holder keeps the inner launcher parent layout, not the inflated root. This is
            // the view that is later added to the window and given the touch handler.
            holder.container =
                container.findViewById(ViewIds.siq_launcher_parent_layout)

            // Lowest y position the launcher may take
            val maxLauncherY = screenHeight - ViewUtils.dpToPx(88f)
            val layout: FrameLayout =
                container.findViewById<FrameLayout>(ViewIds.siq_parent_layout).apply {
                    elevation = 0f
                    outlineProvider = ViewOutlineProvider.BACKGROUND
                }
            holder.iconView =
                container.findViewById(ViewIds.siq_launcher_image)
            // The siq_16 dimension is used as the horizontal margin and siq_12 as the vertical
            // margin in setMargins below.
            val padding = getApplication().resources.getDimension(DimenRes.siq_16).toInt()
            val paddingBig = getApplication().resources.getDimension(DimenRes.siq_12).toInt()
            val badgeTextView: TextView =
                container.findViewById<TextView>(ViewIds.siq_launcher_badge).apply {
                    typeface = ViewUtils.regularTypeface
                }

            val iconView = holder.iconView!!
            // Oval fill in the launcher background colour. The 2dp size is only the drawable's
            // intrinsic size, since the view's bounds decide the drawn size.
            val iconBackground = GradientDrawable()
            iconBackground.shape = GradientDrawable.OVAL
            iconBackground.setColor(ColorUtils.getColor(context, ColorRes.siq_launcher_backgroundcolor))
            iconBackground.setSize(ViewUtils.dpToPx(2f), ViewUtils.dpToPx(2f))
            ViewCompat.setBackground(iconView, iconBackground)

            // Set the unread badge background
            val badgeBackground = GradientDrawable()
            badgeBackground.shape = GradientDrawable.OVAL
            badgeBackground.setColor(ColorUtils.getColor(context, ColorRes.siq_launcher_unreadbadge_backgroundcolor))
            ViewCompat.setBackground(badgeTextView, badgeBackground)

            // Margins are set only if the layout's params are FrameLayout.LayoutParams. Otherwise
            // null is assigned back.
            val parentParams =
                (layout.layoutParams as? FrameLayout.LayoutParams)?.apply {
                    setMargins(padding, paddingBig, padding, paddingBig)
                }
            layout.layoutParams = parentParams

            // The badge update runs on the IO dispatcher, and the function then resumes on the
            // caller's dispatcher.
            withContext(Dispatchers.IO) {
                updateLauncherBadgeState(badgeTextView = badgeTextView)
            }
            // With no overlay view group for this activity, the holder's drag-to-dismiss views are
            // cleared before showDismissArea adds them again.
            if (PendingIdRegistry.getViewGroup(activity) == null) {
                removeLauncher(activity)
            }
            val isDismissVisible = showDismissArea(holder)
            // False only when the launcher was newly inflated and no dismiss view was newly added.
            // In every other case the old overlay may be replaced.
            val shouldRemoveAndRecreateLauncher = !(themeChanged && !isDismissVisible)
            // An unforced duplicate update on an existing holder only moves the window instead of
            // adding a new one.
            val shouldAddWithoutUpdate = !forceRefresh && duplicateUpdate && isExistingHolder
            // Forced or recreating duplicate updates pick the current overlay so it can be removed
            // after the new add. A non-duplicate update removes the old launcher now and keeps no
            // parent.
            val parent = when {
                forceRefresh || (duplicateUpdate && shouldRemoveAndRecreateLauncher) -> PendingIdRegistry.getViewGroup(activity)
                !duplicateUpdate -> removeLauncherFromWindow(activity).let { null }
                else -> null
            }
            val params = holder.layoutParams!!
            // A WRAP_CONTENT application window. It is not focusable, so the keyboard stays with
            // the activity, and not touch-modal, so touches outside it reach the activity.
            // Top-start gravity makes x and y offsets from the top-left corner.
            params.apply {
                height = WindowManager.LayoutParams.WRAP_CONTENT
                width = WindowManager.LayoutParams.WRAP_CONTENT
                type = WindowManager.LayoutParams.TYPE_APPLICATION
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                format = PixelFormat.TRANSLUCENT
                gravity = Gravity.TOP or Gravity.START
            }

            // -1 means no X position has been stored yet.
            val lastX = ViewUtils.getPreferences()?.getInt("launcher_x", -1) ?: -1
            // Y is read as a ratio of the usable height. If the read throws, it falls back to 1
            // (the bottom) and the stored integer "launcher_y" is written back through
            // setLauncherY.
            val launcherPositionResult = runCatching { ViewUtils.getLauncherPositionY().toFloat() }
            val lastY = launcherPositionResult.getOrDefault(1f)
            if (launcherPositionResult.exceptionOrNull() != null && ViewUtils.getPreferences() != null) {
                ViewUtils.setLauncherY(ViewUtils.getPreferences()!!.getInt("launcher_y", -1).toFloat())
            }
            val isRight = ViewUtils.getPreferences()?.getBoolean("launcher_in_right_side", true) ?: true
            val orientation = getApplication().resources.configuration.orientation
            // The rightmost x that still leaves room for the launcher plus both horizontal
            // margins.
            val maxAllowedX =
                ViewUtils.getMaxLauncherX() -
                    (padding * 2 + context.resources.getDimension(DimenRes.launcher_size).toInt())
            // In mode 2, x snaps to the right or left edge and y scales the stored ratio. Example:
            // a ratio of 0.5 with maxLauncherY 1736 in portrait gives y 868, and in landscape the
            // navigation height is subtracted first.
            if (config != null && config?.mode == 2) {
                val resetX = if (isRight) screenWidth - (parentParams?.width ?: 0) else 0
                val resetY =
                    (lastY * (if (orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                        maxLauncherY - ViewUtils.getNavigationHeight()
                    } else {
                        maxLauncherY
                    })).toInt()
                params.x = if (resetX > maxAllowedX) maxAllowedX else resetX
                params.y = if (resetY > maxLauncherY) maxLauncherY else resetY
            } else {
                // In the other modes, the screen size is stored as the position when none exists.
                // The window then sits at the clamped bottom-right, (maxAllowedX, maxLauncherY)
                // when the screen is larger.
                if (lastX == -1) {
                    val x = screenWidth
                    val y = screenHeight.toFloat()
                    ViewUtils.setLauncherX(x)
                    ViewUtils.setLauncherY(y)
                }
                params.x = if (screenWidth > maxAllowedX) maxAllowedX else screenWidth
                params.y = if (screenHeight > maxLauncherY) maxLauncherY else screenHeight
            }

            // Set again because removeLauncherFromWindow above may have cleared it.
            isCreating = true
            if (shouldAddWithoutUpdate) {
                updateLauncherLayout(holder.container, holder.layoutParams)
            } else {
                AppScope.main.launch {
                    SlidePanelCoroutine(false, false, false).run {
                        overlayContext = null
                        isProactive = false
                    }
                }
                // The new container is added first. The old overlay is removed in a later
                // main-scope coroutine.
                windowManager?.addView(holder.container, holder.layoutParams)
                parent?.let { overlay -> AppScope.main.launch { windowManager?.removeViewImmediate(overlay) } }
                holder.container.also { mapView ->
                    activity?.apply {
                        // Records the container against the activity so the registry can find this
                        // activity's launcher.
                        PendingIdRegistry.launcherViewMap[this.hashCode()] = mapView
                    } ?: PendingIdRegistry.launcherViewMap
                }
                launcherViews[activity.hashCode()] = holder
                // The touch handler gets the inner frame layout and uses maxLauncherY as the
                // screen height limit.
                setupTouchListener(activity, layout, maxLauncherY)
            }
        }.onFailure {
            // A failure leaves the holder in launcherViews but ends the creation pass.
            isCreating = false
            LiveChatUtil.log(it)
        }
    }

    /**
     * Removes the drag-to-dismiss views of the given holder from the WindowManager
     * and clears their references.
     *
     * @param holder The LauncherHolder whose drag-to-dismiss views are removed
     */
    fun removeLauncherViews(holder: LauncherHolder) {
        // Remove drag-to-dismiss content view
        runCatching { windowManager?.removeViewImmediate(holder.contentView) }
        // Removing a missing or detached view throws, and runCatching swallows that so the
        // reference is always cleared.
        holder.contentView = null

        // Remove drag-to-dismiss scrim view
        runCatching { windowManager?.removeViewImmediate(holder.dismissView) }
        holder.dismissView = null

        // Clear layout params reference
        holder.expandedLayoutParams = null
    }

    // Adds the drag-to-dismiss scrim and label views; returns true if any of them was newly added
    suspend fun showDismissArea(holder: LauncherHolder?): Boolean {
        var isShown = false
        if (isDragDismissEnabled() && !ChatUtil.dragState.isEnabled && holder != null) {
            val launcherTheme = ZohoSalesIQ.getStyleForCurrentThemeMode()
            val context = ContextThemeWrapper(getApplication(), launcherTheme)
            if (holder.dismissView == null) {
                isShown = true
                // The scrim spans the full width at the bottom, with a dimension-defined height
                // and a gradient between two theme colours from bottom to top.
                holder.expandedLayoutParams = WindowManager.LayoutParams()
                holder.dismissView =
                    LayoutInflater.from(context).inflate(LayoutIds.siq_drag_to_dismiss_scrim_view, null)
                holder.dismissView?.background =
                    GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        intArrayOf(
                            getApplication().let {
                                ResourcesCompat.getColor(it.resources, ColorIds.siq_launcher_scrim_color_bottom_start, it.theme)
                            },
                            getApplication().let {
                                ResourcesCompat.getColor(it.resources, ColorIds.siq_launcher_scrim_color_top_end, it.theme)
                            },
                        ),
                    )
                holder.expandedLayoutParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION
                holder.expandedLayoutParams?.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                holder.expandedLayoutParams?.format = PixelFormat.TRANSLUCENT
                holder.expandedLayoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
                holder.expandedLayoutParams?.height =
                    getApplication().resources.getDimension(DimenRes.launcher_dismiss_scrim_area_height).toInt()
                holder.expandedLayoutParams?.gravity = Gravity.BOTTOM
                windowManager?.addView(holder.dismissView, holder.expandedLayoutParams)
            }
            // Short pause between adding the scrim and adding the label view above it
            delay(10L)
            if (holder.contentView == null) {
                isShown = true
                holder.contentView =
                    LayoutInflater.from(context).inflate(LayoutIds.siq_drag_to_dismiss_view, null)
                holder.labelView =
                    holder.contentView?.findViewById(ViewIds.drag_here_to_dismiss_text_view)
                // The label is centred at the bottom with its own params, which are not kept on
                // the holder.
                val localParams = WindowManager.LayoutParams()
                localParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                localParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
                localParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                localParams.format = PixelFormat.TRANSLUCENT
                localParams.width = WindowManager.LayoutParams.WRAP_CONTENT
                localParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                windowManager?.addView(holder.contentView, localParams)
                holder.contentView?.setPadding(0, 0, 0, defaultPadding)
            }
        }
        return isShown
    }

    /**
     * True only when the setting's value, read as a nullable Boolean, is exactly true. A missing
     * or false value gives false.
     */
    fun isDragDismissEnabled(): Boolean =
        (SettingsUtil.getSettings().getOrDefault(SettingKey.EnableDragDismissing, false).value as Boolean?) == true

    /**
     * While a chat is visible, only the given container is moved. Otherwise the first up-to-three
     * open chat IDs are looked up in launcherViews and each found window gets the given x and y.
     * Errors are logged.
     */
    fun updateLauncherLayout(
        container: View?,
        layoutParams: WindowManager.LayoutParams?,
    ) {
        runCatching {
            val isActiveSession = ChatSessionState.isChatVisible()
            if (isActiveSession) {
                // return@runCatching ends the block after this single update.
                return@runCatching windowManager?.updateViewLayout(container, layoutParams)
            }
            val activeConversationsIds = ChatSessionState.openChatIds
            val listSize = activeConversationsIds.size

            // Takes the smaller of the list size and 3. Example: 5 open IDs give 3, and 2 give 2.
            val bigSize = if (3 > listSize) listSize else 3
            activeConversationsIds.toList().subList(0, bigSize).forEach { conversationId ->
                launcherViews[conversationId]?.let { holder ->
                    holder.container?.let { launcherView ->
                        windowManager?.let { manager ->
                            holder.layoutParams?.let { launcherParams ->
                                launcherParams.x = layoutParams?.x ?: 0
                                launcherParams.y = layoutParams?.y ?: 0
                            }
                            manager.updateViewLayout(launcherView, holder.layoutParams)
                        }
                    }
                }
            }
        }.onFailure { LiveChatUtil.log(it) }
    }

    /**
     * Throws if the provider has no application yet.
     */
    fun getApplication(): Application = AppContextProvider.getApplication()!!

    /**
     * Finds the holder for the current activity, or null when there is no current activity.
     */
    fun getCurrentLauncher(): LauncherHolder? = ChatSessionState.currentActivity?.let { launcherViews[it.hashCode()] }

    /**
     * Returns false at once unless a session is active. In the not-blocked branch, preferences and
     * settings decide the first result. The blocked branch falls through to the app checks and a
     * per-activity visibility map. A positive result is then filtered by the launcher visibility
     * mode.
     */
    fun shouldShowLauncher(currentActivity: Activity?): Boolean {
        var doShow = false
        if (ChatSessionState.isSessionActive) {
            var isDecided: Boolean
            if (!ChatUtil.isBlocked) {
                doShow = if (ViewUtils.getPreferences() != null) {
                    val isCheckedPreference = ViewUtils.getPreferences()?.getBoolean("showLaucher", false) == true
                    val isDefaultContactVisibilityEnabled =
                        SettingsUtil.getSettings()
                            .get<String>(SettingKey.LauncherVisibilityMode)
                            .value != "NEVER"
                    val preferences = ViewUtils.getPreferences()
                    // Continues when the "showLaucher" key is absent or true, and hides the
                    // launcher when it is stored false.
                    if (preferences == null || !preferences.contains("showLaucher") || isCheckedPreference) {
                        // Whether a launcher visibility mode is already stored locally
                        val localStore = SettingsUtil.getSettings().dataSource.getLocalStore()
                        val keyName = JsonParser.getKeyName(SettingKey.LauncherVisibilityMode)
                        val storedResult = runCatching {
                            val storePreferences = localStore.getPreferences()
                            storePreferences != null && storePreferences.contains(keyName)
                        }
                        // The store read's result, which may be a failure, goes through
                        // JsonParser.toSettingResult and counts as stored only when its value is
                        // true.
                        val isVisibilityModeStored = JsonParser.toSettingResult(storedResult).value == true
                        (!isVisibilityModeStored || isDefaultContactVisibilityEnabled) &&
                            currentActivity !is SalesIQBaseActivity &&
                            !isKeyboardShown &&
                            LiveChatUtil.canShowLauncher() &&
                            LiveChatUtil.isEmbedAllowed() &&
                            !LiveChatUtil.isSDKDisabledWithOutsideBusinessHoursAndOffline()
                    } else {
                        false
                    }
                } else {
                    false
                }
                isDecided = true
            } else {
                doShow = false
                isDecided = false
            }

            // On the blocked path, a failed version, embed or app-enabled check settles the answer
            // as false.
            if (!isDecided &&
                (!LiveChatUtil.isSupportedVersion() || !LiveChatUtil.isEmbedAllowed() || !LiveChatUtil.isAppEnabled())
            ) {
                doShow = false
                isDecided = true
            }

            // The remaining blocked case requires chat enabled, an app key and an access key (or
            // no preferences at all), and embedding not disabled.
            if (!isDecided) {
                doShow = false
                // SalesIQ Chat SDK must be enabled and appKey and accessKey must be present
                if (currentActivity !is SalesIQBaseActivity &&
                    !isKeyboardShown &&
                    !LiveChatUtil.isSDKDisabledWithOutsideBusinessHoursAndOffline() &&
                    LiveChatUtil.isChatEnabled()
                ) {
                    val appKeyPreferences = ViewUtils.getPreferences()
                    if (appKeyPreferences == null || appKeyPreferences.contains("salesiq_appkey")) {
                        val accessKeyPreferences = ViewUtils.getPreferences()
                        if ((accessKeyPreferences == null || accessKeyPreferences.contains("salesiq_accesskey")) &&
                            !ChatUtil.isEmbedDisabled
                        ) {
                            val chatMaps = ChatSessionState.chatMaps
                            var visibilityMap: Map<Any?, Any?>? =
                                if (ZohoLiveChat.getApplicationManager() != null && chatMaps != null) {
                                    @Suppress("UNCHECKED_CAST")
                                    (chatMaps[ChatType.CHAT] as Hashtable<Any?, Any?>?)
                                } else {
                                    null
                                }
                            if (visibilityMap == null) {
                                visibilityMap = emptyMap()
                            }

                            val currentActivityName = currentActivity?.javaClass?.canonicalName

                            // Activities missing from the map are shown. Example: a map of
                            // {"com.x.Main": false} hides Main and shows every other activity.
                            doShow = if (visibilityMap.containsKey(currentActivityName)) {
                                (visibilityMap[currentActivityName] as Boolean?) == true
                            } else {
                                true
                            }
                        }
                    }
                }
            }

            if (doShow) {
                // Never shown while a drag is active, even when every other rule passed.
                if (ChatUtil.dragState.isEnabled) {
                    return false
                }
                // The enum entry whose name matches the stored mode. An unmatched or missing mode
                // falls back to ordinal 1.
                val visibilityMode =
                    LauncherVisibilityMode.values().firstOrNull {
                        it.name == SettingsUtil.getSettings().get<String>(SettingKey.LauncherVisibilityMode).value
                    } ?: LauncherVisibilityMode.values()[1]
                // Ordinal 0 always shows, 1 repeats the SDK availability checks, and 2 shows only
                // with at least one open chat. Higher ordinals throw.
                return when (visibilityMode.ordinal) {
                    0 -> true
                    1 ->
                        LiveChatUtil.canShowLauncher() && LiveChatUtil.isEmbedAllowed() &&
                            !LiveChatUtil.isSDKDisabledWithOutsideBusinessHoursAndOffline()
                    2 -> LiveChatUtil.getAllOpenChatIds().isNotEmpty()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        return doShow
    }

    /**
     * Sets ChatUtil.isPrefsChecked to true only when every SDK check passes and both keys exist or
     * no preferences exist. It never resets the flag to false.
     */
    fun checkPreferences() {
        if (LiveChatUtil.isSupportedVersion() &&
            LiveChatUtil.isEmbedAllowed() &&
            LiveChatUtil.isAppEnabled() &&
            !LiveChatUtil.isSDKDisabledWithOutsideBusinessHoursAndOffline() &&
            LiveChatUtil.isChatEnabled()
        ) {
            val appKeyPreferences = ViewUtils.getPreferences()
            if (appKeyPreferences == null || appKeyPreferences.contains("salesiq_appkey")) {
                val accessKeyPreferences = ViewUtils.getPreferences()
                if (accessKeyPreferences == null || accessKeyPreferences.contains("salesiq_accesskey")) {
                    ChatUtil.isPrefsChecked = true
                }
            }
        }
    }

    /**
     * The activity and chat visibility are captured now, then showLauncher runs on the main scope
     * without a forced refresh and with duplicateUpdate set to whether the chat is hidden.
     */
    fun updateLauncherState() {
        val currentActivity = ChatSessionState.currentActivity
        val isChatHidden = !ChatSessionState.isChatVisible()
        AppScope.main.launch {
            showLauncher(currentActivity, false, isChatHidden)
        }
    }
}
