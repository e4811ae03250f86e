/*
 * Lets code in this package use app.util.dialog.PermissionUtils by name.
 */
package AppState.permission.utils

typealias PermissionUtils = app.util.dialog.PermissionUtils
