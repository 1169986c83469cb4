/*
 * One shared function object that sets inclusive on a PopUpToBuilder, so the destination being
 * popped to is also removed from the back stack.
 */
package app.navigation.requestmoney

import androidx.navigation.PopUpToBuilder
import kotlin.jvm.internal.Lambda

object PopUpToInclusive : Lambda<Unit>(1), Function1<PopUpToBuilder, Unit> {
    override fun invoke(navOptionsBuilder: PopUpToBuilder) {
        navOptionsBuilder.inclusive = true
    }
}
