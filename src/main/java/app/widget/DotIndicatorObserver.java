/*
 * Keeps the carousel's dot indicator in step with its adapter by resetting the dot count and the
 * indicator offset after any data change. The count is set before updateIndicator, so the offset
 * lands on dots that match the new item count.
 */
package app.widget;

import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver;

import com.zoho.commons.PagerScrollingIndicator;

public final class DotIndicatorObserver extends AdapterDataObserver {
    public final CarouselPager holder;
    public final PagerScrollingIndicator indicator;

    public DotIndicatorObserver(CarouselPager carouselPager, PagerScrollingIndicator pagerScrollingIndicator) {
        this.holder = carouselPager;
        this.indicator = pagerScrollingIndicator;
    }

    // Any adapter change resyncs the dot count and the indicator position.
    @Override
    public final void onChanged() {
        CarouselPager carouselPager = this.holder;
        int itemCount = carouselPager.adapter.getItemCount();
        this.indicator.setDotCount(itemCount);
        carouselPager.updateIndicator();
    }

    /**
     * The range arguments are ignored; every change, insert or removal triggers the same full
     * resync.
     */
    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
