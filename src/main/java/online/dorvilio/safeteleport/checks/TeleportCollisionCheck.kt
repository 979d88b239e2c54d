/*
 * Collision tests for a teleport destination: whether the feet or head block is solid or of a
 * configured material, whether a ray from one block above the start hits a solid block before the
 * target, and whether a rising ray strikes a block's underside. A location with no world counts as
 * illegal, while the two ray tests treat a missing or different world in opposite ways.
 */
package online.dorvilio.safeteleport.checks

import online.dorvilio.safeteleport.VeloraSafeTeleportPlugin

import org.bukkit.FluidCollisionMode
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.BlockFace

class TeleportCollisionCheck(
    private val plugin: VeloraSafeTeleportPlugin
) {

    fun isInsideIllegalBlock(location: Location): Boolean {
        location.world ?: return true

        val feet = location.block
        val head = location.clone().add(0.0, 1.0, 0.0).block

        if (!feet.isPassable || !head.isPassable) {
            return true
        }

        // Config names are parsed on every call; any that Material.valueOf rejects are dropped
        // without error.
        val illegalMaterials = plugin.configManager.pluginConfig.checks.illegalMaterials
            .mapNotNull { runCatching { Material.valueOf(it) }.getOrNull() }
            .toSet()

        return feet.type in illegalMaterials || head.type in illegalMaterials
    }

    fun passesThroughWall(from: Location, to: Location): Boolean {
        if (!plugin.configManager.pluginConfig.checks.useRayTraceCheck) return false

        val world = from.world ?: return true
        // A cross-world move is reported as passing through a wall, so it counts as blocked.
        if (from.world != to.world) return true

        // The ray starts one block above the origin and runs to the target's exact point.
        val start = from.clone().add(0.0, 1.0, 0.0)
        val direction = to.toVector().subtract(start.toVector())
        val distance = direction.length()

        // A near-zero distance would leave nothing to normalize, so it is treated as clear.
        if (distance <= 0.01) return false

        val result = world.rayTraceBlocks(
            start,
            direction.normalize(),
            distance,
            FluidCollisionMode.NEVER,
            true
        )

        val hitBlock = result?.hitBlock ?: return false
        return !hitBlock.isPassable
    }

    fun hitsRoof(from: Location, to: Location): Boolean {
        val world = from.world ?: return false
        if (from.world != to.world) return false

        // Only upward moves can hit a roof.
        if (to.y <= from.y) return false

        val start = from.clone().add(0.0, 1.0, 0.0)
        val direction = to.toVector().subtract(start.toVector())
        val distance = direction.length()

        if (distance <= 0.01) return false

        val result = world.rayTraceBlocks(
            start,
            direction.normalize(),
            distance,
            FluidCollisionMode.NEVER,
            true
        ) ?: return false

        result.hitBlock ?: return false
        val hitFace = result.hitBlockFace ?: return false

        // DOWN is the underside of the struck block, so the rising ray met a ceiling.
        return hitFace == BlockFace.DOWN
    }
}
