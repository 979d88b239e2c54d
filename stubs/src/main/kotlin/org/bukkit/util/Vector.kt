// Stand-in for the Paper server: vectors, boxes and ray trace results.
package org.bukkit.util

import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import kotlin.math.sqrt

class Vector(var x: Double, var y: Double, var z: Double) {
    fun subtract(other: Vector) = apply { x -= other.x; y -= other.y; z -= other.z }

    fun length() = sqrt(x * x + y * y + z * z)

    fun normalize() = length().let { length -> apply { x /= length; y /= length; z /= length } }
}

class BoundingBox(
    val minX: Double, val minY: Double, val minZ: Double,
    val maxX: Double, val maxY: Double, val maxZ: Double
) {
    fun overlaps(other: BoundingBox) =
        minX < other.maxX && maxX > other.minX &&
            minY < other.maxY && maxY > other.minY &&
            minZ < other.maxZ && maxZ > other.minZ
}

/**
 * Unlike Bukkit's, this result holds no hit position or hit entity.
 */
class RayTraceResult(val hitBlock: Block?, val hitBlockFace: BlockFace?)
