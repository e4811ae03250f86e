/*
 * Gives core.common.util.StatusBarUtil the name RenderContext within this package.
 */
package AppState.utils.SpUtils

typealias RenderContext = core.common.util.StatusBarUtil
