/*
 * Mirrors category sync state into an ArticlesFragment. Each DataSync value updates
 * isCategoriesSynced and possibly isCategoriesPending on the owning fragment, then ends loading
 * and refreshes.
 */
package app.articles;

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class DataSyncFlagCollector implements FlowCollector {
    @Override
    public final Object emit(Object value, Continuation continuation)
    {
        ArticlesViewModel.DataSync sync = (ArticlesViewModel.DataSync) value;
        boolean synced = sync != null && sync.isSynced();
        ArticlesFragment fragment = this.fragment;
        fragment.isCategoriesSynced = synced;
        // When gotData is exactly FALSE the view is refreshed once for the pending state and again
        // below, so such an emission redraws twice.
        if (sync != null && Intrinsics.areEqual(sync.getGotData(), Boolean.FALSE)) {
            fragment.isCategoriesPending = true;
            fragment.refreshView();
        }

        fragment.setLoading(false);
        fragment.refreshView();

        return Unit.INSTANCE;
    }

    public DataSyncFlagCollector(ArticlesFragment fragment) {
        this.fragment = fragment;
    }

    public final ArticlesFragment fragment;
}
