/*
 * Another name, RenderContext, for core.common.util.StatusBarUtil, declared in lib.utils.app.
 */
package lib.utils.app

typealias RenderContext = core.common.util.StatusBarUtil
