/*
 * Switches the article list between its two tabs when a button in the toggle group becomes
 * checked. The checked button gets the fragment's active tint and the other gets the inactive
 * tint. The shared ResourcesAdapter is then told which kind of content to show, and the fragment
 * is redrawn. Unchecked events are ignored, and a checked id other than the two tab buttons skips
 * the tint and adapter step but still redraws.
 */
package app.articles;

import android.content.res.ColorStateList;

import app.chat.ui.ResourcesAdapter;
import com.google.android.material.button.MaterialButton;
import com.zoho.livechat.android.R;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class TabToggleListener implements com.google.android.material.button.MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final ArticlesFragment fragment;

    public TabToggleListener(ArticlesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonChecked(com.google.android.material.button.MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        int requestId = ArticlesFragment.REQUEST_ID;
        if (isChecked) {
            // Both tints are lazy values, resolved on the first getValue call and reused after
            // that.
            Lazy activeTint = this.fragment.activeTint;
            Lazy inactiveTint = this.fragment.inactiveTint;
            if (checkedId == R.id.siq_articles_button) {
                MaterialButton subCategoryButton = this.fragment.subCategoryTabButton;
                // The buttons and adapter are late-initialised fields, so a toggle event before
                // they are assigned throws UninitializedPropertyAccessException rather than a
                // NullPointerException.
                if (subCategoryButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("subCategoryTabButton");
                }

                subCategoryButton.setBackgroundTintList((ColorStateList) inactiveTint.getValue());
                MaterialButton articleButton = this.fragment.articleTabButton;
                if (articleButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("articleTabButton");
                }

                articleButton.setBackgroundTintList((ColorStateList) activeTint.getValue());
                ResourcesAdapter adapter = this.fragment.resourcesAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resourcesAdapter");
                }

                // The articles tab passes TRUE then FALSE, and the sub-categories branch below
                // passes the reverse, so exactly one of the two is set.
                ResourcesAdapter.updateAdapter$default(adapter, Boolean.TRUE, Boolean.FALSE, null, null, 28);
            } else if (checkedId == R.id.siq_sub_categories_button) {
                MaterialButton articleButton = this.fragment.articleTabButton;
                if (articleButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("articleTabButton");
                }

                articleButton.setBackgroundTintList((ColorStateList) inactiveTint.getValue());
                MaterialButton subCategoryButton = this.fragment.subCategoryTabButton;
                if (subCategoryButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("subCategoryTabButton");
                }

                subCategoryButton.setBackgroundTintList((ColorStateList) activeTint.getValue());
                ResourcesAdapter adapter = this.fragment.resourcesAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resourcesAdapter");
                }

                ResourcesAdapter.updateAdapter$default(adapter, Boolean.FALSE, Boolean.TRUE, null, null, 28);
            }

            // Runs for every checked event, including ids outside both branches.
            ArticlesFragment.updateUi$default(this.fragment, false, 191);
        }
    }
}
