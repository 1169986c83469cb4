package app.walkthrough

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import auth.repository.WalkthroughRepository
import net.dorromex.app.R
import net.dorromex.auth.domain.Walkthrough

class WalkthroughViewModel(val repository: WalkthroughRepository) : ViewModel() {

    /**
     * Written by GetWalkthroughTabsContinuation; screens observe tabs instead.
     */
    internal val mutableTabs = MutableLiveData<List<Walkthrough>>()
    /**
     * Each emitted list is copied by toList, so observers never hold the list that was posted.
     */
    val tabs: LiveData<List<Walkthrough>> = Transformations.map(mutableTabs, WalkthroughListMapper())
    private class WalkthroughListMapper :
        Function<List<Walkthrough>, List<Walkthrough>> {
        override fun apply(input: List<Walkthrough>): List<Walkthrough> {
            return input.toList()
        }
    }

    /**
     * Builds a new list on every call, so callers may change it freely. The three slides use ids
     * and tags 1 to 3 and point at bundled drawables, with image_name left empty.
     */
    fun defaultWalkthroughs() : List<Walkthrough> {
        val walkthroughList = arrayListOf<Walkthrough>()
        walkthroughList.add(Walkthrough(id = 1, title = "Welcome to PayNest!", description = "Use your wallet to pay bills, buy prepaid load,\nshop at stores, and many more!", image_name = "", tag = 1, imageResource = R.drawable.bg_walkthrough_1))
        walkthroughList.add(Walkthrough(id = 2, title = "Earn Reward Points!", description = "Use your points for discounts from our\nmerchants nationwide.", image_name = "", tag = 2, imageResource = R.drawable.bg_walkthrough_2))
        walkthroughList.add(Walkthrough(id = 3, title = "Send and receive funds anytime, anywhere!", description = "Cash-in from our partners and\nsend funds to your family and friends", image_name = "", tag = 3, imageResource = R.drawable.bg_walkthrough_3))

        return walkthroughList
    }
}
