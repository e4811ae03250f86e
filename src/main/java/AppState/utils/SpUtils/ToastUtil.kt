/*
 * Makes the short-toast helper reachable here as ToastUtil, under the same name.
 */
package AppState.utils.SpUtils

typealias ToastUtil = com.common.util.ToastUtil
