/*
 * Turns configured message templates into Adventure components, filling in the prefix and any
 * placeholders. load must run before any other call, since it binds the lateinit config. reload
 * re-reads that same config object, then rebuilds the per-key component cache. Each rebuild writes
 * missing default texts back into the config and saves it.
 */
package online.dorvilio.safeteleport.service

import net.kyori.adventure.text.Component
import online.dorvilio.mccommon.ComponentUtil
import online.dorvilio.safeteleport.configurations.ConfigManager
import online.dorvilio.safeteleport.configurations.impl.SafeTeleportMessagesConfig
import online.dorvilio.safeteleport.enums.SafeTeleportMessage
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import java.util.concurrent.ConcurrentHashMap

class SafeTeleportMessagesService(
    private val configManager: ConfigManager
) {

    lateinit var config: SafeTeleportMessagesConfig
        private set

    private val cache = ConcurrentHashMap<String, Component>()

    fun load() {
        config = configManager.messagesConfig
        buildCache()
    }

    fun reload() {
        config.load(true)
        buildCache()
    }

    private fun buildCache() {
        cache.clear()
        val prefix = config.prefix

        for (msg in SafeTeleportMessage.entries) {
            // A key missing from the config gets the enum default, which is also stored back so
            // the save below persists it.
            val raw = config.messages[msg.key] ?: msg.default.also { config.messages[msg.key] = it }
            val parsed = raw.replace("{prefix}", prefix)
            cache[msg.key] = ComponentUtil.parse(parsed)
        }

        config.save()
    }

    /**
     * Reads templates straight from config and falls back to the default without storing it.
     * {player} is replaced only when the sender is a Player, so a console sender keeps the literal
     * token.
     */
    fun format(sender: CommandSender?, message: SafeTeleportMessage, vararg placeholders: Pair<String, Any>): Component {
        val raw = config.messages[message.key] ?: message.default
        var result = raw.replace("{prefix}", config.prefix)

        (sender as? Player)?.let { result = result.replace("{player}", it.name) }
        placeholders.forEach { (key, value) -> result = result.replace("{$key}", value.toString()) }

        return ComponentUtil.parse(result)
    }

    fun msg(sender: CommandSender, message: SafeTeleportMessage, vararg placeholders: Pair<String, Any>) {
        val component = format(sender, message, *placeholders)
        sender.sendMessage(component)
    }
}
