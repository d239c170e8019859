package app.json

import com.google.gson.Gson
import com.google.gson.JsonElement
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.util.Hashtable

/**
 * JSON helpers of the chat code: the shared Gson, Gson reads into a class, and the server's plain
 * JSON read into Hashtable (objects) and ArrayList (arrays) and written back.
 */
object JsonUtil {

    @JvmField
    val gson: Gson = Gson()

    /** Reads json into type; null for null json. */
    @JvmStatic
    fun <T> fromJson(gson: Gson, json: String?, type: Class<T>): T? =
        if (json == null) null else gson.fromJson(json, type)

    @JvmStatic
    fun <T> fromJson(gson: Gson, json: JsonElement?, type: Class<T>): T? =
        if (json == null) null else gson.fromJson(json, type)

    /**
     * Reads a JSON text: objects become Hashtable<String, Object>, arrays ArrayList<Object>, and
     * numbers, strings and booleans stay as they are. JSON null members are left out (a Hashtable
     * takes no null values); null text gives null.
     */
    @JvmStatic
    fun parse(json: String?): Any? {
        if (json == null) return null
        return convert(JSONTokener(json).nextValue())
    }

    private fun convert(value: Any?): Any? = when (value) {
        is JSONObject -> {
            val table = Hashtable<String, Any>()
            val keys = value.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                convert(value.opt(key))?.let { table[key] = it }
            }
            table
        }
        is JSONArray -> {
            val list = ArrayList<Any?>()
            for (i in 0 until value.length()) list.add(convert(value.opt(i)))
            list
        }
        JSONObject.NULL -> null
        else -> value
    }

    /** Writes maps, lists and plain values as JSON text. */
    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
