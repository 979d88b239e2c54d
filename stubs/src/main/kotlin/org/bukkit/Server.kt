// Stand-in for the Paper server: loads the plug-ins from their plugin.yml, holds the world, the players and the commands.
package org.bukkit

import net.kyori.adventure.text.Component
import org.bukkit.command.CommandSender
import org.bukkit.command.ConsoleCommandSender
import org.bukkit.entity.Player
import org.bukkit.event.player.PlayerQuitEvent
import org.bukkit.plugin.PluginDescriptionFile
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml
import java.io.File

class Server(val folder: File, private val without: Set<String> = emptySet()) {
    val world = World("world")
    val pluginManager = PluginManager()
    val console = ConsoleCommandSender()
    val players = LinkedHashMap<String, Player>()
    val commands = HashMap<String, (CommandSender, String) -> Unit>()

    fun start() {
        // Plug-ins come from each plugin.yml on the classpath, whereas Paper loads the jars in its
        // plugins folder.
        for (url in javaClass.classLoader.getResources("plugin.yml")) {
            val yml = url.openStream().use { Yaml().load<Map<String, Any?>>(it) }
            val description = PluginDescriptionFile(
                yml["name"] as String, yml["version"].toString(), yml["main"] as String,
                (yml["softdepend"] as? List<*>).orEmpty().map { it.toString() }
            )
            if (description.name in without) continue
            val plugin = Class.forName(description.main).getDeclaredConstructor().newInstance() as JavaPlugin
            plugin.server = this
            plugin.description = description
            plugin.dataFolder = File(folder, "plugins/${description.name}")
            pluginManager.plugins[description.name] = plugin
        }
        pluginManager.plugins.values.forEach { it.onLoad() }
        val done = HashSet<JavaPlugin>()
        pluginManager.plugins.values.forEach { enable(it, done) }
    }

    private fun enable(plugin: JavaPlugin, done: MutableSet<JavaPlugin>) {
        if (!done.add(plugin)) return
        plugin.description.softDepend.mapNotNull { pluginManager.plugins[it] }.forEach { enable(it, done) }
        pluginManager.enablePlugin(plugin)
    }

    fun stop() = pluginManager.plugins.values.reversed().forEach(pluginManager::disablePlugin)

    /**
     * No PlayerJoinEvent is fired here, unlike Bukkit, and players appear at 0.5, 64, 0.5.
     */
    fun join(name: String) = Player(name, this, Location(world, 0.5, 64.0, 0.5)).also { players[name] = it }

    fun quit(name: String) = players.remove(name)?.let { pluginManager.callEvent(PlayerQuitEvent(it)) }

    fun dispatch(sender: CommandSender, line: String) {
        val input = line.removePrefix("/")
        commands[input.substringBefore(" ")]?.invoke(sender, input) ?: sender.sendMessage(Component.text("Unknown command."))
    }
}
