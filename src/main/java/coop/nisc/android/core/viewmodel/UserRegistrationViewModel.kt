/*
 * Keeps the typed registration password in LiveData so observers see each new entry.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData

class UserRegistrationViewModel : AbstractViewModel() {

    val passwordInput: MutableLiveData<String> = MutableLiveData()

    fun setPasswordInput(password: String) {
        passwordInput.value = password
    }
}
