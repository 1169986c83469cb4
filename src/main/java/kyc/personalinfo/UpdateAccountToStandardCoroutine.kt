package kyc.personalinfo

import java.util.Date
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.dorromex.kyc.domain.Country
import net.dorromex.kyc.domain.Nationality

/**
 * The personal-information submit (db.PersonalInfoSubmitClickListener) as a coroutine body: saves
 * the details and upgrades the account to STANDARD. A gender label that matched no Gender arrives
 * as null and is sent empty. The last constructor argument is the unused continuation slot of the
 * decompiled call.
 */
class UpdateAccountToStandardCoroutine(
    val viewModel: PersonalInfoViewModel,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val birthDate: Date,
    val gender: String?,
    val email: String,
    val birthCity: String,
    val country: Country,
    val nationality: Nationality,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateAccountToStandard(
            firstName, middleName, lastName, birthDate, gender.orEmpty(), email, birthCity, country, nationality
        )
    }
}
