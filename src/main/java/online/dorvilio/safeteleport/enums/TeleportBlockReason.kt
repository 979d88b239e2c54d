package online.dorvilio.safeteleport.enums

/**
 * Represents the reason why a teleport was blocked.
 */
enum class TeleportBlockReason {
    /**
     * The destination is outside the world border.
     */
    OUTSIDE_WORLD_BORDER,

    /**
     * The destination is outside configured bounds.
     */
    OUTSIDE_CONFIGURED_BOUNDS,

    /**
     * The player would end up inside an illegal block.
     */
    INSIDE_BLOCK,

    /**
     * There is not enough vertical space for the player.
     */
    NOT_ENOUGH_SPACE,

    /**
     * The player would clip through blocks like walls or terrain.
     */
    THROUGH_WALL,

    /**
     * The destination overlaps solid blocks or collision boxes.
     */
    BETWEEN_BLOCKS,

    /**
     * The player would clip through a roof.
     */
    ROOF_CLIP
}
