/*
 * Lets lib.util.common code refer to core.util.common.Prefs as SpUtil.
 */
package lib.util.common

typealias SpUtil = core.util.common.Prefs
