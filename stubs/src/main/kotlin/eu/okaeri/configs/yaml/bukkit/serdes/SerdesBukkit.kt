// Replacement for okaeri-configs' SerdesBukkit: registers nothing, since no field of these configs has a Bukkit type.
package eu.okaeri.configs.yaml.bukkit.serdes

import eu.okaeri.configs.serdes.OkaeriSerdesPack
import eu.okaeri.configs.serdes.SerdesRegistry

class SerdesBukkit : OkaeriSerdesPack {
    /**
     * An empty pack here; okaeri's SerdesBukkit registers serializers for Bukkit types such as
     * ItemStack and Location.
     */
    override fun register(registry: SerdesRegistry) {}
}
