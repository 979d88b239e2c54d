/*
 * Provides a String-to-String conversion for the config library, with getPair declaring which
 * types it handles and transform doing the work.
 */
package online.dorvilio.safeteleport.configurations.serdes

import eu.okaeri.configs.schema.GenericsDeclaration
import eu.okaeri.configs.schema.GenericsPair
import eu.okaeri.configs.serdes.ObjectTransformer
import eu.okaeri.configs.serdes.SerdesContext

/**
 * Unescapes `\<` and `\>` in loaded strings so MiniMessage tags are restored.
 */
class MiniMessageTransformer : ObjectTransformer<String, String>() {

    override fun getPair(): GenericsPair<String, String> =
        GenericsPair(
            GenericsDeclaration.of(String::class.java),
            GenericsDeclaration.of(String::class.java)
        )

    override fun transform(data: String?, context: SerdesContext?): String {
        // A null value loads as an empty string, never null.
        if (data == null) return ""

        // Example: \<red\> loads as <red>; backslashes not directly before an angle bracket are
        // left as they are.
        return data
            .replace("\\<", "<")
            .replace("\\>", ">")
    }
}
