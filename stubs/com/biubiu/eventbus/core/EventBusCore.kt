// Stand-in for com.biubiu.eventbus.core.EventBusCore (not served): app-wide, lifecycle-aware event bus on coroutine flows.
package com.biubiu.eventbus.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class EventBusCore : ViewModel() {
    private val events = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyEvents = HashMap<String, MutableSharedFlow<Any>>()

    private fun flow(name: String, sticky: Boolean): MutableSharedFlow<Any> = synchronized(this) {
        (if (sticky) stickyEvents else events).getOrPut(name) {
            MutableSharedFlow(if (sticky) 1 else 0, Int.MAX_VALUE)
        }
    }

    /** Observers registered under eventName get value after timeMillis; a sticky observer also gets the last one posted before it. */
    fun postEvent(eventName: String, value: Any, timeMillis: Long) {
        if (timeMillis > 0) {
            @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
            GlobalScope.launch {
                delay(timeMillis)
                postEvent(eventName, value, 0)
            }
            return
        }
        flow(eventName, false).tryEmit(value)
        flow(eventName, true).tryEmit(value)
    }

    /**
     * Calls onReceived on dispatcher for each event posted under eventName, while owner is at least
     * minState; events that arrive below it wait until it is there again. Stops when owner is destroyed.
     * Call on the main thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ): Job {
        val lifecycle = lifecycleOwner.lifecycle
        val job = CoroutineScope(dispatcher).launch(start = CoroutineStart.UNDISPATCHED) {
            flow(eventName, isSticky).collect { value ->
                awaitState(lifecycle, minState)
                onReceived(value as T)
            }
        }
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) job.cancel()
        else lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
        })
        return job
    }

    private suspend fun awaitState(lifecycle: Lifecycle, minState: Lifecycle.State) {
        if (lifecycle.currentState.isAtLeast(minState)) return
        withContext(Dispatchers.Main.immediate) {
            suspendCancellableCoroutine<Unit> { cont ->
                val observer = object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (lifecycle.currentState.isAtLeast(minState)) {
                            lifecycle.removeObserver(this)
                            cont.resume(Unit)
                        }
                    }
                }
                lifecycle.addObserver(observer)
            }
        }
    }
}
