package registry

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData

/**
 * Times and ids of the chat code: the time stamped on messages and chats, ids for messages that are
 * not sent yet, the chat id a start is pending for, and the launcher windows by activity.
 */
object PendingIdRegistry {

    private var lastId = 0L

    /** Chat id a conversation start is waiting for; null when none is pending. */
    @JvmField
    var pendingChatId: String? = null

    /** Whether the launcher may show; a false value removes it. */
    @JvmField
    val visibilityLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /** Launcher window views by the hash code of the activity they were added for. */
    @JvmField
    val launcherViewMap: HashMap<Int, View> = HashMap()

    /** Time stamped on messages and chats, in milliseconds. */
    @JvmStatic
    fun getServerTime(): Long = System.currentTimeMillis()

    @JvmStatic
    fun now(): Long = getServerTime()

    @JvmStatic
    fun getCurrentTime(): Long = getServerTime()

    @JvmStatic
    fun getMessageTime(): Long = getServerTime()

    /** An id for a message not sent yet: the current time, or one more than the last id given. */
    @JvmStatic
    @Synchronized
    fun nextId(): Long {
        val id = maxOf(getServerTime(), lastId + 1)
        lastId = id
        return id
    }

    /**
     * Time the chat's image cache was last renewed ("image_cache_time" in the session preferences; the
     * one before it is "previous_image_cache_time"); "0" when it never was.
     */
    @JvmStatic
    fun getCacheTime(): String =
        app.util.ViewUtils.getPreferences()?.getString("image_cache_time", "0") ?: "0"

    /** Forgets the pending chat id. */
    @JvmStatic
    fun clear() {
        pendingChatId = null
    }

    /** The launcher window view added for this activity, or null. */
    @JvmStatic
    fun getViewGroup(activity: Activity): ViewGroup? = launcherViewMap[activity.hashCode()] as? ViewGroup
}
