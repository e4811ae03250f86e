/*
 * Names app.common.click.ClickBinder as ClickBinder inside package net.dalvetix.util too.
 */
package net.dalvetix.util

typealias ClickBinder = app.common.click.ClickBinder
