/*
 * A page callback with no overrides, so page events do nothing.
 */
package net.dorromex.digital_goods.presentation.digital_goods_provider

import androidx.viewpager2.widget.ViewPager2

class DefaultPageChangeCallback : ViewPager2.OnPageChangeCallback()
