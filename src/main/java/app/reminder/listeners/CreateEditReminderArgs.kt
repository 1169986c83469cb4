/*
 * Builds the add/edit reminder arguments from a navigation Bundle. Each of id, logo and flow must
 * be present as a key, or an IllegalArgumentException names the missing one. Only flow is also
 * refused when its value is null.
 */
package app.reminder.listeners

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the add/edit reminder screen.
 */
data class CreateEditReminderFragmentArgs(
    val id: Int,
    val logo: String?,
    val flow: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateEditReminderFragmentArgs {
            // The class loader is set before any value is read, so bundled values load with this
            // class's loader.
            bundle.setClassLoader(CreateEditReminderFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("id")) {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val id = bundle.getInt("id")
            if (!bundle.containsKey("logo")) {
                throw IllegalArgumentException("Required argument \"logo\" is missing and does not have an android:defaultValue")
            }
            // The key must exist, but the stored value may still be null, so logo can be null.
            val logo = bundle.getString("logo")
            if (!bundle.containsKey("flow")) {
                throw IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue")
            }
            // A present but null flow fails here, since the field is non-null.
            val flow = bundle.getString("flow")
                ?: throw IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value.")
            return CreateEditReminderFragmentArgs(id = id, logo = logo, flow = flow)
        }
    }
}
