/*
 * Checks a location against its world's border and against a coordinate box read from config.
 */
package online.dorvilio.safeteleport.checks

import online.dorvilio.safeteleport.VeloraSafeTeleportPlugin

import org.bukkit.Location

class TeleportBoundsCheck(
    private val plugin: VeloraSafeTeleportPlugin
) {

    fun isInsideWorldBorder(location: Location): Boolean {
        val world = location.world ?: return false
        return world.worldBorder.isInside(location)
    }

    fun isInsideConfiguredBounds(location: Location): Boolean {
        val world = location.world ?: return false
        val bounds = plugin.configManager.pluginConfig.checks.bounds

        // With a non-empty world list, unlisted worlds are exempt and pass; an empty list applies
        // the box to every world. Each range includes both ends.
        if (bounds.enabledWorlds.isNotEmpty() && world.name !in bounds.enabledWorlds) {
            return true
        }

        return location.x in bounds.minX..bounds.maxX &&
            location.y in bounds.minY..bounds.maxY &&
            location.z in bounds.minZ..bounds.maxZ
    }
}
