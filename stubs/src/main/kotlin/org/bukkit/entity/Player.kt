// Stand-in for the Paper server: players and thrown ender pearls.
package org.bukkit.entity

import org.bukkit.GameMode
import org.bukkit.Location
import org.bukkit.Server
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.command.CommandSender
import org.bukkit.event.entity.ProjectileHitEvent
import org.bukkit.event.player.PlayerMoveEvent
import org.bukkit.event.player.PlayerTeleportEvent
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause
import org.bukkit.inventory.PlayerInventory
import java.util.UUID
import java.util.concurrent.CompletableFuture

open class Entity(var location: Location)

class EnderPearl(val shooter: Player, location: Location) : Entity(location) {
    var isDead = false

    fun remove() {
        isDead = true
    }
}

class Player(name: String, private val server: Server, location: Location) : CommandSender(name) {
    var location = location
        private set
    val uniqueId: UUID = UUID.nameUUIDFromBytes(name.toByteArray())
    val world get() = location.world!!
    var gameMode = GameMode.SURVIVAL
    val inventory = PlayerInventory()
    val permissions = HashSet<String>()

    /**
     * Only names added to permissions count, whereas Bukkit also grants permissions through their
     * defaults and to operators.
     */
    override fun hasPermission(permission: String) = permission in permissions

    fun move(to: Location) = moveWith(PlayerMoveEvent(this, location.clone(), to))

    fun teleport(to: Location, cause: TeleportCause) = moveWith(PlayerTeleportEvent(this, location.clone(), to, cause))

    /**
     * Completes at once, whereas Paper's teleportAsync may complete later, after loading the
     * target chunk.
     */
    fun teleportAsync(to: Location): CompletableFuture<Boolean> = CompletableFuture.completedFuture(teleport(to, TeleportCause.PLUGIN))

    /** Throws an ender pearl that strikes the face of the block and lands in the block beside that face. */
    fun throwEnderPearl(block: Block, face: BlockFace = BlockFace.UP) {
        val target = block.getRelative(face).location.add(0.5, 0.0, 0.5)
        val pearl = EnderPearl(this, target.clone())
        server.pluginManager.callEvent(ProjectileHitEvent(pearl, block, null, face))
        if (!pearl.isDead) teleport(target, TeleportCause.ENDER_PEARL)
    }

    private fun moveWith(event: PlayerMoveEvent): Boolean {
        server.pluginManager.callEvent(event)
        if (!event.isCancelled) location = event.to
        return !event.isCancelled
    }
}
