/*
 * Makes SpUtils another name for core.util.common.Prefs, the same class.
 */
package common.tool.util

typealias SpUtils = core.util.common.Prefs
