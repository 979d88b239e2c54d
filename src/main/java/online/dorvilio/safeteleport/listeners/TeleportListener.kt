/*
 * Validates player teleports at the highest priority, but only for causes enabled in the config,
 * and picks the pearl, chorus-fruit or generic check by cause. A rejected teleport is cancelled
 * and logged, and then a task scheduled for the player runs the matching blocked-teleport action
 * with the reason. HIGHEST priority runs after lower-priority handlers that may have changed the
 * destination. ignoreCancelled skips teleports that are already stopped.
 */
package online.dorvilio.safeteleport.listeners

import online.dorvilio.engine.scheduler.EngineScheduler
import online.dorvilio.safeteleport.VeloraSafeTeleportPlugin
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerTeleportEvent

class TeleportListener(
    private val plugin: VeloraSafeTeleportPlugin,
    private val scheduler: EngineScheduler
) : Listener {

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    fun onTeleport(event: PlayerTeleportEvent) {
        if (!shouldListen(event.cause)) {
            return
        }

        val player = event.player
        val from = event.from
        val to = event.to
        val result = when (event.cause) {
            PlayerTeleportEvent.TeleportCause.ENDER_PEARL ->
                plugin.safeTeleportService.validateEnderPearlTeleport(player, from, to)

            PlayerTeleportEvent.TeleportCause.CHORUS_FRUIT ->
                plugin.safeTeleportService.validateChorusFruitTeleport(player, from, to)

            else -> plugin.safeTeleportService.validateGenericTeleport(player, from, to)
        }

        if (result.allowed) {
            return
        }

        // Cancelling keeps the player where they were; the follow-up action runs later through the
        // scheduler rather than inside the event.
        event.isCancelled = true
        plugin.debug(
            "TELEPORT",
            "Blocked ${event.cause.name} for ${player.name}: ${result.reason?.name ?: "unknown"}"
        )

        scheduler.runPlayer(player) {
            // This uses the same three-way split as the validation above, so each cause reaches
            // the action that matches the check it failed.
            when (event.cause) {
                PlayerTeleportEvent.TeleportCause.ENDER_PEARL ->
                    plugin.safeTeleportActions.handleBlockedPearlTeleport(player, result.reason)

                PlayerTeleportEvent.TeleportCause.CHORUS_FRUIT ->
                    plugin.safeTeleportActions.handleBlockedChorusTeleport(player, result.reason)

                else -> plugin.safeTeleportActions.handleBlockedGenericTeleport(player, result.reason)
            }
        }
    }

    /**
     * Maps each teleport cause to its on/off flag in the causes config. The when has no else
     * branch, so it must list every TeleportCause constant. A cause whose flag is false skips
     * validation entirely.
     */
    private fun shouldListen(cause: PlayerTeleportEvent.TeleportCause): Boolean {
        val config = plugin.configManager.pluginConfig.causes
        return when (cause) {
            PlayerTeleportEvent.TeleportCause.ENDER_PEARL -> config.enderPearl
            PlayerTeleportEvent.TeleportCause.CHORUS_FRUIT -> config.chorusFruit
            PlayerTeleportEvent.TeleportCause.COMMAND -> config.command
            PlayerTeleportEvent.TeleportCause.PLUGIN -> config.plugin
            PlayerTeleportEvent.TeleportCause.NETHER_PORTAL -> config.netherPortal
            PlayerTeleportEvent.TeleportCause.END_PORTAL -> config.endPortal
            PlayerTeleportEvent.TeleportCause.SPECTATE -> config.spectate
            PlayerTeleportEvent.TeleportCause.END_GATEWAY -> config.endGateway
            PlayerTeleportEvent.TeleportCause.DISMOUNT -> config.dismount
            PlayerTeleportEvent.TeleportCause.EXIT_BED -> config.exitBed
            PlayerTeleportEvent.TeleportCause.UNKNOWN -> config.unknown
        }
    }
}
