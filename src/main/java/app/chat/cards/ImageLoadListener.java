/*
 * Glide callbacks for a conversation avatar load that leave success to Glide and handle failure
 * here.
 */
package app.chat.cards;

import android.graphics.drawable.Drawable;

/**
 * Image-load callback for a conversation row's avatar. On error, the holder's icon falls back to the given
 * placeholder.
 */
public final class ImageLoadListener implements com.bumptech.glide.request.RequestListener {
    public final ConversationViewHolder holder;
    public final Drawable placeholder;

    public ImageLoadListener(ConversationViewHolder holder, Drawable drawable) {
        this.holder = holder;
        this.placeholder = drawable;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource source, boolean isFirst) {
        Drawable drawable = (Drawable) resource;
        return false;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        holder.icon.setImageDrawable(placeholder);
        // Returning true marks the failure as handled, so Glide skips its own error handling and
        // the placeholder set above stays.
        return true;
    }
}
