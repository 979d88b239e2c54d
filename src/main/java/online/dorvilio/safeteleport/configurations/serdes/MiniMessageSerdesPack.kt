/*
 * Registers a MiniMessageTransformer with the config serdes registry so that loaded String values
 * pass through it.
 */
package online.dorvilio.safeteleport.configurations.serdes

import eu.okaeri.configs.serdes.OkaeriSerdesPack
import eu.okaeri.configs.serdes.SerdesRegistry

class MiniMessageSerdesPack : OkaeriSerdesPack {
    override fun register(registry: SerdesRegistry) {
        registry.register(MiniMessageTransformer())
    }
}
