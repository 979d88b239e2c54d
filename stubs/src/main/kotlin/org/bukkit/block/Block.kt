// Stand-in for the Paper server: a block of the world, solid full cube unless air or a portal.
package org.bukkit.block

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World
import org.bukkit.util.BoundingBox

enum class BlockFace(val modX: Int, val modY: Int, val modZ: Int) {
    NORTH(0, 0, -1), EAST(1, 0, 0), SOUTH(0, 0, 1), WEST(-1, 0, 0), UP(0, 1, 0), DOWN(0, -1, 0)
}

class Block(val world: World, val x: Int, val y: Int, val z: Int) {
    var type: Material
        get() = world.getType(x, y, z)
        set(value) = world.setType(x, y, z, value)

    val location get() = Location(world, x.toDouble(), y.toDouble(), z.toDouble())

    /**
     * Only air and the portals are passable here, whereas Bukkit also counts blocks such as tall
     * grass as passable.
     */
    val isPassable get() = type == Material.AIR || type == Material.END_PORTAL || type == Material.NETHER_PORTAL

    val boundingBox get() = BoundingBox(x.toDouble(), y.toDouble(), z.toDouble(), x + 1.0, y + 1.0, z + 1.0)

    fun getRelative(dx: Int, dy: Int, dz: Int) = world.getBlockAt(x + dx, y + dy, z + dz)

    fun getRelative(face: BlockFace) = getRelative(face.modX, face.modY, face.modZ)
}
