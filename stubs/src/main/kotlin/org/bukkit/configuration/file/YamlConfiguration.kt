// Stand-in for the Paper server: the YAML configuration that bStats' Metrics reads and writes.
package org.bukkit.configuration.file

import org.yaml.snakeyaml.Yaml
import java.io.File

class YamlConfigurationOptions {
    var header = ""
    var copyDefaults = false

    fun header(value: String) = apply { header = value }

    fun copyDefaults(value: Boolean) = apply { copyDefaults = value }
}

class YamlConfiguration {
    /**
     * Keys are whole path strings and are never split on dots, unlike Bukkit, which nests paths
     * into sections.
     */
    private val values = LinkedHashMap<String, Any?>()
    private val defaults = LinkedHashMap<String, Any?>()
    private val options = YamlConfigurationOptions()

    fun options() = options

    fun isSet(path: String) = path in values

    fun addDefault(path: String, value: Any) {
        defaults[path] = value
    }

    fun getBoolean(path: String, def: Boolean) = values[path] as? Boolean ?: def

    fun getString(path: String) = values[path]?.toString()

    fun save(file: File) {
        if (options.copyDefaults) defaults.forEach { (path, value) -> values.putIfAbsent(path, value) }
        file.parentFile.mkdirs()
        file.writeText(options.header.lines().joinToString("") { "# $it\n" } + Yaml().dumpAsMap(values))
    }

    companion object {
        @JvmStatic
        fun loadConfiguration(file: File) = YamlConfiguration().apply {
            if (file.exists()) values.putAll(Yaml().load<Map<String, Any?>>(file.readText()).orEmpty())
        }
    }
}
