/*
 * Handles a tap on one banner of SliderBannerAdapter. It checks the tapped ad's link and the
 * holder's current adapter position, then passes the adapter's item at that position to the
 * adapter's click listener. The ad, adapter and holder are fixed at construction, so each instance
 * serves one bound holder.
 */
package app.ads;

import android.view.View;
import android.webkit.URLUtil;

import androidx.recyclerview.widget.RecyclerView;

import net.dorromex.dashboard.domain.Ads;

import kotlin.jvm.internal.Intrinsics;

public final class AltAdClickListener implements View.OnClickListener {
    public final Ads ad;

    public final SliderBannerAdapter adapter;

    public final SliderBannerAdapter.BannerViewHolder holder;

    public AltAdClickListener(Ads ads, SliderBannerAdapter sliderBannerAdapter, SliderBannerAdapter.BannerViewHolder bannerViewHolder) {
        this.ad = ads;
        this.adapter = sliderBannerAdapter;
        this.holder = bannerViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Ads ads = this.ad;
        SliderBannerAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(ads, "$ad");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // Only ads that carry a valid link are passed on to the click listener
        int position = holder.getAdapterPosition();
        if (URLUtil.isValidUrl(ads.getAdvertisementUrl()) && position != RecyclerView.NO_POSITION) {
            adapter.getClickListener().accept(adapter.items.get(position));
        }
    }
}
