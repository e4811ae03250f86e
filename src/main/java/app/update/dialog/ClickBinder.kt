/*
 * Makes the shared click binder reachable as ClickBinder in this package.
 */
package app.update.dialog

typealias ClickBinder = app.common.click.ClickBinder
