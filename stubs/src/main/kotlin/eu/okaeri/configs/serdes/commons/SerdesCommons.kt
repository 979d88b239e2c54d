// Replacement for okaeri-configs' SerdesCommons: registers nothing, since no field of these configs has a type it serializes.
package eu.okaeri.configs.serdes.commons

import eu.okaeri.configs.serdes.OkaeriSerdesPack
import eu.okaeri.configs.serdes.SerdesRegistry

class SerdesCommons : OkaeriSerdesPack {
    /**
     * An empty pack here; okaeri's SerdesCommons registers transformers for common types.
     */
    override fun register(registry: SerdesRegistry) {}
}
