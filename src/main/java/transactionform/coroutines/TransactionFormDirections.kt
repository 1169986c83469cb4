package transactionform.coroutines

import androidx.navigation.NavDirections

/**
 * The form screen's directions to the RFID "where to get or load" screen for the RFID code
 * rfidCode (see ActionTransactionFormFragmentToRfidLearnWhereFragment).
 */
class TransactionFormDirections(rfidCode: String) :
    NavDirections by ActionTransactionFormFragmentToRfidLearnWhereFragment(rfidCode)
