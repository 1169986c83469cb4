/*
 * Gives the paginated list a fetcher that picks its data source from the "type" entry in the
 * request params. Recently used and default types go straight to the repository. Linked bank
 * accounts are fetched separately and rebuilt as CashInChannel items, keeping the original status,
 * message and exception.
 */
package app.cashin2

import app.base.BasePaginatedMerchantsViewModel
import cashin.CashInRepository
import net.dorromex.core.constant.CashInType
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.domain.CashInChannel
import app.resource.Resource

class BriviNorViewModel(
    repository: CashInRepository
) : BasePaginatedMerchantsViewModel<CashInChannel>(
  fetcher = { params: Map<String, String> ->
    if (params["type"] == CashInType.RECENTLY_USED.apiValue) {
      repository.getRecentCashInChannel(params)
    } else if (params["type"] == CashInType.LINKED_BANK_ACCOUNT.apiValue) {
      // The request params are not passed on here, so this branch always asks for the full
      // linked-account list.
      val linkedBankAccountsResult = repository.getLinkedBankAccounts(null)
      val data = linkedBankAccountsResult.data
      // Linked bank accounts are shown as cash-in channels
      val models = data?.items?.map {
        CashInChannel(
            id = it.id!!,
            name = it.name,
            type = CashInType.LINKED_BANK_ACCOUNT,
            logo = it.imageUrl!!,
            null,
            code = it.code,
            true,
            false,
            ArrayList(),
            null,
            true
        )
      }
      // models is non-null only when data is non-null, so data!! cannot fail here. A missing list
      // yields null data with the status preserved.
      val result = if (models != null) BasePaginationData(models, data!!.pagination) else null
      Resource(linkedBankAccountsResult.status, result, linkedBankAccountsResult.message, linkedBankAccountsResult.exception)
    } else {
      repository.getCashInChannel(params)
    }
  }
)
