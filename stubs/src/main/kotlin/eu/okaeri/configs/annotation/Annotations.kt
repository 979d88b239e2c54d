// Replacement for okaeri-configs' annotations: comment lines above a key, and at the top of the file.
package eu.okaeri.configs.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Comment(vararg val value: String)

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Header(vararg val value: String)
