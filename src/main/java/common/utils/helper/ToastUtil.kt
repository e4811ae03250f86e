/*
 * Makes ToastUtil here the same class as com.common.util.ToastUtil.
 */
package common.utils.helper

typealias ToastUtil = com.common.util.ToastUtil
