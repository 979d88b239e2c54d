/*
 * Builds the safeteleport command tree as soon as the object is constructed, so creating it once
 * is enough to register the commands. The tree has a root command that shows help, plus reload and
 * debug subcommands, all registered with the given manager. Each handler is a suspending handler
 * run in the plugin's coroutine scope. Each handler replies through plugin.messages with a
 * SafeTeleportMessage key, so messages and the config manager must be usable by the time a command
 * runs.
 */
package online.dorvilio.safeteleport.commands

import com.github.shynixn.mccoroutine.bukkit.scope
import online.dorvilio.engine.command.PaperCommandManager
import online.dorvilio.safeteleport.VeloraSafeTeleportPlugin
import online.dorvilio.safeteleport.enums.SafeTeleportMessage
import org.bukkit.command.CommandSender
import org.incendo.cloud.Command
import org.incendo.cloud.description.CommandDescription
import org.incendo.cloud.kotlin.coroutines.extension.suspendingHandler

/**
 * Registers SafeTeleport commands with the PaperCommandManager.
 */
class SafeTeleportCommands(
    manager: PaperCommandManager,
    private val plugin: VeloraSafeTeleportPlugin
) {
    init {
        // The root gets a name, a description, a permission node and two further strings. The
        // reload and debug subcommands below extend this same builder.
        val root = manager.createRoot(
            "safeteleport",
            "SafeTeleport commands",
            "velorasafeteleport.command",
            "stp", "velorasafeteleport"
        )

        // A bare root command with no subcommand only sends the help message.
        manager.register(root.suspendingHandler(plugin.scope) { ctx ->
            plugin.messages.msg(ctx.sender(), SafeTeleportMessage.HELP)
        })

        registerReload(manager, root)
        registerDebug(manager, root)
    }

    private fun registerReload(manager: PaperCommandManager, root: Command.Builder<CommandSender>) {
        manager.register(
            root.literal("reload")
                .permission("velorasafeteleport.reload")
                .commandDescription(CommandDescription.commandDescription("Reload the plugin configuration"))
                .suspendingHandler(plugin.scope) { ctx ->
                    plugin.reloadPlugin()
                    // The success message is sent only after reloadPlugin returns, so if the
                    // reload throws, the handler exits without reporting success.
                    plugin.messages.msg(ctx.sender(), SafeTeleportMessage.RELOAD_SUCCESS)
                }
        )
    }

    private fun registerDebug(manager: PaperCommandManager, root: Command.Builder<CommandSender>) {
        manager.register(
            root.literal("debug")
                .permission("velorasafeteleport.debug")
                .commandDescription(CommandDescription.commandDescription("View debug status"))
                .suspendingHandler(plugin.scope) { ctx ->
                    val enabled = plugin.configManager.pluginConfig.debug
                    // Reads the debug flag each time the command runs, so it shows the value from
                    // the last load or reload. The command only reports the flag and never toggles
                    // it.
                    plugin.messages.msg(
                        ctx.sender(),
                        SafeTeleportMessage.DEBUG_STATUS,
                        "status" to if (enabled) "enabled" else "disabled"
                    )
                }
        )
    }
}
