package base.state

import androidx.lifecycle.MutableLiveData

/** A LiveData that any thread can push to: onNext posts the value to the main thread. */
class Subject<T> : MutableLiveData<T>() {
    /**
     * postValue keeps only the latest value posted before the main thread runs, so rapid pushes
     * may skip values.
     */
    fun onNext(value: T) = postValue(value)
}
