// Replacement for okaeri-configs' schema: the source and target types of a transformer.
package eu.okaeri.configs.schema

class GenericsDeclaration(val type: Class<*>) {
    companion object {
        fun of(type: Class<*>) = GenericsDeclaration(type)
    }
}

class GenericsPair<L, R>(val from: GenericsDeclaration, val to: GenericsDeclaration)
