package app.walkthrough

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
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
    val tabs: LiveData<List<Walkthrough>> = mutableTabs.map(WalkthroughListMapper()::apply)
    private class WalkthroughListMapper :
        Function<List<Walkthrough>, List<Walkthrough>> {
        override fun apply(input: List<Walkthrough>): List<Walkthrough> {
            return input.toList()
        }
    }

    /**
     * Builds a new list on every call, so callers may change it freely. The three slides use ids
     * and sequence numbers 1 to 3 and point at bundled drawables, with imageUrl left empty.
     */
    fun defaultWalkthroughs() : List<Walkthrough> {
        val walkthroughList = arrayListOf<Walkthrough>()
        walkthroughList.add(Walkthrough(id = 1, title = "Welcome to PayNest!", content = "Use your wallet to pay bills, buy prepaid load,\nshop at stores, and many more!", imageUrl = "", sequence = 1, defaultImage = R.drawable.bg_walkthrough_1))
        walkthroughList.add(Walkthrough(id = 2, title = "Earn Reward Points!", content = "Use your points for discounts from our\nmerchants nationwide.", imageUrl = "", sequence = 2, defaultImage = R.drawable.bg_walkthrough_2))
        walkthroughList.add(Walkthrough(id = 3, title = "Send and receive funds anytime, anywhere!", content = "Cash-in from our partners and\nsend funds to your family and friends", imageUrl = "", sequence = 3, defaultImage = R.drawable.bg_walkthrough_3))

        return walkthroughList
    }

    /** Loads the slides from the server, falling back to the built-in ones. */
    suspend fun loadWalkthroughTabs() = GetWalkthroughTabsContinuation(this).invokeSuspend()
}
