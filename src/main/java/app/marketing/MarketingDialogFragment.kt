/*
 * A full-screen dialog that cannot be cancelled shows one marketing banner's image, title and
 * message, with two buttons. showIfActive is the entry point: it parses the banner's start and end
 * times as UTC and shows the dialog only inside that window, while the banner is active and the
 * shared CoreConstants.debugMode flag is false. onCreateView binds the required child views, or
 * throws if any is missing. onViewCreated then fills those views from the banner and wires the
 * buttons. One button flips the expanded flag, and an observer reacts to that flag.
 */
package app.marketing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import app.clicklisteners.FragmentClickListener
import app.favorite.FragmentCallback
import app.ui.binding2.ItemLayoutBinding
import app.ui.ImageLoader
import app.ui.setDebouncedClickListener
import app.util.CommonUtils
import net.dorromex.app.R
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.domain.MarketingBanner
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MarketingDialogFragment(val banner: MarketingBanner) : DialogFragment() {
  // Only the fragment manager calls this, when it re-creates the dialog; onCreate closes it then.
  constructor() : this(MarketingBanner(null, null, null, null, null))

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Re-created by the framework (rotation, process restore): the banner is gone, so close.
    if (savedInstanceState != null) dismiss()
  }

  /**
   * Assigned only in onCreateView. Reading it before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var viewBinding: ItemLayoutBinding
  /**
   * Starts as false and is flipped by the debounced button in onViewCreated. The observer
   * registered there receives every change.
   */
  val expanded = MutableLiveData(false)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.dialog_marketing, container, false)
    // Tracks the id of the first required child view that could not be found
    var missingId = R.id.btn_close
    // missingId is moved forward before each lookup, so a failure reports the view that was not
    // found. For example, if btn_read is absent, the nesting falls through with missingId equal to
    // btn_read.
    val closeButton = CommonUtils.findChildViewById(view, R.id.btn_close) as AppCompatButton?
    if (closeButton != null) {
      missingId = R.id.btn_read
      val readButton = CommonUtils.findChildViewById(view, R.id.btn_read) as AppCompatButton?
      if (readButton != null) {
        missingId = R.id.card_container
        val cardContainer = CommonUtils.findChildViewById(view, R.id.card_container) as CardView?
        if (cardContainer != null) {
          missingId = R.id.iv_main
          val mainImage = CommonUtils.findChildViewById(view, R.id.iv_main) as AppCompatImageView?
          if (mainImage != null) {
            missingId = R.id.tv_content
            val contentText = CommonUtils.findChildViewById(view, R.id.tv_content) as AppCompatTextView?
            if (contentText != null) {
              missingId = R.id.tv_title
              val titleText = CommonUtils.findChildViewById(view, R.id.tv_title) as AppCompatTextView?
              if (titleText != null) {
                viewBinding = ItemLayoutBinding(
                  view as ConstraintLayout, closeButton, readButton, cardContainer,
                  mainImage, contentText, titleText, 2
                )
                return viewBinding.root
              }
            }
          }
        }
      }
    }
    // getResourceName turns the id into its full resource name, so the exception message names the
    // view.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The window fills the screen in both directions and its default background is made
    // transparent, so only the inflated layout is visible.
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    super.onViewCreated(view, savedInstanceState)
    // Back presses and outside taps no longer close the dialog.
    isCancelable = false

    ImageLoader.loadUrl(banner.photo, viewBinding.checkView as AppCompatImageView)

    (viewBinding.listView as AppCompatTextView).text = banner.title
    (viewBinding.imageView as AppCompatTextView).text = banner.message

    (viewBinding.titleView as AppCompatButton).setOnClickListener(FragmentClickListener(this, 15))
    (viewBinding.subtitleView as AppCompatButton).setDebouncedClickListener {
      // The value cannot be null here, because it starts as false and this line only inverts it.
      expanded.value = !expanded.value!!
    }

    // Bound to viewLifecycleOwner, so the observer is dropped when the dialog's view is destroyed.
    expanded.observe(viewLifecycleOwner, FragmentCallback(this, 20))
  }

  fun showIfActive(manager: FragmentManager) {
    // A banner without a start or an end time is never shown.
    val start = banner.startTime ?: return
    val end = banner.endTime ?: return

    val displayStart = try {
      val sdf =  SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
      TimeZone.getDefault()
      // The pattern has no zone field, so the parsed text is read as UTC rather than as device
      // time.
      sdf.timeZone = TimeZone.getTimeZone("UTC")
      sdf.parse(start)
    } catch (e: ParseException) {
      e.printStackTrace()
      // A parse failure prints the stack trace and yields null, and the elvis then returns without
      // showing the dialog.
      null
    } ?: return

    val displayEnd = try {
      val sdf =  SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
      TimeZone.getDefault()
      sdf.timeZone = TimeZone.getTimeZone("UTC")
      sdf.parse(end)
    } catch (e: ParseException) {
      e.printStackTrace()
      null
    } ?: return

    val now = Date()
    // Both bounds are exclusive, so at exactly the start or end instant nothing is shown.
    if (now.after(displayStart) && now.before(displayEnd)) {
      if (banner.isActive && !CoreConstants.debugMode) {
        // The flag is set before show, so further calls return early while it stays true. This
        // keeps more than one banner dialog from opening.
        CoreConstants.debugMode = true
        show(manager, "_marketing_dialog")
      }
    }
  }

  companion object {
    const val defaultCode = 0
  }
}
