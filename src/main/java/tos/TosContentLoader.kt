/*
 * Performs one terms-of-service fetch for a TermsOfServiceViewModel and writes the result into
 * that model's holders. load suspends, so it must run inside a coroutine.
 */
package tos

import net.dorromex.core.data.network.repository.Status

class TosContentLoader(
  val viewModel: TermsOfServiceViewModel,
  val type: String,
  val language: String
)
{
    suspend fun load()
    {
        val resource = viewModel.repository.getTOSContent(type, language)

        // Any status other than SUCCESS or ERROR leaves both the content and the error untouched.
        when (resource.status)
        {
            Status.SUCCESS ->
            {
                viewModel.mutableTosContent.emit(resource.data?.content)
            }
            Status.ERROR ->
            {
                viewModel.mutableError.value = resource.message
            }
            else -> {}
        }

        // Reached after every branch, and it clears the flag that loadTosContent raised.
        viewModel.mutableLoading.value = false
    }
}
