/*
 * Each date field opens a DatePickerDialog that starts at today. The picked date is formatted,
 * written into the field and kept in startDate or endDate. Apply posts both strings on the parent
 * fragment manager and dismisses the sheet, so the receiving fragment must register a result
 * listener there under REQUEST_KEY.
 */
package net.dorromex.cash_out.presentation.cash_out_categories

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.dorromex.cash_out.databinding.BottomSheetDatesRangeFilterBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Lets the user pick a start and an end date. Apply hands both (yyyy-MM-dd, empty when not picked)
 * to the parent fragment as the fragment result [REQUEST_KEY].
 */
class DatesRangeFilterBottomSheet : BottomSheetDialogFragment() {

    private var binding: BottomSheetDatesRangeFilterBinding? = null
    /**
     * Stays an empty string until a date is picked, and an empty string is what Apply sends for
     * it.
     */
    private var startDate: String = ""
    private var endDate: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = BottomSheetDatesRangeFilterBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding ?: return
        // Each field keeps its own date: a repeated pick overwrites only the value of the field
        // that was tapped.
        viewBinding.tvStartDate.setOnClickListener { pickDate(viewBinding.tvStartDate) { startDate = it } }
        viewBinding.tvEndDate.setOnClickListener { pickDate(viewBinding.tvEndDate) { endDate = it } }
        viewBinding.btnApply.setOnClickListener {
            // The listener on the parent fragment manager gets both dates under KEY_START_DATE and
            // KEY_END_DATE.
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY, bundleOf(KEY_START_DATE to startDate, KEY_END_DATE to endDate)
            )
            dismiss()
        }
    }

    private fun pickDate(target: TextView, onPicked: (String) -> Unit) {
        val calendar = Calendar.getInstance()
        // The picker's month is zero-based, as Calendar.set expects, so it passes straight
        // through. For example, March arrives as 2 and is formatted as 03.
        DatePickerDialog(requireContext(), { _, year, month, day ->
            calendar.set(year, month, day)
            // Locale.US keeps the digits and the yyyy-MM-dd pattern the same on every device
            // locale.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
            target.text = date
            onPicked(date)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "DatesRangeFilterBottomSheet"
        const val REQUEST_KEY = "dates_range_filter"
        const val KEY_START_DATE = "start_date"
        const val KEY_END_DATE = "end_date"
    }
}
