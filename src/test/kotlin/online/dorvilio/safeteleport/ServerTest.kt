/*
 * Base of the tests. start builds a server over a new temp folder with every plug-in on the
 * classpath except those named, then joins Alice at 0.5, 64, 0.5; @AfterEach stops it. The helpers
 * build locations, set blocks, throw pearls and read Alice's position in the server's one world,
 * so each of them needs start to have run.
 */
package online.dorvilio.safeteleport

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.block.BlockFace
import org.bukkit.entity.Player
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.io.TempDir
import java.io.File

/** Starts the stand-in server with the plug-ins of the classpath in a new folder, with Alice online. */
abstract class ServerTest {
    @TempDir
    lateinit var folder: File
    lateinit var server: Server
    lateinit var alice: Player
    val plugin get() = VeloraSafeTeleportPlugin.instance
    val config get() = plugin.configManager.pluginConfig

    fun start(vararg without: String) {
        server = Server(folder, without.toSet()).also { it.start() }
        alice = server.join("Alice")
    }

    @AfterEach
    fun stop() = server.stop()

    fun file(name: String) = File(folder, "plugins/VeloraSafeTeleport/$name")

    fun at(x: Double, y: Double, z: Double) = Location(server.world, x, y, z)

    fun solid(vararg blocks: Triple<Int, Int, Int>, type: Material = Material.STONE) =
        blocks.forEach { (x, y, z) -> server.world.setType(x, y, z, type) }

    fun pearl(x: Int, y: Int, z: Int, face: BlockFace = BlockFace.UP) = alice.throwEnderPearl(server.world.getBlockAt(x, y, z), face)

    fun where() = alice.location.let { listOf(it.x, it.y, it.z) }
}
