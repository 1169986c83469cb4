package app.imagepicker.listener

/**
 * Receives the image source the user chose (an ImageProvider), or null when the chooser was
 * dismissed.
 */
interface GalleryResultListener {
    fun onResult(imageProvider: Any?)
}
