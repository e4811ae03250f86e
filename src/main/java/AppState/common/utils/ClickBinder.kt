/*
 * Makes the shared click binder reachable as ClickBinder in this package.
 */
package AppState.common.utils

typealias ClickBinder = app.common.click.ClickBinder
