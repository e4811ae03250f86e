/*
 * Lets code in this package reach the Prefs store as ValueWrapper.
 */
package AppState.utils.SpUtils

typealias ValueWrapper = core.util.common.Prefs
