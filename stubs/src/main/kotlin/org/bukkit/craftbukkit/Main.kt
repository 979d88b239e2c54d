// Stand-in for the Paper server's console: starts the server, reads console lines from standard input, then stops it.
@file:JvmName("Main")

package org.bukkit.craftbukkit

import org.bukkit.GameMode
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.block.BlockFace
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause
import java.io.File

/** Arguments name the plug-ins to leave out, e.g. VeloraEngine. */
fun main(args: Array<String>) {
    System.setProperty("java.util.logging.SimpleFormatter.format", "[%4\$s] %5\$s%6\$s%n")
    val server = Server(File("."), args.toSet())
    server.start()
    // Each line is a script verb such as join, setblock or pearl. A Paper console runs typed lines
    // as commands, which here need the cmd verb.
    for (line in generateSequence(::readLine)) {
        val words = line.trim().split(Regex("\\s+"))
        runCatching {
            val player by lazy { server.players[words[1]] ?: error("${words[1]} is not online") }
            val at by lazy { Location(server.world, words[2].toDouble(), words[3].toDouble(), words[4].toDouble()) }
            when (words[0]) {
                "join" -> server.join(words[1])
                "quit" -> server.quit(words[1])
                "perm" -> player.permissions += words[2]
                "gamemode" -> player.gameMode = GameMode.valueOf(words[2].uppercase())
                "setblock" -> server.world.setType(words[1].toInt(), words[2].toInt(), words[3].toInt(), Material.valueOf(words[4].uppercase()))
                "border" -> server.world.worldBorder.size = words[1].toDouble()
                "move" -> player.move(at)
                "tp" -> player.teleport(at, TeleportCause.valueOf(words[5].uppercase()))
                "pearl" -> player.throwEnderPearl(
                    server.world.getBlockAt(words[2].toInt(), words[3].toInt(), words[4].toInt()),
                    BlockFace.valueOf(words.getOrElse(5) { "UP" }.uppercase())
                )
                "cmd" -> server.dispatch(if (words[1] == "console") server.console else player, words.drop(2).joinToString(" "))
                "where" -> Unit
                "" -> return@runCatching
                else -> error("unknown line: $line")
            }
            if (words[0] in setOf("move", "tp", "pearl", "where")) {
                println("${player.name} stands at ${player.location} in ${player.gameMode}, inventory ${player.inventory.contents}")
            }
        }.onFailure { println("Error: ${it.message}") }
    }
    server.stop()
}
