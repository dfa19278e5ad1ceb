/*
 * Builds MainViewModel for a ViewModelProvider, giving it the application and a new
 * SelsarixApiClient bound to the given base URL.
 */
package com.selsarix.mobile

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainViewModelFactory(
    private val application: Application,
    private val baseUrl: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requesting any other class throws IllegalArgumentException.
        require(modelClass.isAssignableFrom(MainViewModel::class.java))
        return MainViewModel(application, SelsarixApiClient(baseUrl)) as T
    }
}
