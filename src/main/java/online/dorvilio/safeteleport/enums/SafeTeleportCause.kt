package online.dorvilio.safeteleport.enums

/**
 * Represents special teleport causes handled by the plugin.
 */
enum class SafeTeleportCause {
    /**
     * The teleport was caused by an ender pearl.
     */
    ENDER_PEARL,

    /**
     * The teleport was caused by chorus fruit.
     */
    CHORUS_FRUIT
}
