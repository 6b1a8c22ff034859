// Stand-in for com.biubiu.eventbus.store.ApplicationScopeViewModelProvider (not served): view models that live as long as the app.
package com.biubiu.eventbus.store

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.biubiu.eventbus.EventBusInitializer

object ApplicationScopeViewModelProvider : ViewModelStoreOwner {
    private var store = ViewModelStore()
    private var application: Application? = null
    private lateinit var provider: ViewModelProvider

    override fun getViewModelStore(): ViewModelStore = store

    /** One instance per class for the application given to EventBusInitializer; a new application starts afresh. */
    @JvmStatic
    @Synchronized
    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T {
        val app = EventBusInitializer.application
        if (app !== application) {
            store.clear()
            store = ViewModelStore()
            application = app
            provider = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(app))
        }
        return provider.get(modelClass)
    }
}
