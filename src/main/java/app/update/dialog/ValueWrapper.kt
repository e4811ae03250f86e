/*
 * Lets code in this package reach the Prefs store as ValueWrapper.
 */
package app.update.dialog

typealias ValueWrapper = core.util.common.Prefs
