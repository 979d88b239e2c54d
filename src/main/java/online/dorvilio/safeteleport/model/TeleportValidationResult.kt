/*
 * Carries the outcome of a teleport check: allowed with no reason, or blocked with the reason that
 * stopped it, built through the two factory methods.
 */
package online.dorvilio.safeteleport.model

import online.dorvilio.safeteleport.enums.TeleportBlockReason

data class TeleportValidationResult(
    val allowed: Boolean,
    val reason: TeleportBlockReason? = null
) {
    companion object {
        fun allowed(): TeleportValidationResult {
            return TeleportValidationResult(true, null)
        }

        fun blocked(reason: TeleportBlockReason): TeleportValidationResult {
            return TeleportValidationResult(false, reason)
        }
    }
}
