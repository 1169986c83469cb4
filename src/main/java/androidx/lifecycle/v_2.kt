package androidx.lifecycle

/**
 * MutableLiveData under the R8 name the decompiled view models create it by; j is postValue.
 */
open class v_2<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    /** postValue(value): sets the value from any thread, delivered on the main thread. */
    fun j(value: T) = postValue(value)

    /** setValue(value): sets the value on the main thread. */
    fun k(value: T) = setValue(value)
}
