/*
 * Makes ValueWrapper another name for core.util.common.Prefs, the same class.
 */
package common.base.util

typealias ValueWrapper = core.util.common.Prefs
