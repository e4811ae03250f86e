/*
 * Makes SpUtils another name for core.util.common.Prefs, the same class.
 */
package common.base.util

typealias SpUtils = core.util.common.Prefs
