package app.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.context.AppContextProvider
/**
 * View helpers of the chat screens: the chat fonts, dp conversion, screen size, the session
 * preferences, the network check and the id of the chat on screen.
 */
object ViewUtils {

    /** Text of messages, cards, fields and times. */
    @JvmField
    val regularTypeface: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)

    /** Titles and button labels. */
    @JvmField
    val mediumTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    @JvmField
    val boldTypeface: Typeface = Typeface.create("sans-serif", Typeface.BOLD)

    @JvmField
    val buttonTypeface: Typeface = mediumTypeface

    @JvmField
    val headerTypeface: Typeface = mediumTypeface

    @JvmField
    val accentTypeface: Typeface = mediumTypeface

    @JvmField
    val secondaryTypeface: Typeface = regularTypeface

    /** Id of the chat open on screen ("temp_chid" before the chat has one). */
    @JvmField
    var currentChatId: String? = null

    /** The same id under the names the chat screen writes it. */
    var activeChatId: String?
        get() = currentChatId
        set(value) {
            currentChatId = value
        }

    var chid: String?
        get() = currentChatId
        set(value) {
            currentChatId = value
        }

    /** Whether the chat screen is showing. */
    @JvmField
    var isChatOpen: Boolean = false

    var chatVisible: Boolean
        get() = isChatOpen
        set(value) {
            isChatOpen = value
        }

    @JvmField
    var tempChidFlag: Boolean = false

    private fun context(): Context? = AppContextProvider.getApplication()

    /** The chat session preferences ("siq_session"); null before the application is known. */
    @JvmStatic
    fun getPreferences(): SharedPreferences? =
        context()?.getSharedPreferences("siq_session", Context.MODE_PRIVATE)

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        val context = context() ?: return dp.toInt()
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }

    /** dpToPx under the name the chat screen calls. */
    @JvmStatic
    fun dp(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val manager = context()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun getScreenSize(): Point {
        val metrics = context()?.resources?.displayMetrics ?: return Point(0, 0)
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun getScreenWidth(): Int = getScreenSize().x

    @JvmStatic
    fun getScreenHeight(): Int = getScreenSize().y

    /** The launcher may go as far right as the screen is wide. */
    @JvmStatic
    fun getMaxLauncherX(): Int = getScreenWidth()

    private fun systemDimension(name: String): Int {
        val resources = context()?.resources ?: return 0
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getStatusBarHeight(): Int = systemDimension("status_bar_height")

    @JvmStatic
    fun getNavigationHeight(): Int = systemDimension("navigation_bar_height")

    /** Stores the launcher's x position in pixels ("launcher_x"). */
    @JvmStatic
    fun setLauncherX(x: Int) {
        getPreferences()?.edit()?.putInt("launcher_x", x)?.apply()
    }

    /** Stores the launcher's y position as a fraction of the screen height ("launcher_y"). */
    @JvmStatic
    fun setLauncherY(y: Float) {
        val height = getScreenHeight()
        getPreferences()?.edit()?.putFloat("launcher_y", if (height > 0) y / height else y)?.apply()
    }

    /** The stored y fraction; 1 (the bottom) when none is stored. */
    @JvmStatic
    fun getLauncherPositionY(): Float = getPreferences()?.getFloat("launcher_y", 1F) ?: 1F

    @JvmStatic
    fun setFocusOnEditText(editText: EditText) {
        editText.requestFocus()
        val manager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
