/*
 * Holds the MiniMessage prefix and a map of message keys to templates, which is empty by default.
 */
package online.dorvilio.safeteleport.configurations.impl

import eu.okaeri.configs.OkaeriConfig

class SafeTeleportMessagesConfig : OkaeriConfig() {
    var prefix: String = "<gray>[<gold>SafeTeleport</gold>]</gray> "

    var messages: MutableMap<String, String> = mutableMapOf()
}
