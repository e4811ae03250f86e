/*
 * Makes ValueWrapper another name for core.util.common.Prefs, the same class, no wrapper.
 */
package com.common.utils

typealias ValueWrapper = core.util.common.Prefs
