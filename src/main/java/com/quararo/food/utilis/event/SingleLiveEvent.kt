package com.quararo.food.utilis.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData that hands each value to one observer once, so a screen that subscribes again does
 * not receive an old value.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrappers.getOrPut(observer) {
            Observer<T> { if (pending.compareAndSet(true, false)) observer.onChanged(it) }
        })
    }

    override fun removeObserver(observer: Observer<in T>) {
        wrappers.entries.removeAll { it.value === observer }
        super.removeObserver(wrappers.remove(observer) ?: observer as Observer<T>)
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
