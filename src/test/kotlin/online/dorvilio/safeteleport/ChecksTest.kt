/*
 * Exercises the plug-in's validation service one group of checks at a time. Each test asserts the
 * reason a destination is refused, then turns off the matching switch in the config. It then
 * asserts a different reason, or null, which means the teleport is allowed. Blocks are placed with
 * solid and destinations built with at, both in the server's single world.
 */
package online.dorvilio.safeteleport

import online.dorvilio.safeteleport.enums.TeleportBlockReason.BETWEEN_BLOCKS
import online.dorvilio.safeteleport.enums.TeleportBlockReason.INSIDE_BLOCK
import online.dorvilio.safeteleport.enums.TeleportBlockReason.NOT_ENOUGH_SPACE
import online.dorvilio.safeteleport.enums.TeleportBlockReason.OUTSIDE_CONFIGURED_BOUNDS
import online.dorvilio.safeteleport.enums.TeleportBlockReason.OUTSIDE_WORLD_BORDER
import online.dorvilio.safeteleport.enums.TeleportBlockReason.ROOF_CLIP
import online.dorvilio.safeteleport.enums.TeleportBlockReason.THROUGH_WALL
import org.bukkit.GameMode
import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** The rules behind the checks: each check blocks, and its switch turns it off. */
class ChecksTest : ServerTest() {
    private val service get() = plugin.safeTeleportService

    @BeforeEach
    fun startServer() = start()

    /**
     * Keeps only the reason for a pearl from Alice's location to x, y, 0.5. The default y of 64 is
     * the level she joined at.
     */
    private fun pearlTo(x: Double, y: Double = 64.0) = service.validateEnderPearlTeleport(alice, alice.location, at(x, y, 0.5)).reason

    private fun chorusTo(x: Double, y: Double) = service.validateChorusFruitTeleport(alice, alice.location, at(x, y, 0.5)).reason

    @Test
    fun `world border and configured bounds, honouring enabledWorlds`() {
        server.world.worldBorder.size = 10.0
        assertEquals(OUTSIDE_WORLD_BORDER, pearlTo(20.5))
        config.checks.checkWorldBorder = false
        assertEquals(null, pearlTo(20.5))
        config.checks.checkBounds = true
        // maxX 10 puts x 20.5 past the configured bounds.
        config.checks.bounds.maxX = 10.0
        assertEquals(OUTSIDE_CONFIGURED_BOUNDS, pearlTo(20.5))
        // The server's only world is named world, so listing just world_nether leaves it outside
        // the bounds check.
        config.checks.bounds.enabledWorlds = mutableListOf("world_nether")
        assertEquals(null, pearlTo(20.5))
        config.checks.bounds.enabledWorlds = mutableListOf("world")
        assertEquals(OUTSIDE_CONFIGURED_BOUNDS, pearlTo(20.5))
    }

    @Test
    fun `inside a solid or an illegal block`() {
        // Block counts the end portal as passable, so its refusal at 3.5, 64 tests the
        // illegal-block case rather than solidity.
        solid(Triple(3, 64, 0), type = Material.END_PORTAL)
        assertEquals(INSIDE_BLOCK, chorusTo(5.5, 63.0))
        assertEquals(INSIDE_BLOCK, chorusTo(3.5, 64.0))
        config.chorusFruit.preventInsideBlockTeleports = false
        // With the inside check off, the spot at 5.5, 63 is still refused for space, while the
        // portal now passes.
        assertEquals(NOT_ENOUGH_SPACE, chorusTo(5.5, 63.0))
        assertEquals(null, chorusTo(3.5, 64.0))
    }

    @Test
    fun `not enough space by passable and by bounding box checks`() {
        // With feet at 64, the block over x 5 fills the head space. A player box 0.6 wide centred
        // at x 7.8 reaches x 8.1, into the block at 8, 64, though its own block 7 is empty.
        solid(Triple(5, 65, 0), Triple(8, 64, 0))
        assertEquals(NOT_ENOUGH_SPACE, pearlTo(5.5))
        assertEquals(NOT_ENOUGH_SPACE, pearlTo(7.8))
        config.checks.usePassableCheck = false
        assertEquals(NOT_ENOUGH_SPACE, pearlTo(5.5))
        config.checks.useBoundingBoxCheck = false
        assertEquals(null, pearlTo(7.8))
        config.checks.usePassableCheck = true
        config.enderPearl.requireEnoughSpace = false
        assertEquals(null, pearlTo(5.5))
    }

    @Test
    fun `through a wall, between blocks and through a roof`() {
        solid(Triple(3, 64, 0), Triple(3, 65, 0))
        val through = { service.validateGenericTeleport(alice, alice.location, at(5.5, 64.0, 0.5)).reason }
        assertEquals(THROUGH_WALL, through())
        config.checks.useRayTraceCheck = false
        assertEquals(null, through())

        solid(Triple(-3, 64, 0), Triple(-1, 64, 0))
        // Blocks at x -3 and -1 leave a one-wide gap at block -2, which is where x -1.5 lands.
        assertEquals(BETWEEN_BLOCKS, pearlTo(-1.5))
        config.enderPearl.denyBetweenBlocks = false
        assertEquals(null, pearlTo(-1.5))

        solid(Triple(1, 67, 0), Triple(3, 67, 0), Triple(5, 67, 0))
        // The target at y 68 stands on top of the roof row at y 67, which lies above Alice's head.
        assertEquals(ROOF_CLIP, pearlTo(5.5, 68.0))
        config.enderPearl.roofCheck = false
        assertEquals(null, pearlTo(5.5, 68.0))
    }

    @Test
    fun `a refused pearl gives nothing back in creative and drops when the inventory is full`() {
        solid(Triple(5, 65, 0))
        alice.gameMode = GameMode.CREATIVE
        pearl(5, 63, 0)
        assertEquals(0, alice.inventory.contents.size)
        alice.gameMode = GameMode.ADVENTURE
        // The 36 stones are expected to leave no room, so the returned pearl is dropped into the
        // world.
        repeat(36) { alice.inventory.addItem(ItemStack(Material.STONE)) }
        pearl(5, 63, 0)
        assertEquals(listOf(Material.ENDER_PEARL), server.world.droppedItems.map { it.type })
    }
}
