/*
 * Makes StatusBarHelper another name for the StatusBarUtil object, with no wrapper.
 */
package com.common.utils

typealias StatusBarHelper = core.common.util.StatusBarUtil
