/*
 * Makes StatusBarUtils another name for the StatusBarUtil object, with no wrapper.
 */
package core.tools.utils

typealias StatusBarUtils = core.common.util.StatusBarUtil
