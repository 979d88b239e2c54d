/*
 * End-to-end tests of the plug-in on the test server. They cover the files and commands it sets
 * up, command permissions and replies, and teleports checked by cause. They also cover thrown
 * pearls, fallback to the last safe location, edited message files and debug output. Each test
 * calls start or startLogged itself, so it can leave plug-ins out or attach a log handler first.
 * Replies are read back from each sender's messages list as plain text.
 */
package online.dorvilio.safeteleport

import com.github.shynixn.mccoroutine.bukkit.scope
import kotlinx.coroutines.isActive
import online.dorvilio.safeteleport.enums.SafeTeleportMessage
import org.bukkit.block.BlockFace
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

class PluginTest : ServerTest() {
    private val log = mutableListOf<String>()
    /**
     * Logger.getLogger returns one shared logger per name, so the handler sees whatever the
     * plug-in logs under this name.
     */
    private val logger = Logger.getLogger("VeloraSafeTeleport")

    /**
     * Adds the handler before start, so messages logged while the plug-ins enable are caught.
     */
    private fun startLogged(vararg without: String) {
        logger.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { log += "${record.level} ${record.message}" }
            override fun flush() {}
            override fun close() {}
        })
        start(*without)
    }

    @Test
    fun `starts with VeloraEngine, writes its files and builds bStats`() {
        startLogged()
        assertTrue("INFO VeloraSafeTeleport enabled." in log)
        val settings = file("settings.yml").readText()
        assertTrue(settings.startsWith("# ========================================"))
        // A comment line sits above its key, at the key's two-space indent under the parent
        // section.
        assertTrue("  # Recommended: true\n  enderPearl: true" in settings)
        // A Double bound of 30 000 000 is written in exponent form as 3.0E7.
        assertTrue("    maxZ: 3.0E7" in settings)
        val messages = file("messages.yml").readText()
        assertTrue("prefix:" in messages && SafeTeleportMessage.entries.all { "  ${it.key}:" in messages })
        // The root and both aliases each get their own entry in the server's command table.
        assertTrue(server.commands.keys.containsAll(listOf("safeteleport", "stp", "velorasafeteleport")))
        assertTrue("serverUuid" in File(folder, "plugins/bStats/config.yml").readText())
    }

    @Test
    fun `refuses to start without VeloraEngine`() {
        // Leaving VeloraEngine out must log a SEVERE line and leave the plug-in disabled.
        startLogged("VeloraEngine")
        assertTrue(log.any { it.startsWith("SEVERE Failed to enable plugin because VeloraEngine is not installed") })
        assertFalse(plugin.isEnabled)
    }

    @Test
    fun `help under the root and its aliases needs the command permission`() {
        start()
        // Without velorasafeteleport.command, the command manager turns the NoPermissionException
        // into this reply.
        server.dispatch(alice, "/stp")
        assertEquals("You do not have permission to run this command.", alice.messages.last())
        alice.permissions += "velorasafeteleport.command"
        listOf("safeteleport", "stp", "velorasafeteleport").forEach { server.dispatch(alice, it) }
        assertEquals(3, alice.messages.count { it.startsWith("[SafeTeleport] Available commands: /safeteleport reload") })
    }

    @Test
    fun `reload applies edited files and needs its permission`() {
        start()
        file("settings.yml").writeText(file("settings.yml").readText().replace("debug: false", "debug: true"))
        file("messages.yml").writeText(file("messages.yml").readText().replace("reloaded successfully.", "reloaded!"))
        server.dispatch(server.console, "stp reload")
        assertEquals("[SafeTeleport] VeloraSafeTeleport reloaded!", server.console.messages.last())
        assertTrue(config.debug)
        // velorasafeteleport.command alone is expected not to cover reload.
        alice.permissions += "velorasafeteleport.command"
        server.dispatch(alice, "stp reload")
        assertEquals("You do not have permission to run this command.", alice.messages.last())
    }

    @Test
    fun `debug shows the status from settings`() {
        start()
        server.dispatch(server.console, "stp debug")
        config.debug = true
        server.dispatch(server.console, "stp debug")
        // Exactly these two lines are expected, so starting must send nothing to the console.
        assertEquals(
            listOf("[SafeTeleport] Debug is currently disabled.", "[SafeTeleport] Debug is currently enabled."),
            server.console.messages
        )
    }

    @Test
    fun `an unsafe pearl is refused and given back, a safe one lands`() {
        start()
        solid(Triple(5, 65, 0))
        // Striking the top of 5, 63 aims at 5.5, 64, 0.5, where 5, 65 fills the head space. Alice
        // therefore stays at 0.5, 64, 0.5 and gets the pearl back.
        pearl(5, 63, 0)
        assertEquals(listOf(0.5, 64.0, 0.5), where())
        assertEquals("[ENDER_PEARL]", alice.inventory.contents.toString())
        assertEquals("[SafeTeleport] You cannot pearl there.", alice.messages.last())
        pearl(7, 63, 0)
        assertEquals(listOf(7.5, 64.0, 0.5), where())
        solid(Triple(9, 64, 0), Triple(9, 65, 0))
        // Striking the west face of the two-high wall at x 9 lands the pearl in block 8, 64, at
        // 8.5, 64, 0.5.
        pearl(9, 64, 0, BlockFace.WEST)
        assertEquals(listOf(8.5, 64.0, 0.5), where())
    }

    @Test
    fun `teleports are checked by cause, switched off causes are left alone`() {
        start()
        // Command teleports are expected to go unchecked by default, even down to y 63.
        assertTrue(alice.teleport(at(3.5, 63.0, 0.5), TeleportCause.COMMAND))
        assertFalse(alice.teleport(at(0.5, 62.0, 0.5), TeleportCause.CHORUS_FRUIT))
        assertEquals("[SafeTeleport] You cannot teleport there with chorus fruit.", alice.messages.last())
        // Once command causes are checked, the same kind of spot is refused with the generic
        // message.
        config.causes.command = true
        assertFalse(alice.teleport(at(0.5, 62.0, 0.5), TeleportCause.COMMAND))
        assertEquals("[SafeTeleport] This teleport was blocked because the destination is unsafe.", alice.messages.last())
        solid(Triple(5, 65, 0))
        assertFalse(alice.teleport(at(5.5, 64.0, 0.5), TeleportCause.ENDER_PEARL))
        assertEquals("[SafeTeleport] You cannot pearl there.", alice.messages.last())
        assertEquals(listOf(3.5, 63.0, 0.5), where())
    }

    @Test
    fun `a blocked chorus teleport falls back to the last safe location, a pearl never does`() {
        start()
        // The block at 6, 65 makes 6.5, 64 a refused spot as well. The fallback is therefore
        // expected to return to 3.5, not 6.5.
        solid(Triple(6, 65, 0), Triple(9, 65, 0))
        alice.move(at(3.5, 64.0, 0.5))
        alice.move(at(6.5, 64.0, 0.5))
        // The pearl to 9.5, 64 is refused and Alice stays at 6.5, because pearls get no fallback.
        pearl(9, 63, 0)
        assertEquals(listOf(6.5, 64.0, 0.5), where())
        alice.teleport(at(0.5, 62.0, 0.5), TeleportCause.CHORUS_FRUIT)
        assertEquals(listOf(3.5, 64.0, 0.5), where())
        assertEquals("[SafeTeleport] You were moved to your last safe location.", alice.messages.last())
        config.fallback.rollbackToLastSafeLocation = false
        alice.teleport(at(0.5, 62.0, 0.5), TeleportCause.CHORUS_FRUIT)
        assertEquals("[SafeTeleport] You cannot teleport there with chorus fruit.", alice.messages.last())
    }

    @Test
    fun `a move into a new block is remembered until the player quits`() {
        start()
        alice.move(at(3.5, 64.0, 0.5))
        assertEquals(3.5, plugin.lastSafeLocationService.getLastSafeLocation(alice.uniqueId)?.x)
        // Server.quit fires PlayerQuitEvent, which is expected to clear the stored location.
        server.quit("Alice")
        assertNull(plugin.lastSafeLocationService.getLastSafeLocation(alice.uniqueId))
    }

    @Test
    fun `the bypass permission is never blocked`() {
        start()
        alice.permissions += "velorasafeteleport.bypass"
        assertTrue(alice.teleport(at(0.5, 62.0, 0.5), TeleportCause.CHORUS_FRUIT))
    }

    @Test
    fun `messages come from messages yml with tags and placeholders, missing keys refilled`() {
        start()
        // Removes the help key and rewrites pearl-blocked with escaped tags and the {prefix},
        // {player} and {reason} placeholders.
        val edited = file("messages.yml").readLines().filterNot { it.startsWith("  help:") }
            .map { if (it.startsWith("  pearl-blocked:")) "  pearl-blocked: '\\<bold\\>{prefix}No {player}: {reason}'" else it }
        file("messages.yml").writeText(edited.joinToString("\n"))
        // Reload is expected to refill help and unescape the tag. Bold then styles the text
        // instead of showing as text, and the file is saved back with <bold>.
        server.dispatch(server.console, "stp reload")
        solid(Triple(5, 65, 0))
        pearl(5, 63, 0)
        assertEquals("[SafeTeleport] No Alice: NOT_ENOUGH_SPACE", alice.messages.last())
        val saved = file("messages.yml").readText()
        assertTrue("  help: '{prefix}" in saved && "<bold>{prefix}No" in saved)
    }

    @Test
    fun `debug lines are logged only when debug is on`() {
        start()
        solid(Triple(5, 65, 0))
        // Debug lines are expected on standard error, which stderrOf captures.
        assertFalse("[DEBUG:" in stderrOf { pearl(5, 63, 0) })
        config.debug = true
        assertTrue("[DEBUG:TELEPORT] Blocked ENDER_PEARL for Alice: NOT_ENOUGH_SPACE" in stderrOf { pearl(5, 63, 0) })
    }

    /**
     * Swaps System.err for an autoflushing buffer around the action. The finally block restores it
     * even when the action throws.
     */
    private fun stderrOf(action: () -> Unit): String {
        val err = System.err
        val out = ByteArrayOutputStream()
        System.setErr(PrintStream(out, true))
        try {
            action()
        } finally {
            System.setErr(err)
        }
        return out.toString()
    }

    @Test
    fun `stopping cancels the plug-in's scope`() {
        start()
        val scope = plugin.scope
        // Server.stop disables each plug-in, which is expected to cancel its coroutine scope.
        server.stop()
        assertFalse(scope.isActive)
        assertFalse(plugin.isEnabled)
    }
}
