/*
 * Re-exports core.common.util.StatusBarUtil under the same simple name in lib.util.common.
 */
package lib.util.common

typealias StatusBarUtil = core.common.util.StatusBarUtil
