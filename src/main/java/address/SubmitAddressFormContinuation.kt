package address

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The address form's Next (AddressFormClickListener kind 0, after its own checks) as a coroutine
 * body: sends the current address, its zip code, and the permanent address and zip code. The last
 * constructor argument is the unused continuation slot of the decompiled call.
 */
class SubmitAddressFormContinuation(
    val address: String,
    val viewModel: AddressFormViewModel,
    val zipCode: String,
    val permAddress: String,
    val permZipCode: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.submitAddressForm(address, zipCode, permAddress, permZipCode)
    }
}
