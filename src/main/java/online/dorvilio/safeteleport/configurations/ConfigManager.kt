/*
 * Loads each configuration class from a YAML file in the plugin's data folder and keeps the loaded
 * instances for the rest of the plugin. loadAll must run before either property is read or
 * reloadAll is called, because both properties are lateinit. reloadAll reloads the same instances
 * in place instead of creating new ones.
 */
package online.dorvilio.safeteleport.configurations

import eu.okaeri.configs.OkaeriConfig
import eu.okaeri.configs.serdes.commons.SerdesCommons
import eu.okaeri.configs.yaml.bukkit.YamlBukkitConfigurer
import eu.okaeri.configs.yaml.bukkit.serdes.SerdesBukkit
import online.dorvilio.safeteleport.configurations.impl.SafeTeleportMessagesConfig
import online.dorvilio.safeteleport.configurations.impl.SafeTeleportPluginConfig
import online.dorvilio.safeteleport.configurations.serdes.MiniMessageSerdesPack
import org.bukkit.plugin.java.JavaPlugin
import java.io.File

/**
 * Handles loading and reloading of configuration files.
 */
class ConfigManager(
    private val plugin: JavaPlugin
) {
    lateinit var pluginConfig: SafeTeleportPluginConfig
        private set
    lateinit var messagesConfig: SafeTeleportMessagesConfig
        private set

    fun <T : OkaeriConfig> load(fileName: String, config: T): T {
        plugin.dataFolder.mkdirs()

        config.withBindFile(File(plugin.dataFolder, fileName))
        config.withConfigurer(YamlBukkitConfigurer())

        // This reads config.configurer, so it has to come after withConfigurer above.
        config.configurer.register(MiniMessageSerdesPack())
        config.withSerdesPack { it.register(SerdesBukkit()) }
        config.withSerdesPack { it.register(SerdesCommons()) }

        config.saveDefaults()
        config.withRemoveOrphans(true)
        // Loading with true also saves the file back. With orphan removal on, keys that have no
        // matching field are dropped and missing keys are added.
        config.load(true)

        return config
    }

    fun loadAll() {
        pluginConfig = load("settings.yml", SafeTeleportPluginConfig())
        messagesConfig = load("messages.yml", SafeTeleportMessagesConfig())
    }

    fun reloadAll() {
        reload(pluginConfig)
        reload(messagesConfig)
    }

    private fun reload(config: OkaeriConfig) {
        config.load(true)
    }
}
