/*
 * Base ViewModel that holds two LiveData values for a screen: its load state and its submit state.
 * The accessors return the mutable LiveData, so both the ViewModel and the page can post new
 * values and observe them.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uniform.custom.base.status.LoadState

/**
 * Base of the screens' ViewModels: the page's load state (shown by the state layout) and the submit
 * state (true shows the loading dialog, false hides it).
 */
open class BaseViewModel : ViewModel() {
    private val loadState = MutableLiveData<LoadState>()
    private val submitState = MutableLiveData<Boolean>()

    fun loadState(): MutableLiveData<LoadState> = loadState

    fun submitState(): MutableLiveData<Boolean> = submitState
}
