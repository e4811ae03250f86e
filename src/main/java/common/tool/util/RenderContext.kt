/*
 * Makes RenderContext another name for the StatusBarUtil object, with no wrapper.
 */
package common.tool.util

typealias RenderContext = core.common.util.StatusBarUtil
