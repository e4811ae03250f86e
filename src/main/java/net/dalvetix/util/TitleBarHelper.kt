/*
 * Gives core.common.util.StatusBarUtil the alias TitleBarHelper in net.dalvetix.util.
 */
package net.dalvetix.util

typealias TitleBarHelper = core.common.util.StatusBarUtil
