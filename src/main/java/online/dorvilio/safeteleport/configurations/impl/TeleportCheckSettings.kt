package online.dorvilio.safeteleport.configurations.impl

import eu.okaeri.configs.OkaeriConfig
import eu.okaeri.configs.annotation.Comment

/**
 * Contains all safety checks used by the plugin when validating teleport destinations.
 */
class TeleportCheckSettings : OkaeriConfig() {

    /**
     * Block teleports outside the world border.
     *
     * If enabled, teleport destinations outside the active world border will be denied.
     */
    @Comment(
        "Block teleports outside the world border.",
        "If enabled, teleport destinations outside the active world border will be denied."
    )
    /**
     * On by default, so destinations past the world border are denied unless this is set to false.
     */
    var checkWorldBorder: Boolean = true

    /**
     * Block teleports outside configured bounds.
     *
     * If enabled, the plugin will also validate teleport destinations against the configured
     * minimum and maximum coordinates.
     *
     * This is useful for preventing arena escapes, map glitches, or teleports outside
     * playable regions.
     */
    @Comment(
        "Block teleports outside configured bounds.",
        "If enabled, the plugin will also validate teleport destinations against the configured min/max coordinates.",
        "This is useful for preventing arena escapes, map glitches, or teleports outside playable regions."
    )
    /**
     * Off by default, so the coordinates in bounds have no effect until this is set to true.
     */
    var checkBounds: Boolean = false

    /**
     * Use bounding box overlap checks for destination safety.
     *
     * If enabled, the plugin checks whether the player's hitbox would overlap with
     * nearby blocks at the target location.
     *
     * This helps catch teleports into tight spaces even when simple block checks may look safe.
     */
    @Comment(
        "Use bounding box overlap checks for destination safety.",
        "If enabled, the plugin checks whether the player's hitbox would overlap with nearby blocks at the target location.",
        "This helps catch teleports into tight spaces even when simple block checks may look safe."
    )
    var useBoundingBoxCheck: Boolean = true

    /**
     * Use passable checks on destination blocks.
     *
     * If enabled, the plugin checks whether the feet and head blocks at the destination are passable.
     *
     * This is a fast basic safety check before more advanced collision logic is applied.
     */
    @Comment(
        "Use passable checks on destination blocks.",
        "If enabled, the plugin checks whether the feet and head blocks at the destination are passable.",
        "This is a fast basic safety check before more advanced collision logic is applied."
    )
    /**
     * On by default alongside useBoundingBoxCheck, so the passable check and the hitbox check both
     * apply out of the box.
     */
    var usePassableCheck: Boolean = true

    /**
     * Use ray tracing to detect wall clipping.
     *
     * If enabled, the plugin traces the teleport path to detect cases where players
     * may clip through walls or solid obstacles.
     *
     * This is mainly useful for ender pearl glitch prevention.
     */
    @Comment(
        "Use ray tracing to detect wall clipping.",
        "If enabled, the plugin traces the teleport path to detect cases where players may clip through walls or solid obstacles.",
        "This is mainly useful for ender pearl glitch prevention."
    )
    /**
     * On by default, matching enderPearl being the recommended cause to monitor.
     */
    var useRayTraceCheck: Boolean = true

    /**
     * Materials considered illegal teleport destinations.
     *
     * If a teleport lands inside one of these materials, it will be treated as unsafe and blocked.
     */
    @Comment(
        "Materials considered illegal teleport destinations.",
        "If a teleport lands inside one of these materials, it will be treated as unsafe and blocked."
    )
    /**
     * Entries are plain name strings, not Material values, so nothing here checks that each name
     * exists. The list is mutable so a loaded config can replace or extend it.
     */
    var illegalMaterials: MutableList<String> = mutableListOf(
        "BARRIER",
        "BEDROCK",
        "END_PORTAL",
        "END_PORTAL_FRAME",
        "NETHER_PORTAL"
    )

    /**
     * Configured bounds settings.
     *
     * These settings define the allowed coordinate area for teleport destinations
     * when bounds checking is enabled.
     */
    @Comment(
        "Configured bounds settings.",
        "These settings define the allowed coordinate area for teleport destinations when bounds checking is enabled."
    )
    /**
     * Always a non-null instance, even while checkBounds is false, so callers can read it without
     * a null check.
     */
    var bounds: BoundsSettings = BoundsSettings()
}
