/*
 * Mirrors article sync state into an ArticlesFragment. Each DataSync emission sets
 * isArticlesSynced, marks articles pending when the sync reports no data, then clears loading and
 * refreshes.
 */
package app.articles;

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class DataSyncCollector implements FlowCollector {
    @Override
    public final Object emit(Object value, Continuation continuation) {
        ArticlesViewModel.DataSync sync = (ArticlesViewModel.DataSync) value;
        // A null emission counts as not synced.
        boolean synced = sync != null && sync.isSynced();
        ArticlesFragment fragment = this.fragment;
        fragment.isArticlesSynced = synced;
        // Only an explicit FALSE sets pending; a null gotData leaves the flag as it was, and
        // pending is never cleared here.
        if (sync != null && Intrinsics.areEqual(sync.getGotData(), Boolean.FALSE)) {
            fragment.isArticlesPending = true;
            fragment.refreshView();
        }

        fragment.setLoading(false);
        fragment.refreshView();
        return Unit.INSTANCE;
    }

    public DataSyncCollector(ArticlesFragment fragment) {
        this.fragment = fragment;
    }

    public final ArticlesFragment fragment;
}
