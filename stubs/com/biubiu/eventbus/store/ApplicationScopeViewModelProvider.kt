// Stand-in for com.biubiu.eventbus.store.ApplicationScopeViewModelProvider (not served): view models that live as long as the app.
package com.biubiu.eventbus.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.biubiu.eventbus.EventBusInitializer

object ApplicationScopeViewModelProvider : ViewModelStoreOwner {
    private val store = ViewModelStore()

    override fun getViewModelStore(): ViewModelStore = store

    private val provider by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(EventBusInitializer.application))
    }

    @JvmStatic
    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T = provider.get(modelClass)
}
