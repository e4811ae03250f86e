/*
 * Lets code in this package use app.util.dialog.PermissionUtils by name.
 */
package AppState.common.utils

typealias PermissionUtils = app.util.dialog.PermissionUtils
