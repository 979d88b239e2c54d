// Stand-in for the Paper server: the base class of a plug-in's main class.
package org.bukkit.plugin.java

import net.kyori.adventure.text.logger.slf4j.ComponentLogger
import org.bukkit.Server
import org.bukkit.plugin.Plugin
import org.bukkit.plugin.PluginDescriptionFile
import java.io.File
import java.util.logging.Logger

/**
 * Nothing here sets these fields or calls onLoad or onEnable, which Paper's plugin loader does.
 */
abstract class JavaPlugin : Plugin {
    lateinit var server: Server
    override lateinit var description: PluginDescriptionFile
    override lateinit var dataFolder: File
    override var isEnabled = false
    override val logger: Logger by lazy { Logger.getLogger(description.name) }
    val componentLogger: ComponentLogger by lazy { ComponentLogger.logger(description.name) }

    open fun onLoad() {}

    open fun onEnable() {}

    open fun onDisable() {}
}
