// Stand-in for the Paper server: its one world, locations and the enums VeloraSafeTeleport, bStats and XSeries read.
package org.bukkit

import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.inventory.ItemStack
import org.bukkit.util.RayTraceResult
import org.bukkit.util.Vector
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.sign

object Bukkit {
    /**
     * Gives a fixed string, unlike Bukkit, which reports the running server's version.
     */
    @JvmStatic
    fun getVersion() = "stand-in (MC: 1.21.1)"
}

enum class Material {
    AIR, STONE, BARRIER, BEDROCK, END_PORTAL, END_PORTAL_FRAME, NETHER_PORTAL, ENDER_PEARL;

    companion object {
        @JvmStatic
        fun getMaterial(name: String) = entries.firstOrNull { it.name == name }
    }
}

enum class GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }

enum class FluidCollisionMode { NEVER, SOURCE_ONLY, ALWAYS }

class Location(val world: World?, var x: Double, var y: Double, var z: Double) {
    val blockX get() = floor(x).toInt()
    val blockY get() = floor(y).toInt()
    val blockZ get() = floor(z).toInt()
    val block get() = world!!.getBlockAt(blockX, blockY, blockZ)

    fun clone() = Location(world, x, y, z)

    fun add(x: Double, y: Double, z: Double) = apply { this.x += x; this.y += y; this.z += z }

    fun toVector() = Vector(x, y, z)

    override fun toString() = "$x, $y, $z"
}

class WorldBorder {
    var size = 59999968.0

    fun isInside(location: Location) =
        abs(location.x) < size / 2 && abs(location.z) < size / 2
}

class World(val name: String) {
    val worldBorder = WorldBorder()
    val droppedItems = mutableListOf<ItemStack>()
    private val types = HashMap<List<Int>, Material>()

    /**
     * Unset blocks are stone at y 63 and below and air above, so this is a flat world rather than
     * the generated terrain Paper reads.
     */
    fun getType(x: Int, y: Int, z: Int) = types[listOf(x, y, z)] ?: if (y <= 63) Material.STONE else Material.AIR

    fun setType(x: Int, y: Int, z: Int, type: Material) {
        types[listOf(x, y, z)] = type
    }

    fun getBlockAt(x: Int, y: Int, z: Int) = Block(this, x, y, z)

    fun dropItemNaturally(location: Location, item: ItemStack) {
        droppedItems += item
        println("Dropped ${item.type} at $location")
    }

    /** Walks the blocks along the ray and answers the first one hit, with the face the ray entered through. */
    fun rayTraceBlocks(
        start: Location,
        direction: Vector,
        maxDistance: Double,
        fluidCollisionMode: FluidCollisionMode,
        ignorePassableBlocks: Boolean
    ): RayTraceResult? {
        // Ignores fluidCollisionMode and treats every block as a full cube, unlike Paper, which
        // checks fluids by that mode and blocks by their collision shapes.
        val origin = doubleArrayOf(start.x, start.y, start.z)
        val dir = doubleArrayOf(direction.x, direction.y, direction.z)
        val cell = IntArray(3) { floor(origin[it]).toInt() }
        val step = IntArray(3) { sign(dir[it]).toInt() }
        val next = DoubleArray(3) {
            if (step[it] == 0) Double.MAX_VALUE else (cell[it] + maxOf(step[it], 0) - origin[it]) / dir[it]
        }
        val faces = listOf(BlockFace.WEST to BlockFace.EAST, BlockFace.DOWN to BlockFace.UP, BlockFace.NORTH to BlockFace.SOUTH)
        var face: BlockFace? = null
        var distance = 0.0
        while (distance < maxDistance) {
            val block = getBlockAt(cell[0], cell[1], cell[2])
            if (!block.isPassable || (!ignorePassableBlocks && block.type != Material.AIR)) {
                return RayTraceResult(block, face)
            }
            val axis = (0..2).minBy { next[it] }
            distance = next[axis]
            cell[axis] += step[axis]
            next[axis] += abs(1 / dir[axis])
            face = if (step[axis] > 0) faces[axis].first else faces[axis].second
        }
        return null
    }
}
