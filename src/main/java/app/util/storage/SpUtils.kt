/*
 * Lets code in this package reach the Prefs store as SpUtils.
 */
package app.util.storage

typealias SpUtils = core.util.common.Prefs
