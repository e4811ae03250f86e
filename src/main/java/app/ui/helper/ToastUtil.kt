package app.ui.helper

/**
 * Makes the short-toast helper reachable here as ToastUtil, under the same name.
 */
typealias ToastUtil = com.common.util.ToastUtil
