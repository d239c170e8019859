/*
 * Reacts to each list emitted by a flow by re-evaluating the owning ArticlesFragment's loading
 * state and redrawing it; the list value itself is not read.
 */
package app.articles;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ArticlesRefreshCollector implements FlowCollector {
    @Override
    public final Object emit(Object value, Continuation continuation) {
        List it = (List) value;
        int requestId = ArticlesFragment.REQUEST_ID;
        ArticlesFragment fragment = this.fragment;
        // Loading becomes true when getSelectedCategory() returns null and false otherwise.
        fragment.setLoading(fragment.getSelectedCategory() == null);
        ArticlesFragment.updateUi$default(fragment, false, 255);
        return Unit.INSTANCE;
    }

    public ArticlesRefreshCollector(ArticlesFragment fragment) {
        this.fragment = fragment;
    }

    public final ArticlesFragment fragment;
}
