/*
 * Makes common.widget.dialog.BaseView reachable here as BaseView, under the same name.
 */
package app.widget.dialog

typealias BaseView = common.widget.dialog.BaseView
