package app.ui.helper

/**
 * Gives core.common.util.StatusBarUtil the name RenderContext within this package.
 */
typealias RenderContext = core.common.util.StatusBarUtil
