/*
 * Holds one switch, on by default, that decides whether a blocked teleport also sends the player
 * to their last recorded safe location instead of only cancelling it.
 */
package online.dorvilio.safeteleport.configurations.impl

import eu.okaeri.configs.OkaeriConfig
import eu.okaeri.configs.annotation.Comment

class FallbackSettings : OkaeriConfig() {
    @Comment(
        "Teleport the player back to their last known safe location when a teleport is blocked.",
        "This gives the player a safe fallback position instead of only cancelling the teleport.",
        "The safe location is updated while the player moves through valid locations."
    )
    var rollbackToLastSafeLocation: Boolean = true
}
