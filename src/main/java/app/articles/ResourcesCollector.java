/*
 * Responds to each emitted list of resource data for an ArticlesFragment. When a search query is
 * active, it collects the ids of the emitted items and restarts the view model's search with them,
 * replacing any running search job. In every case it then updates the articles-pending flag from
 * the sync state and rebuilds the article list.
 */
package app.articles;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel;

import java.util.ArrayList;
import java.util.List;
import app.knowledgebase.tasks.FetchArticlesCoroutineKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class ResourcesCollector implements FlowCollector {
    @Override
    public final Object emit(Object value, Continuation continuation) {
        List data = (List) value;
        String s;
        if ((s = this.fragment.searchQuery) != null && s.length() != 0) {
            ArticlesViewModel model = this.fragment.getViewModel();
            Iterable iterable = (Iterable) data;
            // Sized to the element count when the list is a Collection, otherwise to 10; for
            // example, 4 items give capacity 4.
            ArrayList articleIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));

            for (SalesIQResource.Data item : (Iterable<SalesIQResource.Data>) iterable) {
                articleIds.add(item.getId());
            }

            s = this.fragment.searchQuery;

            // Cancelling the previous job first leaves only the newest query's search active in
            // this view model.
            Job searchJob = model.searchJob;
            if (searchJob != null) {
                searchJob.cancel(null);
            }

            String query = s;
            // The query is held in a local before launching, so the fetch uses the text current at
            // this emission even if searchQuery changes later.
            model.searchJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, completion) -> FetchArticlesCoroutineKt.fetchArticlesCoroutine(model, articleIds, query, completion));
        }

        this.fragment.isArticlesPending = ((StateFlow) this.fragment.getViewModel().syncState.getValue()).getValue() != null;
        ArticlesFragment.updateArticleList(this.fragment);
        return Unit.INSTANCE;
    }

    public ResourcesCollector(ArticlesFragment fragment) {
        this.fragment = fragment;
    }

    public final ArticlesFragment fragment;
}
