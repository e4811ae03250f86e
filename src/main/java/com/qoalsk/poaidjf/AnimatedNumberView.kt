/*
 * Lets this package use com.widgets.counter.AnimatedNumberView under its own name.
 */
package com.qoalsk.poaidjf

typealias AnimatedNumberView = com.widgets.counter.AnimatedNumberView
