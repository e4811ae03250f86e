/*
 * Wraps one SharedPreferences file with typed get and put calls. sp(name) gives a wrapper for any
 * file and getInstance one for the default file. The companion's functions all go through
 * getInstance, so Prefs.put(k, v) and Prefs.getInstance().put(k, v) write the same place. Every
 * write goes through apply, so it is asynchronous.
 */
package core.util.common

import android.content.Context
import android.content.SharedPreferences
import com.cleaner.app.App

/** The app's SharedPreferences store; SpUtils, SpUtil, SHPUtilsKotlin, ValueWrapper name it too. */
class Prefs private constructor(private val sp: SharedPreferences) {

    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        // Dispatch is by runtime type. null removes the key, so a later get returns its default.
        // Any type not listed is stored as its toString: a Double 1.5 becomes "1.5", which only
        // getString can read back.
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun get(key: String, def: Long = 0L): Long = getLong(key, def)
    /**
     * The elvis keeps the declared non-null String even if the platform hands back null.
     */
    fun getString(key: String, def: String = ""): String = sp.getString(key, def) ?: def
    fun putString(key: String, value: String?) = put(key, value)
    fun getBoolean(key: String, def: Boolean = false): Boolean = sp.getBoolean(key, def)
    fun putBoolean(key: String, value: Boolean) = put(key, value)
    fun getInt(key: String, def: Int = 0): Int = sp.getInt(key, def)
    fun putInt(key: String, value: Int) = put(key, value)
    /**
     * A getter on a key stored as another type throws ClassCastException: after put(k, 5), which
     * stores an Int, getLong(k) fails.
     */
    fun getLong(key: String, def: Long = 0L): Long = sp.getLong(key, def)
    fun putLong(key: String, value: Long) = put(key, value)

    companion object {
        private const val DEFAULT = "app_prefs"

        @JvmStatic
        fun sp(name: String) = Prefs(App.getContext().getSharedPreferences(name, Context.MODE_PRIVATE))

        @JvmStatic
        fun getInstance() = sp(DEFAULT)

        // Each of these builds a fresh default-file wrapper per call and then delegates to it.
        fun put(key: String, value: Any?) = getInstance().put(key, value)
        fun getString(key: String, def: String = "") = getInstance().getString(key, def)
        fun putString(key: String, value: String?) = getInstance().putString(key, value)
        fun getBoolean(key: String, def: Boolean = false) = getInstance().getBoolean(key, def)
        fun putBoolean(key: String, value: Boolean) = getInstance().putBoolean(key, value)
        fun setBoolean(key: String, value: Boolean) = getInstance().putBoolean(key, value)
        fun getInt(key: String, def: Int = 0) = getInstance().getInt(key, def)
        fun putInt(key: String, value: Int) = getInstance().putInt(key, value)
        fun getLong(key: String, def: Long = 0L) = getInstance().getLong(key, def)
        fun putLong(key: String, value: Long) = getInstance().putLong(key, value)
    }
}
