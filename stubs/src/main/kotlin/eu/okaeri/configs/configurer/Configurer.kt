// Replacement for okaeri-configs' Configurer: reads and formats a file's values, and holds the registered transformers.
package eu.okaeri.configs.configurer

import eu.okaeri.configs.serdes.OkaeriSerdesPack
import eu.okaeri.configs.serdes.SerdesRegistry

abstract class Configurer {
    val registry = SerdesRegistry()

    fun register(pack: OkaeriSerdesPack) = registry.register(pack)

    abstract fun read(text: String): Map<*, *>

    abstract fun format(value: Any?): String
}
