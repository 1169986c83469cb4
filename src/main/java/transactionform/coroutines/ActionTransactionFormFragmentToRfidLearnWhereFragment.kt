/*
 * Navigation action from the transaction form to the RFID learn-where screen; its arguments bundle
 * carries the RFID code under the "rfid_code" key.
 */
package transactionform.coroutines

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

data class ActionTransactionFormFragmentToRfidLearnWhereFragment(
    val rfidCode: String
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_transactionFormFragment_to_rfidLearnWhereFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("rfid_code", rfidCode)
            return result
        }
}
