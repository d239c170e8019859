package app.article;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import androidx.fragment.app.FragmentActivity;

import app.task.DispatchRunnable;
import app.util.ViewUtils;

public final class InsetDrawableListener implements t7.f_2 {
    public final ArticleDetailFragment fragment;

    @Override
    public boolean g(h7.a0_2 error, Object model, u7.e_2 target) {
        return false;
    }

    @Override
    public boolean f(Object resource, Object model, u7.e_2 target, f7.a_2 dataSource, boolean isFirstResource) {
        Drawable source = (Drawable) resource;
        // Adds an 8dp inset on the right side only; the other three sides stay 0.
        InsetDrawable drawable = new InsetDrawable(source, 0, 0, (int) ViewUtils.dpToPx(8.0f), 0);
        ArticleDetailFragment articleDetailFragment = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        FragmentActivity activity = articleDetailFragment.requireActivity();

        // runOnUiThread runs at once when already on the main thread and posts to it otherwise.
        activity.runOnUiThread(new DispatchRunnable(9, articleDetailFragment, drawable));
        return false;
    }

    public InsetDrawableListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }
}
