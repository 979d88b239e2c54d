package online.dorvilio.safeteleport.configurations.impl

import eu.okaeri.configs.OkaeriConfig
import eu.okaeri.configs.annotation.Comment

/**
 * Determines which teleport causes are monitored by the plugin.
 *
 * Each option controls whether a specific [org.bukkit.event.player.PlayerTeleportEvent.TeleportCause]
 * is listened to.
 */
class TeleportCauseSettings : OkaeriConfig() {

    /**
     * Listen to ender pearl teleports.
     *
     * Recommended: `true`
     */
    @Comment("Listen to ender pearl teleports.", "Recommended: true")
    var enderPearl: Boolean = true

    /**
     * Listen to command-based teleports.
     *
     * Examples: `/spawn`, `/warp`, `/home`, `/tp`
     */
    @Comment("Listen to command teleports.", "Examples: /spawn, /warp, /home, /tp")
    var command: Boolean = false

    /**
     * Listen to plugin-initiated teleports.
     *
     * This includes teleports triggered by other plugins.
     */
    @Comment("Listen to plugin teleports.", "This includes teleports triggered by other plugins.")
    var plugin: Boolean = false

    /**
     * Listen to nether portal teleports.
     */
    @Comment("Listen to nether portal teleports.")
    var netherPortal: Boolean = false

    /**
     * Listen to end portal teleports.
     */
    @Comment("Listen to end portal teleports.")
    var endPortal: Boolean = false

    /**
     * Listen to spectate teleports.
     */
    @Comment("Listen to spectate teleports.")
    var spectate: Boolean = false

    /**
     * Listen to end gateway teleports.
     */
    @Comment("Listen to end gateway teleports.")
    var endGateway: Boolean = false

    /**
     * Listen to chorus fruit teleports.
     *
     * Recommended: `true`
     */
    @Comment("Listen to chorus fruit teleports.", "Recommended: true")
    var chorusFruit: Boolean = true

    /**
     * Listen to dismount teleports.
     */
    @Comment("Listen to dismount teleports.")
    var dismount: Boolean = false

    /**
     * Listen to exit bed teleports.
     */
    @Comment("Listen to exit bed teleports.")
    var exitBed: Boolean = false

    /**
     * Listen to unknown teleport causes.
     *
     * Usually not recommended.
     */
    @Comment("Listen to unknown teleport causes.", "Usually not recommended.")
    var unknown: Boolean = false
}
