/*
 * Makes ActivityNavigator another name for core.util.common.Prefs, the same class, no wrapper.
 */
package com.common.utils

typealias ActivityNavigator = core.util.common.Prefs
