/*
 * Defines the root object that ConfigManager loads from settings.yml, grouping one flag and six
 * nested sections. Each section is its own OkaeriConfig, so it is written as a nested YAML block
 * with its own field comments. The header text appears above the whole file.
 */
package online.dorvilio.safeteleport.configurations.impl

import eu.okaeri.configs.OkaeriConfig
import eu.okaeri.configs.annotation.Comment
import eu.okaeri.configs.annotation.Header

@Header(
    "========================================",
    "      VeloraSafeTeleport Settings",
    "========================================"
)
class SafeTeleportPluginConfig : OkaeriConfig() {
    @Comment(
        "Enable debug logging in console.",
        "When enabled, the plugin will print extra information about blocked teleports and internal checks."
    )
    /**
     * The debug subcommand reads this value fresh each time it runs, so a reload is enough to
     * change what it reports.
     */
    var debug: Boolean = false

    @Comment(
        "General plugin settings.",
        "Contains shared options such as bypass permissions and other global behaviour."
    )
    var general: GeneralSettings = GeneralSettings()

    @Comment(
        "Teleport cause listener settings.",
        "Controls which teleport causes SafeTeleport should validate."
    )
    var causes: TeleportCauseSettings = TeleportCauseSettings()

    @Comment(
        "Ender pearl protection settings.",
        "Controls how ender pearl teleports are validated and blocked."
    )
    var enderPearl: EnderPearlSettings = EnderPearlSettings()

    @Comment(
        "Chorus fruit protection settings.",
        "Controls how chorus fruit teleports are validated and blocked."
    )
    var chorusFruit: ChorusFruitSettings = ChorusFruitSettings()

    @Comment(
        "Shared teleport safety checks.",
        "These settings apply to teleport validation in general, such as bounds, world border checks, and collision checks."
    )
    var checks: TeleportCheckSettings = TeleportCheckSettings()

    @Comment(
        "Fallback behaviour when teleports are blocked.",
        "Controls what happens after an unsafe teleport is denied, such as returning the player to a safe location."
    )
    var fallback: FallbackSettings = FallbackSettings()
}
