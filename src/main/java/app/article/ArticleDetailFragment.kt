/*
 * Shows one knowledge-base article and takes the reader's like or dislike. onViewCreated reads the
 * article id, binds the views, gives the like and dislike icons FeedbackClickListener kinds 0 and
 * 1, and starts two collectors on the view's lifecycle. Only when an id was given does it start
 * loading the article, on the fragment's own lifecycle scope. showArticle fills the title, HTML
 * content and counts once a non-null article arrives, and updateFeedbackIcons swaps in the chosen
 * icon and count and runs the three fades. The views and the view model are set in onViewCreated,
 * so calls made before it find nulls or, for the lateinit fields, throw.
 */
package app.article

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.knowledgebase.tasks.loadArticleCoroutine
import app.resources.LayoutIds
import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticleViewModel
import com.zoho.livechat.android.utils.m_2
import kotlinx.coroutines.launch

/**
 * An article of the knowledge base (argument "article_id"): its title and content, and whether it helped (a like or a
 * dislike, sent once through the view model; FeedbackClickListener).
 */
class ArticleDetailFragment : Fragment() {

    companion object {
        /** The request code under which the article screen is started for a result. */
        const val REQUEST_CODE = 1
    }

    /**
     * Null when the arguments hold no "article_id"; then onViewCreated starts no load at all.
     */
    @JvmField
    var articleId: String? = null

    @JvmField
    var feedbackSubmitted = false

    /**
     * Assigned in onViewCreated, so getData called before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var articleViewModel: ArticleViewModel

    @JvmField
    var likeIcon: ImageView? = null

    /**
     * The drawables an icon switches to once chosen, loaded in onViewCreated;
     * ContextCompat.getDrawable can give null, and setImageDrawable(null) clears the icon.
     */
    @JvmField
    var likeIconSelected: Drawable? = null

    @JvmField
    var dislikeIcon: ImageView? = null

    var dislikeIconSelected: Drawable? = null

    /** The question "was this helpful?", the like and dislike buttons, and the thanks that replaces both. */
    lateinit var firstFeedbackView: View
    lateinit var secondFeedbackView: View
    lateinit var thanksFeedbackView: View

    private var titleView: TextView? = null
    private var contentView: WebView? = null
    /**
     * Public so ArticleStateEmitter can hide it when the load state is Completed and show it for
     * every other state.
     */
    var progressView: ProgressBar? = null

    fun getData(): SalesIQResource.Data? = articleViewModel.i.value.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.siq_fragment_article_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        articleId = arguments?.getString("article_id")
        // ViewModelProvider(this) scopes the view model to the fragment, so a re-created view gets
        // the same instance and its loaded article back.
        articleViewModel = ViewModelProvider(this)[ArticleViewModel::class.java]
        titleView = view.findViewById(R.id.siq_article_title)
        // The client is set before showArticle can load any content, so it covers the first page
        // as well.
        contentView = view.findViewById<WebView>(R.id.siq_article_content)?.apply { webViewClient = WebLinkClient(this@ArticleDetailFragment) }
        progressView = view.findViewById(R.id.siq_article_progress)
        // The !! makes a layout without these ids fail here, at view creation, rather than later
        // inside the fade animations.
        firstFeedbackView = view.findViewById<View>(R.id.siq_article_feedback_question)!!
        secondFeedbackView = view.findViewById<View>(R.id.siq_article_feedback_buttons)!!
        thanksFeedbackView = view.findViewById<View>(R.id.siq_article_feedback_thanks)!!
        // Kind 0 is the like and kind 1 the dislike; ?.apply means a missing icon simply gets no
        // listener.
        likeIcon = view.findViewById<ImageView>(R.id.siq_article_like)?.apply { setOnClickListener(FeedbackClickListener(this@ArticleDetailFragment, 0)) }
        dislikeIcon = view.findViewById<ImageView>(R.id.siq_article_dislike)?.apply { setOnClickListener(FeedbackClickListener(this@ArticleDetailFragment, 1)) }
        likeIconSelected = ContextCompat.getDrawable(view.context, R.drawable.siq_article_like_selected)
        dislikeIconSelected = ContextCompat.getDrawable(view.context, R.drawable.siq_article_dislike_selected)
        // Both collectors run on the view's lifecycle scope, so they are cancelled with the view
        // and never write to released views.
        viewLifecycleOwner.lifecycleScope.launch { ArticleLifecycleCollector(this@ArticleDetailFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { ArticleStateCollector(this@ArticleDetailFragment)() }
        // The load runs on the fragment's scope, not the view's, so it keeps going across a view
        // re-creation while the fragment lives.
        articleId?.let { id -> lifecycleScope.launch { loadArticleCoroutine(articleViewModel, id) } }
    }

    /** Shows the article (ArticleFeedEmitter); nothing while it is not loaded. */
    fun showArticle(article: SalesIQResource.Data?) {
        if (article == null) return
        titleView?.text = article.title
        // Null base and history URLs; a null content loads as an empty page instead of failing.
        contentView?.loadDataWithBaseURL(null, article.content.orEmpty(), "text/html", "UTF-8", null)
        view?.findViewById<TextView>(R.id.siq_article_like_count)?.text = m_2.q(article.stats?.liked).toString()
        view?.findViewById<TextView>(R.id.siq_article_dislike_count)?.text = m_2.q(article.stats?.disliked).toString()
    }

    /** The chosen icon shows as selected with its new count, and the question and buttons give way to the thanks. */
    fun updateFeedbackIcons(icon: ImageView?, selectedIcon: Drawable?, isDislike: Boolean, count: Int) {
        // The count row is picked by isDislike: isDislike true with count 4 writes "4" under the
        // dislike icon, leaving the like count unchanged.
        icon?.setImageDrawable(selectedIcon)
        view?.findViewById<TextView>(if (isDislike) R.id.siq_article_dislike_count else R.id.siq_article_like_count)?.text = count.toString()
        // The three animators start together with the default duration, each with its own
        // FeedbackAnimatorListener, kinds 0, 1 and 2 in this order.
        ObjectAnimator.ofFloat(firstFeedbackView, View.ALPHA, 1f, 0f).apply { addListener(FeedbackAnimatorListener(this@ArticleDetailFragment, 0)) }.start()
        ObjectAnimator.ofFloat(secondFeedbackView, View.ALPHA, 1f, 0f).apply { addListener(FeedbackAnimatorListener(this@ArticleDetailFragment, 1)) }.start()
        ObjectAnimator.ofFloat(thanksFeedbackView, View.ALPHA, 0f, 1f).apply { addListener(FeedbackAnimatorListener(this@ArticleDetailFragment, 2)) }.start()
    }
}
