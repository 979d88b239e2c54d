// Replacement for okaeri-configs-yaml-bukkit's YamlBukkitConfigurer: the YAML configurer, on snakeyaml.
package eu.okaeri.configs.yaml.bukkit

import eu.okaeri.configs.configurer.Configurer
import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.Yaml

class YamlBukkitConfigurer : Configurer() {
    /**
     * Uses snakeyaml directly, where okaeri's configurer goes through Bukkit's YamlConfiguration.
     */
    private val yaml = Yaml(DumperOptions().apply {
        defaultFlowStyle = DumperOptions.FlowStyle.BLOCK
        splitLines = false
    })

    override fun read(text: String): Map<*, *> = yaml.load<Map<*, *>>(text).orEmpty()

    override fun format(value: Any?): String = yaml.dump(value).trimEnd()
}
