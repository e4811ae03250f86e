/*
 * Makes RenderContext another name for the StatusBarUtil object, with no wrapper.
 */
package common.utils.core

typealias RenderContext = core.common.util.StatusBarUtil
