/*
 * Stores the Application in onCreate so that getContext can hand it out. Calling getContext before
 * onCreate has run throws, because instance is still uninitialized.
 */
package com.cleaner.app

import android.app.Application
import android.content.Context

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getContext(): Context = instance
    }
}
