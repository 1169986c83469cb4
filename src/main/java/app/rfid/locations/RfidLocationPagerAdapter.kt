/*
 * Makes one pager page per RFIDLocations entry. Each page is a RfidLocationsFragment built on
 * demand with that entry's names and the one shared click listener.
 */
package app.rfid.locations

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class RfidLocationPagerAdapter(
    fragment: Fragment,
    val locations: List<RFIDLocations>,
    val listener: RfidLocationListAdapter.OnLocationClickListener
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = locations.size
    override fun createFragment(position: Int): Fragment {
        return RfidLocationsFragment(
            locations = locations[position].locations,
            listener = listener
        )
    }

}
