/*
 * Decides whether a location can hold a player. hasEnoughSpace runs an optional passable test on
 * the feet and head blocks, then an optional overlap test of a player-sized box against each
 * non-passable block it touches. isBetweenBlocks separately flags cramped spots.
 */
package online.dorvilio.safeteleport.checks

import online.dorvilio.safeteleport.VeloraSafeTeleportPlugin

import org.bukkit.Location
import org.bukkit.entity.Player
import org.bukkit.util.BoundingBox
import kotlin.math.floor

class SpaceCheck(
    private val plugin: VeloraSafeTeleportPlugin
) {

    fun hasEnoughSpace(player: Player, location: Location): Boolean {
        val world = location.world ?: return false

        val feetBlock = location.block
        val headBlock = location.clone().add(0.0, 1.0, 0.0).block

        if (plugin.configManager.pluginConfig.checks.usePassableCheck) {
            if (!feetBlock.isPassable || !headBlock.isPassable) {
                return false
            }
        }

        if (!plugin.configManager.pluginConfig.checks.useBoundingBoxCheck) {
            return true
        }

        // Fixed 0.6 by 1.8 hitbox, centred on x and z, with its base at location.y.
        val width = 0.6
        val height = 1.8

        val playerBox = BoundingBox(
            location.x - width / 2.0,
            location.y,
            location.z - width / 2.0,
            location.x + width / 2.0,
            location.y + height,
            location.z + width / 2.0
        )

        // Flooring gives the block range the box spans; x = 10.5 gives 10.2..10.8, so only column
        // 10, while x = 10.1 gives 9.8..10.4, so columns 9 and 10.
        val minX = floor(playerBox.minX).toInt()
        val maxX = floor(playerBox.maxX).toInt()
        val minY = floor(playerBox.minY).toInt()
        val maxY = floor(playerBox.maxY).toInt()
        val minZ = floor(playerBox.minZ).toInt()
        val maxZ = floor(playerBox.maxZ).toInt()

        for (x in minX..maxX) {
            for (y in minY..maxY) {
                for (z in minZ..maxZ) {
                    val block = world.getBlockAt(x, y, z)
                    if (block.isPassable) continue

                    // Non-passable blocks with no box are skipped; only a real overlap of the two
                    // boxes rejects the spot.
                    val blockBox = block.boundingBox ?: continue
                    if (playerBox.overlaps(blockBox)) {
                        return false
                    }
                }
            }
        }

        return true
    }

    /**
     * False when the world is absent; otherwise true for a passable feet block under two solid
     * blocks, or for solid blocks on both sides along either axis at feet level.
     */
    fun isBetweenBlocks(location: Location): Boolean {
        val world = location.world ?: return false

        val feet = location.block
        val head = feet.getRelative(0, 1, 0)
        val above = feet.getRelative(0, 2, 0)

        if (feet.isPassable && !head.isPassable && !above.isPassable) {
            return true
        }

        val north = world.getBlockAt(feet.x, feet.y, feet.z - 1)
        val south = world.getBlockAt(feet.x, feet.y, feet.z + 1)
        val east = world.getBlockAt(feet.x + 1, feet.y, feet.z)
        val west = world.getBlockAt(feet.x - 1, feet.y, feet.z)

        // Squeezed between two solid blocks on opposite sides
        val blockedZ = !north.isPassable && !south.isPassable
        val blockedX = !east.isPassable && !west.isPassable

        return blockedZ || blockedX
    }
}
