package app.chat.cards;

import android.graphics.drawable.Drawable;

/**
 * Image-load callback for an article row. On error, the holder's image falls back to the given
 * placeholder.
 */
public final class ImageLoadListener implements t7.f_2 {
    public final ArticleViewHolder holder;
    public final Drawable placeholder;

    public ImageLoadListener(ArticleViewHolder holder, Drawable drawable) {
        this.holder = holder;
        this.placeholder = drawable;
    }

    @Override
    public boolean f(Object resource, Object model, u7.e_2 target, f7.a_2 source, boolean isFirst) {
        Drawable drawable = (Drawable) resource;
        return false;
    }

    @Override
    public boolean g(h7.a0_2 exception, Object model, u7.e_2 target) {
        // Any failure puts the placeholder in, replacing the previous drawable.
        holder.imageView.setImageDrawable(placeholder);
        return true;
    }
}
