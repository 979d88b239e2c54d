// Replacement for okaeri-configs' serdes: transformers, packs of them, and the registry that applies them to loaded strings.
package eu.okaeri.configs.serdes

import eu.okaeri.configs.schema.GenericsPair

fun interface OkaeriSerdesPack {
    fun register(registry: SerdesRegistry)
}

class SerdesContext

abstract class ObjectTransformer<S, D> {
    abstract fun getPair(): GenericsPair<S, D>

    abstract fun transform(data: S?, context: SerdesContext?): D?
}

class SerdesRegistry {
    private val transformers = mutableListOf<ObjectTransformer<*, *>>()

    fun register(transformer: ObjectTransformer<*, *>) {
        transformers += transformer
    }

    fun register(pack: OkaeriSerdesPack) = pack.register(this)

    /**
     * Chains every String-to-String transformer in registration order. okaeri-configs instead
     * applies the one matching the value's types.
     */
    @Suppress("UNCHECKED_CAST")
    fun transform(text: String) = transformers
        .filter { it.getPair().from.type == String::class.java && it.getPair().to.type == String::class.java }
        .fold(text) { value, transformer -> (transformer as ObjectTransformer<String, String>).transform(value, SerdesContext()) ?: value }
}
