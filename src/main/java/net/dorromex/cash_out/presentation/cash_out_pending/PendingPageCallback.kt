/*
 * Overrides no method, so the page changes it receives trigger nothing.
 */
package net.dorromex.cash_out.presentation.cash_out_pending

import androidx.viewpager2.widget.ViewPager2

class PendingPageCallback : ViewPager2.OnPageChangeCallback()
