/*
 * Gives core.common.util.StatusBarUtil the second name RenderContext, declared in package
 * core.util.common.
 */
package core.util.common

typealias RenderContext = core.common.util.StatusBarUtil
