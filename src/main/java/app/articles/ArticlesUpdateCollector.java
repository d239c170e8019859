/*
 * Redraws the owning ArticlesFragment whenever its flow emits a list, calling updateUi$default
 * with false and 255 and leaving the loading flag and the list contents untouched.
 */
package app.articles;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ArticlesUpdateCollector implements FlowCollector {

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List it = (List) value;
        ArticlesFragment.updateUi$default(this.fragment, false, 255);
        return Unit.INSTANCE;
    }

    public ArticlesUpdateCollector(ArticlesFragment fragment) {
        this.fragment = fragment;
    }

    public final ArticlesFragment fragment;
}
