/*
 * Lets code in this package reach the Prefs store as SpUtils.
 */
package AppState.common.utils

typealias SpUtils = core.util.common.Prefs
