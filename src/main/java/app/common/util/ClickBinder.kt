/*
 * Makes the shared click binder reachable as ClickBinder in this package.
 */
package app.common.util

typealias ClickBinder = app.common.click.ClickBinder
