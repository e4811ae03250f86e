/*
 * Lets code refer to core.util.common.Prefs by the alias SHPUtilsKotlin as well.
 */
package core.util.common

typealias SHPUtilsKotlin = core.util.common.Prefs
