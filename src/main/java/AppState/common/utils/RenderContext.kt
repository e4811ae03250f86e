/*
 * Gives core.common.util.StatusBarUtil the name RenderContext within this package.
 */
package AppState.common.utils

typealias RenderContext = core.common.util.StatusBarUtil
