/*
 * Makes SpUtils another name for core.util.common.Prefs, the same class.
 */
package common.utils.helper

typealias SpUtils = core.util.common.Prefs
