/*
 * Holds the ender pearl section of the settings: a master switch and five separate checks. By
 * default the space, tight-gap and roof checks are on. The wall-clipping and inside-block checks
 * are off, so pearls behave closer to vanilla in those two cases.
 */
package online.dorvilio.safeteleport.configurations.impl

import eu.okaeri.configs.OkaeriConfig
import eu.okaeri.configs.annotation.Comment

class EnderPearlSettings : OkaeriConfig() {
    @Comment(
        "Enable ender pearl safety checks.",
        "When enabled, all pearl teleports will be validated before the player lands."
    )
    var enabled: Boolean = true

    @Comment(
        "Require enough space at the destination.",
        "Prevents teleporting into locations where the player would not properly fit.",
        "This check is stricter and may block some edge-case landings."
    )
    var requireEnoughSpace: Boolean = true

    @Comment(
        "Prevent wall clipping.",
        "Blocks teleports where the pearl path passes through solid blocks.",
        "Useful for preventing common wall glitch exploits."
    )
    /**
     * Unlike requireEnoughSpace, this check looks at the pearl's path rather than its landing
     * spot.
     */
    var preventWallGlitches: Boolean = false

    @Comment(
        "Prevent teleporting inside blocks.",
        "Blocks teleports directly into solid or illegal blocks.",
        "Disabled by default to allow more vanilla-like behavior."
    )
    /**
     * Unlike the chorus fruit setting of the same name, this one defaults to off.
     */
    var preventInsideBlockTeleports: Boolean = false

    @Comment(
        "Deny teleport into tight spaces.",
        "Prevents teleporting into 1-block high gaps or spaces where the player would be stuck between blocks.",
        "Helps prevent glitch spots but may block some valid teleports (e.g. trees or tight terrain)."
    )
    var denyBetweenBlocks: Boolean = true

    @Comment(
        "Roof check.",
        "Prevents pearls from glitching through ceilings.",
        "May cause false positives depending on terrain and should be used with care."
    )
    var roofCheck: Boolean = true
}
