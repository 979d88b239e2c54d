/*
 * Holds the chorus fruit section of the settings: a master switch, a space check and an
 * inside-block check, all on by default. The inside-block check relies on the illegal-material
 * list kept in the shared teleport check settings.
 */
package online.dorvilio.safeteleport.configurations.impl

import eu.okaeri.configs.OkaeriConfig
import eu.okaeri.configs.annotation.Comment

class ChorusFruitSettings : OkaeriConfig() {
    @Comment(
        "Enable chorus fruit safety checks.",
        "When enabled, chorus fruit teleports will be validated before the player is allowed to land."
    )
    var enabled: Boolean = true

    @Comment(
        "Require enough physical space at the teleport destination.",
        "If enabled, the plugin checks whether the player has enough room to fit at the target location.",
        "This helps prevent clipping into tight spaces or invalid teleport spots."
    )
    var requireEnoughSpace: Boolean = true

    @Comment(
        "Prevent teleports inside solid or illegal blocks.",
        "If enabled, chorus fruit teleports will be blocked when the destination is inside a solid block",
        "or inside a material marked as illegal in the shared teleport check settings."
    )
    var preventInsideBlockTeleports: Boolean = true
}
