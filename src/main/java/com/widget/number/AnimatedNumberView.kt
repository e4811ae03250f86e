/*
 * Lets this package use com.widgets.counter.AnimatedNumberView under its own name.
 */
package com.widget.number

typealias AnimatedNumberView = com.widgets.counter.AnimatedNumberView
