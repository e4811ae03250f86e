/*
 * Stores speed-test history as one Gson JSON array under a single SpUtils key, newest entry first.
 * addSpeed reads the whole list through getHistory, prepends the new bean and rewrites the full
 * JSON.
 */
package app.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.util.storage.SpUtils

object SpeedHistory {

    fun clearHistory(){
        SpUtils.putString("net_speed_history_list", "")
    }

    fun addSpeed(bean: SpeedBean){
        val list = getHistory()
        // 最多保留 20 条，超出时移除最旧的一条
        if(list.size >= 20){
            // New entries go in at index 0, so the last index holds the oldest entry. Dropping it
            // keeps a full list at 20.
            list.removeAt(list.size - 1)
            list.add(0,bean)
        }else{
            list.add(0,bean)
        }
        val json = Gson().toJson(list)
        SpUtils.putString("net_speed_history_list", json)
    }

    fun getHistory(): MutableList<SpeedBean> {
        val listStr = SpUtils.getString("net_speed_history_list")

        if (listStr.isNullOrEmpty()) return mutableListOf()

        val type = object : TypeToken<List<SpeedBean>>() {}.type
        val list: MutableList<SpeedBean>? = Gson().fromJson(listStr, type)
        // A blank key or an empty parse result returns a new empty list, so the result is never
        // null.
        return if (list.isNullOrEmpty()) {
            mutableListOf()
        } else {
            list
        }
    }
}
