// Stand-in for the chat SDK's PagerScrollingIndicator (com.zoho.commons): written from its callers in the tree
// (app.widget.CarouselPager, DotIndicatorObserver, PagerScrollListener, app.chat.cards.ProductCardViewHolder).
package com.zoho.commons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.CarouselPager;
import app.widget.DotIndicatorObserver;
import app.widget.PagerScrollListener;

/**
 * A row of dots under a horizontal carousel: one dot per item, the current one drawn larger and darker,
 * moving between dots as the carousel scrolls.
 */
public class PagerScrollingIndicator extends View {
    /** Position of the current dot; -1 before one is set. */
    public int K = -1;

    private int dotCount;
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float spacing;

    public PagerScrollingIndicator(Context context) {
        this(context, null);
    }

    public PagerScrollingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerScrollingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        spacing = 10 * density;
    }

    /** Ties this indicator to the carousel list: pager keeps the list and follows its scrolling. */
    public void attachToPager(RecyclerView recyclerView, CarouselPager pager) {
        K = -1;
        b(recyclerView, pager);
    }

    /** Fills the pager's fields for this list and registers its adapter observer and scroll listener. */
    public void b(Object list, CarouselPager pager) {
        RecyclerView recyclerView = (RecyclerView) list;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        pager.recyclerView = recyclerView;
        pager.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        pager.adapter = adapter;
        pager.indicator = this;
        pager.observer = new DotIndicatorObserver(pager, this);
        adapter.registerAdapterDataObserver(pager.observer);
        setDotCount(adapter.getItemCount());
        pager.updateIndicator();
        pager.scrollListener = new PagerScrollListener(pager, this);
        recyclerView.addOnScrollListener(pager.scrollListener);
    }

    public void setDotCount(int count) {
        if (dotCount != count) {
            dotCount = count;
            requestLayout();
            invalidate();
        }
    }

    public void setCurrentPosition(int position) {
        d(position, 0f);
    }

    /** The carousel shows position, scrolled on to the next item by fraction offset (0 to 1). */
    public void d(int position, float offset) {
        if (position < 0 || (dotCount > 0 && position >= dotCount)) {
            return;
        }
        K = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (dotCount * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (4 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dotCount <= 1) {
            return;
        }
        float start = (getWidth() - (dotCount - 1) * spacing) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < dotCount; i++) {
            // The current dot shrinks and the next one grows as the carousel moves between them.
            float weight = 0f;
            if (i == K) {
                weight = 1f - offset;
            } else if (i == K + 1) {
                weight = offset;
            }
            paint.setColor(blend(Color.LTGRAY, Color.DKGRAY, weight));
            canvas.drawCircle(start + i * spacing, y, dotRadius * (1f + 0.5f * weight), paint);
        }
    }

    private static int blend(int from, int to, float weight) {
        float rest = 1f - weight;
        return Color.rgb((int) (Color.red(from) * rest + Color.red(to) * weight),
                (int) (Color.green(from) * rest + Color.green(to) * weight),
                (int) (Color.blue(from) * rest + Color.blue(to) * weight));
    }
}
