/*
 * Makes StatusBarHelper another name for the StatusBarUtil object, with no wrapper.
 */
package common.util.helper

typealias StatusBarHelper = core.common.util.StatusBarUtil
