/*
 * Lets code in this package use com.widget.dialog.CleanResultDialog under the name Consumer.
 */
package app.update.dialog

typealias Consumer = com.widget.dialog.CleanResultDialog
