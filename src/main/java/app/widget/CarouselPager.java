/*
 * Tracks which item of a horizontal RecyclerView carousel sits in a centre slot and drives a
 * PagerScrollingIndicator from it. The slot is an item-wide band centred in the view, and its
 * width comes from the first measured child, which getItemWidth caches. getCenteredPosition finds
 * the item lying wholly inside that band. updateIndicator finds the item crossing the band's left
 * edge and forwards a scroll fraction. The scroll listener and adapter observer in this package
 * call these methods on scrolling and on data changes.
 */
package app.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.zoho.commons.PagerScrollingIndicator;

public final class CarouselPager {
    /**
     * Zero means not yet measured; once set, the value is never reset here.
     */
    public int cachedItemWidth;
    public Adapter adapter;
    public DotIndicatorObserver observer;
    public PagerScrollingIndicator indicator;
    public PagerScrollListener scrollListener;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    /**
     * The slot runs from (width - itemWidth)/2 for itemWidth pixels, so width 1080 and itemWidth
     * 600 give 240 to 840. Returns the adapter position of the first child wholly inside it,
     * skipping children whose holder has no position, or -1 if none.
     */
    public final int getCenteredPosition() {
        int i = 0;
        while (i < this.recyclerView.getChildCount()) {
            View childAt = this.recyclerView.getChildAt(i);
            if (childAt.getX() < (((float) this.recyclerView.getMeasuredWidth()) - getItemWidth()) / 2.0f || childAt.getX() + ((float) childAt.getMeasuredWidth()) > (((float) this.recyclerView.getMeasuredWidth()) - getItemWidth()) / 2.0f + getItemWidth()) {
                i++;
            } else {
                RecyclerView recyclerView = this.recyclerView;
                View containingView = recyclerView.findContainingItemView(childAt);
                ViewHolder viewHolder;
                if (containingView == null) {
                    viewHolder = null;
                } else {
                    viewHolder = recyclerView.getChildViewHolder(containingView);
                }
                if (viewHolder != null && viewHolder.getAdapterPosition() != -1) {
                    return viewHolder.getAdapterPosition();
                }
                i++;
            }
        }
        return -1;
    }

    public final float getItemWidth() {
        int measuredWidth;
        // While no child has a measured width, every call rescans and returns 0, which shrinks the
        // slot to a zero-width point at the view's centre.
        if (this.cachedItemWidth == 0) {
            for (int i = 0; i < this.recyclerView.getChildCount(); i++) {
                View childAt = this.recyclerView.getChildAt(i);
                if (childAt.getMeasuredWidth() != 0) {
                    measuredWidth = childAt.getMeasuredWidth();
                    this.cachedItemWidth = measuredWidth;
                    return (float) measuredWidth;
                }
            }
        }
        measuredWidth = this.cachedItemWidth;
        return (float) measuredWidth;
    }

    public final void updateIndicator() {
        View view;
        int childCount = this.layoutManager.getChildCount();
        if (childCount == 0) {
            view = null;
        } else {
            int bestX = Integer.MAX_VALUE;
            view = null;
            for (int i = 0; i < childCount; i++) {
                View child = this.layoutManager.getChildAt(i);
                int x = (int) child.getX();
                // Keeps the child with the smallest right edge that still lies past the slot's
                // left edge, that is, the leftmost item overlapping the slot.
                if (child.getMeasuredWidth() + x < bestX && ((float) (child.getMeasuredWidth() + x)) > (((float) this.recyclerView.getMeasuredWidth()) - getItemWidth()) / 2.0f) {
                    view = child;
                    bestX = child.getMeasuredWidth() + x;
                }
            }
        }
        if (view != null) {
            ViewHolder viewHolder = this.recyclerView.getChildViewHolder(view);
            int absoluteAdapterPosition = viewHolder == null ? -1 : viewHolder.getAbsoluteAdapterPosition();
            if (absoluteAdapterPosition != -1) {
                int itemCount = this.adapter.getItemCount();
                // Positions beyond the item count wrap by modulo, so with 5 items position 7
                // becomes 2; an empty adapter skips this step and then fails the check below.
                if (absoluteAdapterPosition >= itemCount && itemCount != 0) {
                    absoluteAdapterPosition %= itemCount;
                }
                float offset = ((((float) this.recyclerView.getMeasuredWidth()) - getItemWidth()) / 2.0f) - view.getX();
                float measuredWidth = ((float) view.getMeasuredWidth());
                // Share of the child already scrolled left of the slot's start: slot left 240,
                // child x 90 and width 600 give 150/600 = 0.25. A zero width yields infinity or
                // NaN, which fails the range check.
                float fraction = offset / measuredWidth;
                if (fraction >= 0.0f && fraction <= 1.0f && absoluteAdapterPosition < itemCount) {
                    this.indicator.d(absoluteAdapterPosition, fraction);
                }
            }
        }
    }
}
