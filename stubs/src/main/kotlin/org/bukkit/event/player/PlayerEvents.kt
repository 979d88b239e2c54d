// Stand-in for the Paper server: the player events VeloraSafeTeleport listens to.
package org.bukkit.event.player

import org.bukkit.Location
import org.bukkit.entity.Player
import org.bukkit.event.Cancellable
import org.bukkit.event.Event

open class PlayerMoveEvent(val player: Player, val from: Location, var to: Location) : Event(), Cancellable {
    override var isCancelled = false
}

class PlayerTeleportEvent(player: Player, from: Location, to: Location, val cause: TeleportCause) :
    PlayerMoveEvent(player, from, to) {
    enum class TeleportCause {
        ENDER_PEARL, COMMAND, PLUGIN, NETHER_PORTAL, END_PORTAL, SPECTATE, END_GATEWAY, CHORUS_FRUIT, DISMOUNT, EXIT_BED, UNKNOWN
    }
}

/**
 * Unlike Paper's, this quit event holds no quit message.
 */
class PlayerQuitEvent(val player: Player) : Event()
