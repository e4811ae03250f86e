/*
 * Makes SpUtils another name for core.util.common.Prefs, the same class.
 */
package core.tools.utils

typealias SpUtils = core.util.common.Prefs
