/*
 * Makes Prefs in this package the same class as core.util.common.Prefs.
 */
package common.utils.core

typealias Prefs = core.util.common.Prefs
