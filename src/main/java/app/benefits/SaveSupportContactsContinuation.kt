/*
 * Delegates fetching and saving support contacts to the repository, suspending until done.
 */
package app.benefits

suspend fun BenefitsAndLimitationsViewModel.getAndSaveSupportContacts() {
    repository.getAndSaveSupportContacts()
}
