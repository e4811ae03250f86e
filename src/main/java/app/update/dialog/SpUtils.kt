/*
 * Lets code in this package reach the Prefs store as SpUtils.
 */
package app.update.dialog

typealias SpUtils = core.util.common.Prefs
