package app.callbacks

/** Builds messages that start with a class's name. */
object ClassNameBuilder {
    /** builder with type's name and then suffix appended, as a string. */
    @JvmStatic
    fun build(type: Class<*>, builder: StringBuilder, suffix: String): String =
        builder.append(type.name).append(suffix).toString()
}
