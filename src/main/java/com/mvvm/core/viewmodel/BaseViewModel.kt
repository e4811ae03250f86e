/*
 * Open ViewModel base with no members, for view models to extend.
 */
package com.mvvm.core.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
