/*
 * Lets code in this package reach the Prefs store as SpUtils.
 */
package com.common.util

typealias SpUtils = core.util.common.Prefs
