/*
 * Offers a static showMessage that shows text as a short toast through ToastUtil.
 */
package app.common.util

import com.common.util.ToastUtil

object Base64 {
    @JvmStatic
    fun showMessage(message: String?) = ToastUtil.show(message)
}
