/*
 * Keeps each player's last safe location up to date. Every move into a new block that passes the
 * space check is stored through a task scheduled for that player. When the player quits, the entry
 * is removed the same way.
 */
package online.dorvilio.safeteleport.listeners

import online.dorvilio.engine.scheduler.EngineScheduler
import online.dorvilio.safeteleport.VeloraSafeTeleportPlugin
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerMoveEvent
import org.bukkit.event.player.PlayerQuitEvent

class PlayerSafeLocationListener(
    private val plugin: VeloraSafeTeleportPlugin,
    private val scheduler: EngineScheduler
) : Listener {

    @EventHandler(ignoreCancelled = true)
    fun onMove(event: PlayerMoveEvent) {
        val to = event.to ?: return
        val from = event.from
        // Only react when the player enters a different block
        if (from.blockX == to.blockX && from.blockY == to.blockY && from.blockZ == to.blockZ) return

        val player = event.player

        // The target location is captured before scheduling, so the stored value is the block just
        // entered even if the player moves on before the task runs.
        if (plugin.spaceCheck.hasEnoughSpace(player, to)) {
            scheduler.runPlayer(player) {
                plugin.lastSafeLocationService.setLastSafeLocation(player.uniqueId, to)
            }
        }
    }

    @EventHandler
    fun onQuit(event: PlayerQuitEvent) {
        val player = event.player

        scheduler.runPlayer(player) {
            plugin.lastSafeLocationService.remove(player.uniqueId)
        }
    }
}
