/*
 * Gives core.common.util.StatusBarUtil the name AppState within this package.
 */
package com.common.util

typealias AppState = core.common.util.StatusBarUtil
