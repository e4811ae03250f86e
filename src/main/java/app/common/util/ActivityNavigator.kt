/*
 * Lets code in this package reach the Prefs store as ActivityNavigator.
 */
package app.common.util

typealias ActivityNavigator = core.util.common.Prefs
