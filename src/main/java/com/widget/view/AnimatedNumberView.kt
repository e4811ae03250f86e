/*
 * Lets this package use com.widgets.counter.AnimatedNumberView under its own name.
 */
package com.widget.view

typealias AnimatedNumberView = com.widgets.counter.AnimatedNumberView
