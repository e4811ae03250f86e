/*
 * Declares StateModel, an open ViewModel with nothing added, for subclasses to extend.
 */
package base.state

import androidx.lifecycle.ViewModel

open class StateModel : ViewModel()
