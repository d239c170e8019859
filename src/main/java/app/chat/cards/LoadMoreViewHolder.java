/*
 * Builds the load-more row by finding the two side lines, the bordered container, the clickable
 * text and the progress loader. The side lines get fading gradients and the container gets a
 * rounded outlined background. Clicks on the text go to the card action listener. The message
 * field starts null and is not set in this class.
 */
package app.chat.cards;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.chatui2.DispatchingClickListener;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.view.ColorUtils;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.util.ViewUtils;


import kotlin.jvm.internal.Intrinsics;

import chat.callbacks.CardActionListener;

/**
 * ViewHolder for the load-more item; wires its views and click.
 */
public final class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_STATE = 0;

    public final View loadMoreText;
    public final View rootView;
    public Message message;
    public final ProgressBar loaderView;

    public LoadMoreViewHolder(View view, CardActionListener listener) {
        super(view);
        rootView = view;
        View leftLine = view.findViewById(ViewIds.left_line);
        // Each lookup is checked, so a layout that lacks one of these ids fails here, at
        // construction, with the view named in the message.
        Intrinsics.checkNotNullExpressionValue(leftLine, "view.findViewById(R.id.left_line)");
        View rightLine = view.findViewById(ViewIds.right_line);
        Intrinsics.checkNotNullExpressionValue(rightLine, "view.findViewById(R.id.right_line)");
        View container = view.findViewById(ViewIds.load_more_background);
        Intrinsics.checkNotNullExpressionValue(container, "view.findViewById(R.id.load_more_background)");
        View textLoadMore = view.findViewById(ViewIds.text_load_more);
        Intrinsics.checkNotNullExpressionValue(textLoadMore, "view.findViewById(R.id.text_load_more)");
        this.loadMoreText = textLoadMore;
        View loader = view.findViewById(ViewIds.loader);
        Intrinsics.checkNotNullExpressionValue(loader, "view.findViewById(R.id.loader)");
        this.loaderView = (ProgressBar) loader;
        
        int strokeColor = ColorUtils.getColor(view.getContext(), ColorRes.siq_load_more_message_side_lines_color);
        // This is the line colour with alpha 0, used as the transparent end of both gradients. The
        // left line goes from transparent to solid, left to right, and the right line from solid
        // to transparent, so both fade toward the outer edges.
        int strokeColor0 = androidx.core.graphics.ColorUtils.setAlphaComponent(strokeColor, 0);
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        Drawable leftDrawable = new GradientDrawable(orientation, new int[]{strokeColor0, strokeColor});
        leftLine.setBackground(leftDrawable);
        Drawable rightDrawable = new GradientDrawable(orientation, new int[]{strokeColor, strokeColor0});
        rightLine.setBackground(rightDrawable);
        
        int cornerRadiusPx = ViewUtils.dpToPx(8.0f);
        int strokeWidthPx = ViewUtils.dpToPx(1.5f);
        int backgroundStrokeColor = ColorUtils.getColor(view.getContext(), ColorRes.colorAccent);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(cornerRadiusPx);
        background.setColor(0);
        background.setDither(true);
        // Shape 0 is a rectangle. With the corner radius set above it becomes a rounded box with a
        // transparent fill, 8dp corners and a 1.5dp accent border.
        background.setShape(0);
        // The border is applied only when 1.5dp converts to a positive pixel width.
        if (strokeWidthPx > 0) {
            background.setStroke(strokeWidthPx, backgroundStrokeColor);
        }
        container.setBackground(background);
        // The outline is taken from the background shape, but clipping is off, so child views are
        // not cut to the rounded corners.
        container.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        container.setClipToOutline(false);
        
        // Only the text is clickable. The click is passed to the listener through a dispatcher
        // created with the code 5 and this holder.
        this.loadMoreText.setOnClickListener(new DispatchingClickListener(5, this, listener));
    }
}
