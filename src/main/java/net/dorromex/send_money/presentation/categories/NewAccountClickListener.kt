/*
 * Handles a tap on the placeholder row shown when there are no saved accounts: it ignores the
 * tapped item and always navigates from the categories screen to the new-account destination.
 */
package net.dorromex.send_money.presentation.categories

import androidx.navigation.ActionOnlyNavDirections
import net.dorromex.app.R
import net.dorromex.send_money.domain.PreferredMethod
import app.ui.ValueCallback2
import app.util.CommonUtils

internal class NewAccountClickListener(
    private val fragment: SendMoneyCategoriesFragment,
) : ValueCallback2<PreferredMethod> {
    override fun accept(item: PreferredMethod) {
        CommonUtils.navigate(
            fragment,
            ActionOnlyNavDirections(R.id.action_sendMoneyCategoriesFragment_to_saveNewNorveZaFragment),
        )
    }
}
