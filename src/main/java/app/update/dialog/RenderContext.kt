/*
 * Gives core.common.util.StatusBarUtil the name RenderContext within this package.
 */
package app.update.dialog

typealias RenderContext = core.common.util.StatusBarUtil
