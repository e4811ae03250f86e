/*
 * Makes RenderContext another name for the StatusBarUtil object, with no wrapper.
 */
package common.helper.core

typealias RenderContext = core.common.util.StatusBarUtil
