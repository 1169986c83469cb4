/*
 * Wraps a list of SavedAccount values in one response object.
 */
package net.dorromex.send_money.data.model

import net.dorromex.core.data.model.sendmoney.SavedAccount

data class SavedAccountResponse (val savedAccounts: List<SavedAccount>)
