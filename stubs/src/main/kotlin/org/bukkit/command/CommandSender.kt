// Stand-in for the Paper server: whoever types commands and receives messages, printed as plain text.
package org.bukkit.command

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer

abstract class CommandSender(val name: String) {
    val messages = mutableListOf<String>()

    abstract fun hasPermission(permission: String): Boolean

    fun sendMessage(message: Component) {
        // Kept and printed as plain text, so styling is lost; Paper delivers the styled component.
        val text = PlainTextComponentSerializer.plainText().serialize(message)
        messages += text
        println("[$name] $text")
    }
}

class ConsoleCommandSender : CommandSender("Console") {
    override fun hasPermission(permission: String) = true
}
