/*
 * Reacts to a refused teleport. Each public entry point picks a message and says whether rollback
 * is allowed. The shared handler then either moves the player to the last safe location held by
 * the safe teleport service or tells them why the teleport was blocked. Pearl refusals never roll
 * back.
 */
package online.dorvilio.safeteleport.actions

import online.dorvilio.safeteleport.VeloraSafeTeleportPlugin
import online.dorvilio.safeteleport.enums.SafeTeleportMessage
import online.dorvilio.safeteleport.enums.TeleportBlockReason

import org.bukkit.entity.Player

class SafeTeleportActions(
    private val plugin: VeloraSafeTeleportPlugin
) {

    fun handleBlockedPearlTeleport(player: Player, reason: TeleportBlockReason?) {
        handleBlockedTeleport(
            player = player,
            reason = reason,
            message = SafeTeleportMessage.PEARL_BLOCKED,
            allowFallback = false
        )
    }

    fun handleBlockedChorusTeleport(player: Player, reason: TeleportBlockReason?) {
        handleBlockedTeleport(
            player = player,
            reason = reason,
            message = SafeTeleportMessage.CHORUS_BLOCKED,
            allowFallback = true
        )
    }

    fun handleBlockedGenericTeleport(player: Player, reason: TeleportBlockReason?) {
        handleBlockedTeleport(
            player = player,
            reason = reason,
            message = SafeTeleportMessage.TELEPORT_BLOCKED,
            allowFallback = true
        )
    }

    private fun handleBlockedTeleport(
        player: Player,
        reason: TeleportBlockReason?,
        message: SafeTeleportMessage,
        allowFallback: Boolean
    ) {
        // Looked up even when fallback is disallowed; a null result simply forces the message
        // path.
        val fallback = plugin.safeTeleportService.getLastSafeLocation(player)

        if (
            allowFallback &&
            plugin.configManager.pluginConfig.fallback.rollbackToLastSafeLocation &&
            fallback != null
        ) {
            // The move is asynchronous, so the confirmation is sent without waiting for it, and
            // returning here skips the blocked message.
            player.teleportAsync(fallback)
            plugin.messages.msg(player, SafeTeleportMessage.MOVED_TO_SAFE_LOCATION)
            return
        }

        plugin.messages.msg(
            player,
            message,
            "reason" to (reason?.name ?: "unknown")
        )
    }
}
