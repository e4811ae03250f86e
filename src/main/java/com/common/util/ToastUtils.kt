/*
 * Gives com.common.util.ToastUtil the second name ToastUtils; both mean one class.
 */
package com.common.util

typealias ToastUtils = ToastUtil
