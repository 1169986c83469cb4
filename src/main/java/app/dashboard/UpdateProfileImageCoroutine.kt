/*
 * Uploads a local image as a multipart part named "file", then stores the returned URL on the
 * profile and publishes the updated user. Both steps run inside one update-user loading bracket,
 * the same tag that profile edits use. A failed upload skips the profile call.
 */
package app.dashboard

import java.io.File
import java.net.URI
import net.dorromex.core.data.network.repository.Status
import net.dorromex.dashboard.data.model.ProfileUpdateRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun DashboardViewModel.updateProfileImageCoroutine(uri: URI) {
    loadingState.emit(Pair(true, "_event_update_user"))
    // File(URI) accepts only an absolute file: URI and throws otherwise.
    val file = File(uri)
    val fileName = file.name
    val requestBody = file.asRequestBody("image/*".toMediaType())
    val filePart = MultipartBody.Part.createFormData(
        "file",
        fileName,
        requestBody
    )
    val response = homeRepository.uploadImage(filePart)
    if (response.status == Status.SUCCESS) {
        // A success without data still sends the update, with a null URL.
        val url = response.data?.url
        val observer =
            homeRepository.updateProfile(ProfileUpdateRequest(url))
        when (observer.status) {
            Status.SUCCESS -> observer.data?.let {
                userState.emit(it)
            }

            Status.ERROR -> observer.message?.let {
                errorMessage.value = it
            }

            else -> {}
        }
    } else if (response.status == Status.ERROR) {
        response.message?.let { errorMessage.value = it }
    }
    loadingState.emit(Pair(false, "_event_update_user"))
}
