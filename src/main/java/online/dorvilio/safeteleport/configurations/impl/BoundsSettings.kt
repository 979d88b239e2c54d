/*
 * Holds the coordinate box that teleport destinations are checked against, along with the worlds
 * it covers. The defaults span the full horizontal limit of ±30,000,000 and the overworld build
 * height from -64 to 320.
 */
package online.dorvilio.safeteleport.configurations.impl

import eu.okaeri.configs.OkaeriConfig
import eu.okaeri.configs.annotation.Comment

class BoundsSettings : OkaeriConfig() {
    @Comment(
        "Configured teleport boundary settings.",
        "These values define the allowed area players may teleport into.",
        "If a teleport destination is outside these coordinates, it can be blocked.",
        "This is useful for preventing map escapes, arena glitches, or teleports outside playable regions.",
        "Only worlds listed in enabledWorlds will use these bounds.",
        "If enabledWorlds is empty, the bounds will apply to all worlds."
    )
    var enabledWorlds: MutableList<String> = mutableListOf()

    @Comment("Minimum allowed X coordinate for teleport destinations.")
    var minX: Double = -30000000.0

    /**
     * With the defaults, a destination at Y -70 is below minY and so lies outside the box.
     */
    @Comment("Minimum allowed Y coordinate for teleport destinations.")
    var minY: Double = -64.0

    @Comment("Minimum allowed Z coordinate for teleport destinations.")
    var minZ: Double = -30000000.0

    @Comment("Maximum allowed X coordinate for teleport destinations.")
    var maxX: Double = 30000000.0

    @Comment("Maximum allowed Y coordinate for teleport destinations.")
    var maxY: Double = 320.0

    @Comment("Maximum allowed Z coordinate for teleport destinations.")
    var maxZ: Double = 30000000.0
}
