package net.dorromex.ui_lib.views.imagepicker.constant

/**
 * Where ImagePickerActivity takes the picture from. BOTH lets the user choose first.
 */
enum class ImageProvider {
    GALLERY,
    CAMERA,
    BOTH
}
