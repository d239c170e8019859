/*
 * Glide listener that wraps a loaded drawable in an InsetDrawable with 8 dp of right padding. It
 * then posts the result to the fragment on the UI thread through a DispatchRunnable created with
 * code 9. Both callbacks return false, so Glide still delivers the resource or failure to its
 * target as usual.
 */
package app.article;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import androidx.fragment.app.FragmentActivity;

import app.task.DispatchRunnable;
import app.util.ViewUtils;

public final class InsetDrawableListener implements com.bumptech.glide.request.RequestListener {
    public final ArticleDetailFragment fragment;

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException error, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        Drawable source = (Drawable) resource;
        // Insets are left, top, right, bottom, so only the right edge gets space. The float from
        // dpToPx is truncated by the cast.
        InsetDrawable drawable = new InsetDrawable(source, 0, 0, (int) ViewUtils.dpToPx(8.0f), 0);
        ArticleDetailFragment articleDetailFragment = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the image arrives.
        FragmentActivity activity = articleDetailFragment.requireActivity();

        activity.runOnUiThread(new DispatchRunnable(9, articleDetailFragment, drawable));
        return false;
    }

    public InsetDrawableListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }
}
