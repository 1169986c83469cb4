/*
 * Wraps one navigation action id as NavDirections with an empty argument bundle; equality, hash
 * code and string form all depend on that id alone.
 */
package app.nav

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavDirections

class ActionOnlyNavDirections(
    @IdRes override val actionId: Int
) : NavDirections {
    override val arguments = Bundle()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ActionOnlyNavDirections

        if (actionId != other.actionId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 1
        // For action id 7 the hash is 1 * 31 + 7 = 38.
        result = result * 31 + actionId
        return result
    }

    override fun toString(): String {
        return "ActionOnlyNavDirections(actionId=$actionId)"
    }


}
