// Replacement for okaeri-configs' OkaeriConfig: binds a class's properties, in declaration order, to a commented YAML file.
package eu.okaeri.configs

import eu.okaeri.configs.annotation.Comment
import eu.okaeri.configs.annotation.Header
import eu.okaeri.configs.configurer.Configurer
import eu.okaeri.configs.serdes.OkaeriSerdesPack
import java.io.File
import java.lang.reflect.Modifier

abstract class OkaeriConfig {
    private lateinit var bindFile: File
    lateinit var configurer: Configurer
        private set
    private var removeOrphans = false
    private var orphans = emptyMap<Any?, Any?>()

    fun withBindFile(file: File) = apply { bindFile = file }

    fun withConfigurer(configurer: Configurer) = apply { this.configurer = configurer }

    fun withSerdesPack(pack: OkaeriSerdesPack) = apply { configurer.register(pack) }

    fun withRemoveOrphans(removeOrphans: Boolean) = apply { this.removeOrphans = removeOrphans }

    fun saveDefaults() = apply { if (!bindFile.exists()) save() }

    fun load(update: Boolean) = apply {
        val values = configurer.read(bindFile.readText())
        orphans = values - fields().map { it.name }.toSet()
        read(values, configurer)
        if (update) save()
    }

    fun save() = apply {
        val header = javaClass.getAnnotation(Header::class.java)?.value?.joinToString("", postfix = "\n") { "# $it\n" }
        val kept = if (removeOrphans || orphans.isEmpty()) "" else configurer.format(orphans) + "\n"
        bindFile.writeText(header.orEmpty() + write("", configurer) + kept)
    }

    private fun fields() = javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }

    private fun read(values: Map<*, *>, configurer: Configurer) {
        for (field in fields()) {
            val value = values[field.name] ?: continue
            val current = field.get(this)
            if (current is OkaeriConfig) current.read(value as Map<*, *>, configurer)
            else field.set(this, convert(value, field.type, configurer))
        }
    }

    /**
     * Numbers become Int or Long only for primitive fields and Double otherwise, and strings pass
     * only through String-to-String transformers. okaeri-configs instead converts each value to
     * the field's declared type, enums included.
     */
    private fun convert(value: Any?, type: Class<*>, configurer: Configurer): Any? = when (value) {
        is String -> configurer.registry.transform(value)
        is Number -> when (type) {
            Int::class.javaPrimitiveType -> value.toInt()
            Long::class.javaPrimitiveType -> value.toLong()
            else -> value.toDouble()
        }
        is List<*> -> value.mapTo(mutableListOf()) { convert(it, Any::class.java, configurer) }
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { it.key.toString() to convert(it.value, Any::class.java, configurer) }
        else -> value
    }

    private fun write(indent: String, configurer: Configurer): String = fields().joinToString("") { field ->
        val comment = field.getAnnotation(Comment::class.java)?.value.orEmpty().joinToString("") { "$indent# $it\n" }
        val value = field.get(this)
        val block = (value as? Collection<*>)?.isNotEmpty() ?: (value as? Map<*, *>)?.isNotEmpty() ?: false
        comment + "$indent${field.name}:" + when {
            value is OkaeriConfig -> "\n" + value.write("$indent  ", configurer)
            block -> "\n" + configurer.format(value).lines().joinToString("") { "$indent  $it\n" }
            else -> " ${configurer.format(value)}\n"
        }
    }
}
