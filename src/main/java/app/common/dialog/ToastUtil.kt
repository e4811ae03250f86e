/*
 * Makes the short-toast helper reachable here as ToastUtil, under the same name.
 */
package app.common.dialog

typealias ToastUtil = com.common.util.ToastUtil
