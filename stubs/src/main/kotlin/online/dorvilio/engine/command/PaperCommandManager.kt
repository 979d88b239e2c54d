// Stand-in for VeloraEngine's command manager: cloud commands whose roots the stand-in server routes typed lines to.
package online.dorvilio.engine.command

import net.kyori.adventure.text.Component
import org.bukkit.Server
import org.bukkit.command.CommandSender
import org.incendo.cloud.Command
import org.incendo.cloud.CommandManager
import org.incendo.cloud.description.Description
import org.incendo.cloud.exception.NoPermissionException
import org.incendo.cloud.execution.ExecutionCoordinator
import org.incendo.cloud.internal.CommandRegistrationHandler
import java.util.concurrent.CompletionException

class PaperCommandManager(private val server: Server) : CommandManager<CommandSender>(
    ExecutionCoordinator.simpleCoordinator(),
    CommandRegistrationHandler.nullCommandRegistrationHandler()
) {
    override fun hasPermission(sender: CommandSender, permission: String) = sender.hasPermission(permission)

    fun createRoot(name: String, description: String, permission: String, vararg aliases: String): Command.Builder<CommandSender> {
        (listOf(name) + aliases).forEach { server.commands[it] = ::execute }
        return commandBuilder(name, Description.of(description), *aliases).permission(permission)
    }

    fun register(builder: Command.Builder<CommandSender>) {
        command(builder)
    }

    private fun execute(sender: CommandSender, line: String) {
        commandExecutor().executeCommand(sender, line).whenComplete { _, error ->
            val cause = (error as? CompletionException)?.cause ?: error ?: return@whenComplete
            val text = if (cause is NoPermissionException) "You do not have permission to run this command." else "Invalid command: ${cause.message}"
            sender.sendMessage(Component.text(text))
        }
    }
}
