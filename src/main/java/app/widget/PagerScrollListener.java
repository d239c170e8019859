/*
 * Bridges RecyclerView scrolling to the dot indicator. Every scroll step refreshes the fractional
 * offset through updateIndicator. Once scrolling stops, the centred item, if there is one, becomes
 * the indicator's current position and the dot count is refreshed from the adapter.
 */
package app.widget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;

import com.zoho.commons.PagerScrollingIndicator;

public final class PagerScrollListener extends OnScrollListener {
    public final CarouselPager holder;
    public final PagerScrollingIndicator indicator;

    public PagerScrollListener(CarouselPager carouselPager, PagerScrollingIndicator pagerScrollingIndicator) {
        this.holder = carouselPager;
        this.indicator = pagerScrollingIndicator;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView's idle state, so this runs only after the carousel settles.
        if (newState == 0) {
            CarouselPager carouselPager = this.holder;
            if (carouselPager.getCenteredPosition() != -1) {
                int centeredPosition = carouselPager.getCenteredPosition();
                if (centeredPosition != -1) {
                    int itemCount = carouselPager.adapter.getItemCount();
                    PagerScrollingIndicator pagerScrollingIndicator = this.indicator;
                    pagerScrollingIndicator.setDotCount(itemCount);
                    // Checked against the adapter count, so a position from a stale layout never
                    // points past the dots just set.
                    if (centeredPosition < carouselPager.adapter.getItemCount()) {
                        pagerScrollingIndicator.setCurrentPosition(centeredPosition);
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.holder.updateIndicator();
    }
}
