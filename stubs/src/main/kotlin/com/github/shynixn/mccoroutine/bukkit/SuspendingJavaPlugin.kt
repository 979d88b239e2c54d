// Replacement for mccoroutine-bukkit: one coroutine scope a plug-in, on the server's thread, cancelled when it is disabled.
package com.github.shynixn.mccoroutine.bukkit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.bukkit.plugin.Plugin
import org.bukkit.plugin.java.JavaPlugin

private val scopes = HashMap<Plugin, CoroutineScope>()

val Plugin.scope: CoroutineScope
    get() = scopes.getOrPut(this) { CoroutineScope(SupervisorJob() + Dispatchers.Unconfined) }

abstract class SuspendingJavaPlugin : JavaPlugin() {
    override fun onDisable() {
        scope.cancel()
    }
}
