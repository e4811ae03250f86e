/*
 * Makes SpUtils another name for core.util.common.Prefs, the same class.
 */
package core.common.util

typealias SpUtils = core.util.common.Prefs
