package net.dorromex.cash_in.presentation.cash_in_bank

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import net.dorromex.app.R

/**
 * The action that leaves the linking outcome screen (graph_cash_in): it pops the screen.
 */
class SuccessFragmentDirections private constructor() {
    companion object {
        fun actionPop(): NavDirections = ActionOnlyNavDirections(R.id.action_successFragment_pop)
    }
}
