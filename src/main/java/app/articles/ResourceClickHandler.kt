/*
 * Routes a tapped resource by its runtime type. Category and related resources go back to the
 * fragment, typed resources are ignored, and data resources open an ArticleDetailFragment in the
 * articles frame.
 */
package app.articles

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.zoho.livechat.android.R
import app.article.ArticleDetailFragment
import app.knowledgebase.tasks.updateTimestampCoroutine
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import knowledgebase.resource.CategoryResource
import knowledgebase.resource.RelatedResource
import knowledgebase.resource.TypedResource
import kotlinx.coroutines.launch

/**
 * Handles resource click events and navigation
 */
internal class ResourceClickHandler(
    private val fragment: ArticlesFragment,
) : (SalesIQResource) -> Unit {

    override fun invoke(resource: SalesIQResource) {
        when (resource) {
            is CategoryResource, is RelatedResource -> {
                fragment.handleResource(resource)
            }

            is TypedResource -> Unit

            is SalesIQResource.Data -> {
                // Only articles opened from search results get the timestamp update, which is
                // launched in viewModelScope so it can outlive this click.
                if (fragment.isSearching) {
                    val model = fragment.viewModel()
                    val articleId = resource.id
                    model.viewModelScope.launch {
                        updateTimestampCoroutine(model, articleId)
                    }
                }

                // Set before navigating so that SearchQueryDebouncer's next run takes its
                // wasSearching branch and clears the flag instead of reprocessing the query.
                fragment.wasSearching = fragment.isSearching

                fragment.activityOrNull()?.apply {
                    O = null
                    P = false
                }

                // Navigate to article detail
                val articleDetailFragment = ArticleDetailFragment().apply {
                    arguments = Bundle().apply {
                        putString("article_id", resource.id)
                        // The extra is present only when the article is opened from search.
                        if (fragment.isSearching) {
                            putBoolean("is_opened_from_searched_articles", true)
                        }
                    }
                }
                // Replaces the current content, tagged with the article id, and adds the change to
                // the back stack so Back returns to this list; commit schedules the transaction
                // rather than running it at once.
                fragment.parentFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.siq_article_base_frame,
                        articleDetailFragment,
                        resource.id,
                    )
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }
}
