// Stand-in for the maker's ComponentUtil (shipped with VeloraEngine): turns MiniMessage text into a component.
package online.dorvilio.mccommon

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.minimessage.MiniMessage

object ComponentUtil {
    fun parse(text: String): Component = MiniMessage.miniMessage().deserialize(text)
}
