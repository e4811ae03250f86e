/*
 * Lets code in this package reach the Prefs store as SpUtils.
 */
package AppState.data.prefs

typealias SpUtils = core.util.common.Prefs
