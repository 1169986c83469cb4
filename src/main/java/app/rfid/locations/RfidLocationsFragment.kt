/*
 * Shows one page's location names in a vertical list whose rows report taps to the listener it was
 * given.
 */
package app.rfid.locations

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import net.dorromex.transaction_form.databinding.FragmentRfidPageListBinding

class RfidLocationsFragment( private val locations: List<String>,val listener: RfidLocationListAdapter.OnLocationClickListener): BaseFragment<FragmentRfidPageListBinding>(FragmentRfidPageListBinding::inflate) {
    private  val adapter by lazy {
        RfidLocationListAdapter(listener)
    }
    /**
     * The list is wired here: layout manager, adapter and data are all set in this one step.
     */
    override fun setupToolbar() {
        binding.rvLocationList.layoutManager = LinearLayoutManager(this.requireContext())
        binding.rvLocationList.adapter = adapter
        adapter.submitList(locations)
    }
}
