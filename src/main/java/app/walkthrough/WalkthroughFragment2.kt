/*
 * Shows one walkthrough slide, taking the title, the description, an image URL and a fallback
 * image resource from the fragment arguments. BaseFragment inflates the view through
 * WalkthroughScreenInflater, which builds the binding only after all five required views are
 * found. setupToolbar then fills in the texts and either loads the URL or loads the resource,
 * using the same placeholder and default drawables for both.
 */
package app.walkthrough

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.base.BaseFragment
import app.walkthrough.WalkthroughImageLoader as ImageLoader
import app.util.CommonUtils
import net.dorromex.app.R
import net.dorromex.auth.databinding.FragmentWalkthroughScreenBinding

class WalkthroughFragment2 : BaseFragment<FragmentWalkthroughScreenBinding>(
    WalkthroughScreenInflater
) {
    override fun setupToolbar() {
        // requireArguments throws if the fragment was created without an arguments bundle.
        val title: String? = requireArguments().getString("PlaceholderFragment.TITLE_KEY")
        val description = requireArguments().getString("PlaceholderFragment.CONTENT_KEY")
        val imageUrl = requireArguments().getString("PlaceholderFragment.IMAGE_URL_KEY")
        // getInt returns 0 when the key is absent.
        val imageEmpty = requireArguments().getInt("PlaceholderFragment.EMPTY_IMAGE_KEY")

        // A null title or description leaves the text from the layout in place.
        title?.let { binding.tvTitle.text = it }
        description?.let { binding.tvDesc.text = it }
        // A null or empty URL loads the imageEmpty resource instead.
        if (!imageUrl.isNullOrEmpty()) {
            ImageLoader.loadUrl(
                imageUrl,
                binding.ivBg,
                placeholder = R.drawable.bg_white_rectangle,
                default = R.drawable.bg_walkthrough_1
            )
        } else {
            ImageLoader.loadResource(
                imageEmpty,
                imageView = binding.ivBg,
                placeholder = R.drawable.bg_white_rectangle,
                default = R.drawable.bg_walkthrough_1
            )
        }
    }

    object WalkthroughScreenInflater : (LayoutInflater) -> FragmentWalkthroughScreenBinding {
        override fun invoke(inflater: LayoutInflater): FragmentWalkthroughScreenBinding {
            // Inflated with no parent and not attached to one.
            val view = inflater.inflate(R.layout.fragment_walkthrough_screen, null, false)
            val id = R.id.guideline
            var guideline: Guideline? = CommonUtils.findViewByIdRecursive(view, id) as Guideline?
            var missingId : String? = null

            // Views are checked in the fixed order guideline, background image, logo, description,
            // title, and missingId records the first one not found.
            if (guideline == null) {
                missingId = view.resources.getResourceName(id)
            } else {
                val id1 = R.id.iv_bg
                var ivBg: AppCompatImageView? = CommonUtils.findViewByIdRecursive(view, id1) as AppCompatImageView?
                if (ivBg == null) {
                    missingId = view.resources.getResourceName(id1)
                } else {
                    val id2 = R.id.iv_logo
                    var ivLogo: AppCompatImageView? = CommonUtils.findViewByIdRecursive(view, id2) as AppCompatImageView?
                    if (ivLogo == null) {
                        missingId = view.resources.getResourceName(id2)
                    } else {
                        val id3 = R.id.tv_desc
                        var tvDesc: TextView? = CommonUtils.findViewByIdRecursive(view, id3) as TextView?
                        if (tvDesc == null) {
                            missingId = view.resources.getResourceName(id3)
                        } else {
                            val id4 = R.id.tv_title
                            var tvTitle: TextView? = CommonUtils.findViewByIdRecursive(view, id4) as TextView?
                            if (tvTitle == null) {
                                missingId = view.resources.getResourceName(id4)
                            }  else {

                                // The root layout fills the first two constructor arguments; the
                                // cast throws ClassCastException if the root is not a
                                // ConstraintLayout.
                                return FragmentWalkthroughScreenBinding(
                                    view as ConstraintLayout,
                                    view as ConstraintLayout,
                                    guideline,
                                    ivBg, ivLogo, tvDesc, tvTitle
                                )
                            }
                        }
                    }
                }
            }

            // Reached only when a lookup returned null, with missingId holding the resource name
            // of that view.
            throw NullPointerException("Missing required view with ID: ".plus(missingId))

        }
    }

}
