/*
 * Re-exports com.common.util.ToastUtil as ToastUtil from package net.dalvetix.util.
 */
package net.dalvetix.util

typealias ToastUtil = com.common.util.ToastUtil
