/*
 * Makes the shared click binder reachable as ClickUtils in this package.
 */
package com.common.util

typealias ClickUtils = app.common.click.ClickBinder
