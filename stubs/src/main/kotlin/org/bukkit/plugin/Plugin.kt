// Stand-in for the Paper server: plug-ins, their description and the plug-in manager that enables them and calls their listeners.
package org.bukkit.plugin

import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin
import java.io.File
import java.lang.reflect.Method
import java.util.logging.Logger

interface Plugin {
    val logger: Logger
    val description: PluginDescriptionFile
    val dataFolder: File
    val isEnabled: Boolean
}

class PluginDescriptionFile(val name: String, val version: String, val main: String, val softDepend: List<String>)

class PluginManager {
    val plugins = LinkedHashMap<String, JavaPlugin>()
    private val handlers = HashMap<Class<*>, MutableList<Triple<EventHandler, Method, Listener>>>()

    fun getPlugin(name: String): Plugin? = plugins[name]

    fun enablePlugin(plugin: JavaPlugin) {
        plugin.isEnabled = true
        plugin.onEnable()
    }

    fun disablePlugin(plugin: Plugin) {
        if (!plugin.isEnabled) return
        (plugin as JavaPlugin).isEnabled = false
        plugin.onDisable()
    }

    fun registerEvents(listener: Listener, plugin: Plugin) {
        for (method in listener.javaClass.methods) {
            val handler = method.getAnnotation(EventHandler::class.java) ?: continue
            handlers.getOrPut(method.parameterTypes[0]) { mutableListOf() } += Triple(handler, method, listener)
        }
    }

    fun callEvent(event: Event) {
        for ((handler, method, listener) in handlers[event.javaClass].orEmpty().sortedBy { it.first.priority }) {
            if (handler.ignoreCancelled && (event as? Cancellable)?.isCancelled == true) continue
            // A handler that throws ends the dispatch here, unlike Bukkit, which logs each
            // handler's exception and goes on to the rest.
            method.invoke(listener, event)
        }
    }
}
