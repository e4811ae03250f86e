/*
 * Gives core.common.util.StatusBarUtil the name RenderContext within this package.
 */
package com.common.util

typealias RenderContext = core.common.util.StatusBarUtil
