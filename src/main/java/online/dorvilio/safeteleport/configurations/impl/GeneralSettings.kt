/*
 * Holds the bypass switch and the permission node it checks. If the node is renamed, players must
 * be granted the new node.
 */
package online.dorvilio.safeteleport.configurations.impl

import eu.okaeri.configs.OkaeriConfig
import eu.okaeri.configs.annotation.Comment

class GeneralSettings : OkaeriConfig() {

    @Comment("If enabled, players with the bypass permission will ignore all SafeTeleport checks.")
    var allowBypass: Boolean = true

    @Comment("Players with this permission bypass all SafeTeleport checks.")
    var bypassPermission: String = "velorasafeteleport.bypass"
}
