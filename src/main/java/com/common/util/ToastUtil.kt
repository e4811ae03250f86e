package com.common.util

import android.widget.Toast
import com.cleaner.app.App

/** Short toasts; ToastUtil/ToastUtils in other packages and Base64.showMessage are this. */
object ToastUtil {
    @JvmStatic
    fun show(message: CharSequence?) = Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun showToast(message: CharSequence?) = show(message)
}
