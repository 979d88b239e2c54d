package online.dorvilio.safeteleport.enums

/**
 * Contains all configurable messages used by the plugin.
 *
 * Each entry defines:
 * - The key used for the message
 * - The default fallback message value
 */
enum class SafeTeleportMessage(val key: String, val default: String) {

    /**
     * Lists the available commands.
     *
     * Placeholders:
     * - `{prefix}`: The plugin prefix
     */
    HELP(
        "help",
        "{prefix}<gray>Available commands: <yellow>/safeteleport reload</yellow><gray>, <yellow>/safeteleport debug</yellow></gray>"
    ),

    /**
     * Displayed when a teleport is blocked due to unsafe destination conditions.
     *
     * Placeholders:
     * - `{prefix}`: The plugin prefix
     */
    TELEPORT_BLOCKED(
        "teleport-blocked",
        "{prefix}<red>This teleport was blocked because the destination is unsafe.</red>"
    ),

    /**
     * Displayed when an ender pearl teleport is blocked.
     *
     * Placeholders:
     * - `{prefix}`: The plugin prefix
     */
    PEARL_BLOCKED(
        "pearl-blocked",
        "{prefix}<red>You cannot pearl there.</red>"
    ),

    /**
     * Displayed when a chorus fruit teleport is blocked.
     *
     * Placeholders:
     * - `{prefix}`: The plugin prefix
     */
    CHORUS_BLOCKED(
        "chorus-blocked",
        "{prefix}<red>You cannot teleport there with chorus fruit.</red>"
    ),

    /**
     * Displayed when a player is moved to their last saved safe location.
     *
     * Placeholders:
     * - `{prefix}`: The plugin prefix
     */
    MOVED_TO_SAFE_LOCATION(
        "moved-to-safe-location",
        "{prefix}<yellow>You were moved to your last safe location.</yellow>"
    ),

    /**
     * Displayed when no safe fallback teleport destination could be found.
     *
     * Placeholders:
     * - `{prefix}`: The plugin prefix
     */
    NO_SAFE_LOCATION(
        "no-safe-location",
        "{prefix}<red>No safe fallback location could be found.</red>"
    ),

    /**
     * Displayed when the plugin configuration is successfully reloaded.
     *
     * Placeholders:
     * - `{prefix}`: The plugin prefix
     */
    RELOAD_SUCCESS(
        "reload-success",
        "{prefix}<green>VeloraSafeTeleport reloaded successfully.</green>"
    ),

    /**
     * Displayed when the debug mode status is shown or toggled.
     *
     * Placeholders:
     * - `{prefix}`: The plugin prefix
     * - `{status}`: The current debug status
     */
    DEBUG_STATUS(
        "debug-status",
        "{prefix}<gray>Debug is currently <yellow>{status}</yellow><gray>.</gray>"
    ),

    /**
     * Debug message shown when a teleport is blocked.
     *
     * Placeholders:
     * - `{prefix}`: The plugin prefix
     * - `{cause}`: The teleport cause
     * - `{reason}`: The reason the teleport was blocked
     */
    DEBUG_BLOCKED(
        "debug-blocked",
        "{prefix}<dark_gray>[DEBUG]</dark_gray> <gray>Blocked teleport: <white>{cause}</white> <gray>Reason: <white>{reason}</white></gray>"
    );
}
