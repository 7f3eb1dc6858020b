package uniform.custom.kt.noarg

/**
 * Marks a Kotlin class for the no-arg compiler plugin, which adds the no-argument constructor
 * that fastjson needs.
 */
@Target(AnnotationTarget.CLASS)
annotation class NoArg
