/*
 * Collects two kinds of flow for an ArticlesFragment, picked by the mode given at construction.
 * Mode 0 takes category lists and updates the pending, has-categories and loading state before
 * redrawing. Any other mode takes LoadState values and simply refreshes and redraws. The emitted
 * value is cast according to the mode, so each instance must be built with the mode matching the
 * flow it collects.
 */
package app.articles;

import com.zoho.livechat.android.utils.m_2;
import java.util.Collection;
import java.util.List;
import app.knowledgebase.tasks.LoadState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class ArticlesStateCollector implements FlowCollector {
    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit result = Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                List categories = (List) value;
                int requestId = ArticlesFragment.REQUEST_ID;
                // Recomputed on every emission, even a null list: pending is true whenever the
                // inner sync StateFlow holds any non-null value.
                this.fragment.isCategoriesPending = ((StateFlow) this.fragment.getViewModel().categorySyncState.getValue()).getValue() != null;
                if (categories != null) {
                    if (!this.fragment.skipCategoriesCheck
                            && m_2.q((Integer) this.fragment.getViewModel().savedStateHandle.get("categories_count")) < 1
                            && !((Collection) categories).isEmpty()) {
                        this.fragment.getViewModel().setHasCategories(true);
                    }
                    // While holdCategoryUpdates is set, only the flags above change and the screen
                    // is not redrawn.
                    if (!this.fragment.holdCategoryUpdates) {
                        this.fragment.setLoading(this.fragment.getSelectedCategory() == null);
                        ArticlesFragment.updateUi$default(this.fragment, false, 255);
                        this.fragment.refreshView();
                    }
                }
                return result;
            }
            default: {
                LoadState state = (LoadState) value;
                int requestId = ArticlesFragment.REQUEST_ID;
                this.fragment.refreshView();
                ArticlesFragment.updateUi$default(this.fragment, true, 127);
                return result;
            }
        }
    }

    public ArticlesStateCollector(ArticlesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final int mode;
    public final ArticlesFragment fragment;
}
