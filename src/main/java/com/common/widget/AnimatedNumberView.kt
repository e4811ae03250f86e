/*
 * Lets this package use com.widgets.counter.AnimatedNumberView under its own name.
 */
package com.common.widget

typealias AnimatedNumberView = com.widgets.counter.AnimatedNumberView
