/*
 * Makes RenderContext another name for the StatusBarUtil object, with no wrapper.
 */
package common.base.util

typealias RenderContext = core.common.util.StatusBarUtil
