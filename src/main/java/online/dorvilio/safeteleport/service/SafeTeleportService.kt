/*
 * Decides whether a player's ender pearl, chorus fruit or other teleport may land at its target,
 * and returns an allowed or blocked result with the first failing reason. Each entry point reads
 * the current plugin config and returns allowed at once if its feature is switched off. Otherwise
 * it hands the shared work to validateTeleport, which runs the bypass, border, bounds,
 * inside-block, space and wall checks in a fixed order and stops at the first failure. Pearls get
 * two extra checks after that. Every decision is logged through plugin.debug, with one tag per
 * path.
 */
package online.dorvilio.safeteleport.service

import online.dorvilio.safeteleport.VeloraSafeTeleportPlugin
import online.dorvilio.safeteleport.checks.SpaceCheck
import online.dorvilio.safeteleport.checks.TeleportBoundsCheck
import online.dorvilio.safeteleport.checks.TeleportCollisionCheck
import online.dorvilio.safeteleport.enums.TeleportBlockReason
import online.dorvilio.safeteleport.model.TeleportValidationResult
import org.bukkit.Location
import org.bukkit.entity.Player

class SafeTeleportService(
    private val plugin: VeloraSafeTeleportPlugin,
    private val collisionCheck: TeleportCollisionCheck,
    private val boundsCheck: TeleportBoundsCheck,
    private val spaceCheck: SpaceCheck,
    private val lastSafeLocationService: LastSafeLocationService
) {

    fun validateEnderPearlTeleport(player: Player, from: Location, to: Location): TeleportValidationResult {
        val config = plugin.configManager.pluginConfig

        plugin.debug("PEARL", "Validate ${player.name} from ${loc(from)} -> ${loc(to)}")

        if (!config.enderPearl.enabled) {
            plugin.debug("PEARL", "Disabled → allowed")
            return TeleportValidationResult.allowed()
        }

        val base = validateTeleport(
            player = player,
            from = from,
            to = to,
            preventInsideBlockTeleports = config.enderPearl.preventInsideBlockTeleports,
            requireEnoughSpace = config.enderPearl.requireEnoughSpace,
            preventWallGlitches = config.enderPearl.preventWallGlitches
        )

        if (!base.allowed) {
            plugin.debug("PEARL", "Blocked (base): ${base.reason}")
            return base
        }

        // These run only after the base checks pass, so a target that fails both reports the base
        // reason. A bypass permission only ends validateTeleport early, so a bypassing player is
        // still subject to these two pearl checks.
        if (config.enderPearl.denyBetweenBlocks && spaceCheck.isBetweenBlocks(to)) {
            plugin.debug("PEARL", "Blocked: BETWEEN_BLOCKS")
            return TeleportValidationResult.blocked(TeleportBlockReason.BETWEEN_BLOCKS)
        }

        if (config.enderPearl.roofCheck && collisionCheck.hitsRoof(from, to)) {
            plugin.debug("PEARL", "Blocked: ROOF_CLIP")
            return TeleportValidationResult.blocked(TeleportBlockReason.ROOF_CLIP)
        }

        plugin.debug("PEARL", "Allowed")
        return TeleportValidationResult.allowed()
    }

    fun validateChorusFruitTeleport(player: Player, from: Location, to: Location): TeleportValidationResult {
        val config = plugin.configManager.pluginConfig

        plugin.debug("CHORUS", "Validate ${player.name} from ${loc(from)} -> ${loc(to)}")

        if (!config.chorusFruit.enabled) {
            plugin.debug("CHORUS", "Disabled → allowed")
            return TeleportValidationResult.allowed()
        }

        // Chorus fruit never runs the through-wall check, whatever the config holds. Only its
        // inside-block and space flags come from its config section.
        return validateTeleport(
            player = player,
            from = from,
            to = to,
            preventInsideBlockTeleports = config.chorusFruit.preventInsideBlockTeleports,
            requireEnoughSpace = config.chorusFruit.requireEnoughSpace,
            preventWallGlitches = false
        )
    }

    /**
     * Has no per-feature toggle, and every check flag is forced on. Only the global bypass, border
     * and bounds settings still come from config.
     */
    fun validateGenericTeleport(player: Player, from: Location, to: Location): TeleportValidationResult {
        plugin.debug("GENERIC", "Validate ${player.name} from ${loc(from)} -> ${loc(to)}")

        return validateTeleport(
            player = player,
            from = from,
            to = to,
            preventInsideBlockTeleports = true,
            requireEnoughSpace = true,
            preventWallGlitches = true
        )
    }

    /**
     * The first failing check decides the reason. For example, a target that is both outside the
     * border and inside a block reports OUTSIDE_WORLD_BORDER.
     */
    private fun validateTeleport(
        player: Player,
        from: Location,
        to: Location,
        preventInsideBlockTeleports: Boolean,
        requireEnoughSpace: Boolean,
        preventWallGlitches: Boolean
    ): TeleportValidationResult {
        val config = plugin.configManager.pluginConfig

        // Bypass needs both the config switch and the permission. When both hold, every check
        // below is skipped, including border and bounds.
        if (config.general.allowBypass &&
            player.hasPermission(config.general.bypassPermission)
        ) {
            plugin.debug("TELEPORT", "Bypass permission → allowed")
            return TeleportValidationResult.allowed()
        }

        if (config.checks.checkWorldBorder && !boundsCheck.isInsideWorldBorder(to)) {
            plugin.debug("TELEPORT", "Blocked: OUTSIDE_WORLD_BORDER")
            return TeleportValidationResult.blocked(TeleportBlockReason.OUTSIDE_WORLD_BORDER)
        }

        if (config.checks.checkBounds && !boundsCheck.isInsideConfiguredBounds(to)) {
            plugin.debug("TELEPORT", "Blocked: OUTSIDE_CONFIGURED_BOUNDS")
            return TeleportValidationResult.blocked(TeleportBlockReason.OUTSIDE_CONFIGURED_BOUNDS)
        }

        if (preventInsideBlockTeleports && collisionCheck.isInsideIllegalBlock(to)) {
            plugin.debug("TELEPORT", "Blocked: INSIDE_BLOCK")
            return TeleportValidationResult.blocked(TeleportBlockReason.INSIDE_BLOCK)
        }

        if (requireEnoughSpace && !spaceCheck.hasEnoughSpace(player, to)) {
            plugin.debug("TELEPORT", "Blocked: NOT_ENOUGH_SPACE")
            return TeleportValidationResult.blocked(TeleportBlockReason.NOT_ENOUGH_SPACE)
        }

        if (preventWallGlitches && collisionCheck.passesThroughWall(from, to)) {
            plugin.debug("TELEPORT", "Blocked: THROUGH_WALL")
            return TeleportValidationResult.blocked(TeleportBlockReason.THROUGH_WALL)
        }

        plugin.debug("TELEPORT", "Allowed")
        return TeleportValidationResult.allowed()
    }

    /**
     * Only reads the stored location and never stores one. The Location comes back as a clone, so
     * the caller may change it freely.
     */
    fun getLastSafeLocation(player: Player): Location? {
        val loc = lastSafeLocationService.getLastSafeLocation(player.uniqueId)

        plugin.debug(
            "SAFELOC",
            "Get last safe location for ${player.name}: ${loc?.let { loc(it) } ?: "null"}"
        )

        return loc
    }

    /**
     * Formats as world:x,y,z using block coordinates, for example world:12,64,-3. A Location with
     * no world prints its name as null.
     */
    private fun loc(loc: Location): String {
        return "${loc.world?.name}:${loc.blockX},${loc.blockY},${loc.blockZ}"
    }
}
