/*
 * Gives com.dorlarix.ui.WishRepository the second name WishStore, usable from lib.app.common.wish.
 */
package lib.app.common.wish

typealias WishStore = com.dorlarix.ui.WishRepository
