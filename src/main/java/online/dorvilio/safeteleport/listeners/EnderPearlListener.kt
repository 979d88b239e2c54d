/*
 * Stops an ender pearl from teleporting its thrower when the safe-teleport service rejects where
 * it lands. The pearl is removed on impact and a debug line is logged. A task scheduled for the
 * player then refunds one pearl in survival or adventure and passes the rejection reason to the
 * blocked-pearl action.
 */
package online.dorvilio.safeteleport.listeners

import online.dorvilio.engine.scheduler.EngineScheduler
import online.dorvilio.libs.xseries.XMaterial
import online.dorvilio.safeteleport.VeloraSafeTeleportPlugin
import org.bukkit.GameMode
import org.bukkit.block.BlockFace
import org.bukkit.entity.EnderPearl
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.entity.ProjectileHitEvent

class EnderPearlListener(
    private val plugin: VeloraSafeTeleportPlugin,
    private val scheduler: EngineScheduler
) : Listener {

    @EventHandler(ignoreCancelled = true)
    fun onPearlHit(event: ProjectileHitEvent) {
        val pearl = event.entity as? EnderPearl ?: return
        val player = pearl.shooter as? Player ?: return

        // The landing spot is the block touching the hit face (UP if there is no face), shifted
        // 0.5 on X and Z to its centre; failing that, the hit entity's location, then the pearl's
        // own position.
        val to = event.hitBlock?.getRelative(event.hitBlockFace ?: BlockFace.UP)?.location?.add(0.5, 0.0, 0.5)
            ?: event.hitEntity?.location
            ?: pearl.location
        val from = player.location

        val result = plugin.safeTeleportService.validateEnderPearlTeleport(player, from, to)
        if (result.allowed) {
            return
        }

        pearl.remove()
        plugin.debug(
            "TELEPORT",
            "Blocked ENDER_PEARL for ${player.name}: ${result.reason?.name ?: "unknown"}"
        )

        scheduler.runPlayer(player) {
            // Give the pearl back in game modes where it was consumed
            if (player.gameMode == GameMode.SURVIVAL || player.gameMode == GameMode.ADVENTURE) {
                val pearlItem = XMaterial.ENDER_PEARL.parseItem() ?: return@runPlayer
                val leftover = player.inventory.addItem(pearlItem)
                // addItem returns the stacks that did not fit, so a non-empty result means the
                // inventory was full and the pearl is dropped at the player's feet instead.
                if (leftover.isNotEmpty()) {
                    player.world.dropItemNaturally(player.location, pearlItem)
                }
            }
            plugin.safeTeleportActions.handleBlockedPearlTeleport(player, result.reason)
        }
    }
}
