package net.dorromex.transaction_form.presentation.transaction_instruction

import android.widget.ImageView
import app.ui.ImageLoader

/** Loads the image at url into imageView, showing placeHolder until it arrives (ImageLoader.loadUrl). */
fun ImageLoader.load(url: String?, imageView: ImageView, placeHolder: Int) = loadUrl(url, imageView, placeHolder)
