package app.toolbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Returns a LiveData that ignores the first emitted value from the source LiveData.
 */
fun <T> LiveData<T>.skipFirstValue(): MediatorLiveData<T> {
    val outputLiveData = MediatorLiveData<T>()
    var emissionCount = 0
    outputLiveData.addSource(this) {
        if (emissionCount >= 1) {
            outputLiveData.postValue(it)
        }
        emissionCount++
    }
    return outputLiveData
}
