/*
 * Application entry point that, at startup, publishes itself through the companion, prepares
 * storage, starts the event bus and the Telink SDK, builds the mesh credentials, then starts the
 * light service and SmartConfig. The companion holds process-wide state (mesh, nowKey, jobTask)
 * that other code reads directly. getMesh must run before updateMesh, because updateMesh reads
 * nowKey, which only getMesh assigns here.
 */
package com.telvotor.kotlindpwork.core

import com.biubiu.eventbus.EventBusInitializer
import com.ralvanix.dpwork.annotation.net.DoveInit
import com.ralvanix.dpwork.core.kotlin.DpApplicationKt
import com.telvotor.kotlindpwork.bean.Mesh
import com.telvotor.kotlindpwork.database.table.KeyTable
import com.telvotor.kotlindpwork.net.JobTask
import com.telvotor.kotlindpwork.pair.SmartConfig
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telink.TelinkApplication
import com.telink.bluetooth.light.LightAdapter

class CoreApp : DpApplicationKt() {

    companion object {
        const val factoryName = "ARK"
        const val factoryPassword = "4321"

        @DoveInit(interfaceClass = JobTask::class, url = "http://203.0.113.1:8082/")
        lateinit var jobTask: JobTask

        lateinit var once: CoreApp
        lateinit var mesh: Mesh
        lateinit var nowKey: KeyTable

        /**
         * Checks the lateinit backing field, so callers can test for a mesh without triggering
         * UninitializedPropertyAccessException.
         */
        fun hasMesh() = ::mesh.isInitialized
    }

    override fun initApp() {
        super.initApp()
        once = this
        // The helper is built only when an external files path exists; getMesh calls
        // DatabaseHelper.get(), so this must come first.
        applicationContext.getExternalFilesDir(null)?.absolutePath?.let {
            DatabaseHelper(this, it, null, 1)
        }
        EventBusInitializer.init(this)
        TelinkApplication.onCreate(this)
        // getMesh already assigns mesh, so setupMesh stores the same object again.
        setupMesh(getMesh())
        TelinkApplication.getInstance().startLightService(TelinkLightService::class.java)
        SmartConfig.init(this)
    }

    fun refreshSmartConfig() {
        SmartConfig.init(this)
    }

    private fun setupMesh(mesh: Mesh) {
        CoreApp.mesh = mesh
    }

    /**
     * Replaces the mesh with one rebuilt from the current nowKey and points LightAdapter at those
     * credentials with scanning off.
     */
    fun updateMesh() {
        mesh = Mesh()
        mesh.apply {
            this.name = nowKey.username
            this.password = nowKey.password
            this.factoryName = CoreApp.factoryName
            this.factoryPassword = CoreApp.factoryPassword
        }
        LightAdapter.scanMode = false
        LightAdapter.meshSupName = nowKey.username
        LightAdapter.meshSupPass = nowKey.password
    }

    fun getMesh(): Mesh {
        // Only the first call builds the mesh; later calls return the cached one.
        if (!hasMesh()) {
            mesh = Mesh()

            val key: KeyTable? = DatabaseHelper.get().lastKey()
            if (key == null) {
                // With no stored key, a new grade-1 key is saved, so lastKey finds it next launch.
                nowKey = DatabaseHelper.get().newKey().also {
                    it.grade = 1
                }
                DatabaseHelper.get().insertKey(nowKey)
            } else {
                nowKey = key
            }

            mesh.name = nowKey.username
            mesh.password = nowKey.password
            mesh.factoryName = CoreApp.factoryName
            mesh.factoryPassword = CoreApp.factoryPassword
        }

        return mesh
    }

    override fun onTerminate() {
        super.onTerminate()
        TelinkApplication.getInstance().doDestroy()
    }
}
