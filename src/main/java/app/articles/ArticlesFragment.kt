/*
 * Lists knowledge-base resources and searches them, each category opening a nested instance of
 * this fragment. onViewCreated binds the list, the tab group and the search field, asks the view
 * model to load the selected category (or the top level when there is none), and starts its
 * collectors and loaders on the view's lifecycle scope. The flags and lists are exposed through
 * public fields and setters, and in this class the rows, the progress and the empty text are
 * recomputed only in refreshView, so a change to any of them needs a refreshView or updateUi after
 * it. Typing goes through search, which keeps only the latest debounced query.
 */
package app.articles

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.ResourcesAdapter
import app.knowledgebase.tasks.LoadState
import app.resources.LayoutIds
import app.resources.StringRes
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel
import com.zoho.livechat.android.ui.activities.ArticlesActivity
import com.zoho.livechat.android.utils.LiveChatUtil
import knowledgebase.resource.CategoryResource
import knowledgebase.resource.ResourceKind
import knowledgebase.resource.ResourceType
import knowledgebase.resource.TypedResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The knowledge base's list (ArticleBaseFragment puts it in its frame): the top categories and the recently viewed
 * articles; for a category (argument "category_id", "category_name") its articles and its sub-categories in two tabs.
 * A query typed in the search field searches the articles after its debounce (SearchQueryDebouncer).
 */
class ArticlesFragment : Fragment() {

    companion object {
        const val REQUEST_ID = 0

        /** Redraws the list; bit 7 of the mask leaves [scrollToTop] at its default (false). */
        @JvmStatic
        @JvmName("updateUi\$default")
        fun updateUiDefault(fragment: ArticlesFragment, scrollToTop: Boolean, mask: Int) =
            fragment.updateUi(if (mask and 128 != 0) false else scrollToTop)

        @JvmStatic
        fun updateArticleList(fragment: ArticlesFragment) = fragment.updateUi(false)
    }

    /**
     * Created on first read through ViewModelProvider(this), so it must not be read before the
     * fragment is attached.
     */
    val viewModel: ArticlesViewModel by lazy { ViewModelProvider(this)[ArticlesViewModel::class.java] }

    fun viewModel(): ArticlesViewModel = viewModel

    /**
     * While either pending flag is set, refreshView keeps the progress visible.
     */
    @JvmField var isCategoriesPending = false
    @JvmField var isArticlesPending = false
    @JvmField var isCategoriesSynced = false
    @JvmField var isArticlesSynced = false
    @JvmField var skipCategoriesCheck = false
    @JvmField var holdCategoryUpdates = false
    @JvmField var pagingEnabled = true
    /**
     * isSearching turns true for any non-empty query, and rows then lists search results instead
     * of categories.
     */
    @JvmField var searchQuery: String? = null
    var currentQuery: String?
        get() = searchQuery
        set(value) { searchQuery = value }
    val isSearching: Boolean get() = !searchQuery.isNullOrEmpty()
    var wasSearching = false
    var isChildFragmentOpen = false
    val minSearchLength = 2
    var queryJob: Job? = null
    var searchJob: Job? = null
    var articlesJob: Job? = null
    var syncJob: Job? = null
    /**
     * True from onViewCreated until setLoading(false), as ArticlesErrorLauncherHolder does on a
     * failure.
     */
    private var loading = false
    private var categories: List<SalesIQResource> = emptyList()
    /**
     * Null means no results have been set here, so rows falls back to the view model's list;
     * updateState sets it back to null.
     */
    private var searchResults: List<SalesIQResource>? = null

    /**
     * Both tints are computed on first use from ArgumentsOrTintProvider kinds 1 and 2.
     */
    @JvmField val activeTint: Lazy<ColorStateList> = lazy { ArgumentsOrTintProvider(this, 1)() as ColorStateList }
    @JvmField val inactiveTint: Lazy<ColorStateList> = lazy { ArgumentsOrTintProvider(this, 2)() as ColorStateList }
    lateinit var articleTabButton: MaterialButton
    lateinit var subCategoryTabButton: MaterialButton
    lateinit var resourcesAdapter: ResourcesAdapter
    private var searchView: EditText? = null

    /**
     * Built anew from the arguments on every call; null without "category_id", which is what marks
     * the top-level list throughout this class.
     */
    fun getSelectedCategory(): CategoryResource? = arguments?.getString("category_id")?.let { CategoryResource(it, 0, 0, arguments?.getString("category_name")) }

    /**
     * Inside a category its name; at the top level the custom article title when set, else the
     * string resource.
     */
    fun getTitle(): String = getSelectedCategory()?.name ?: LiveChatUtil.getCustomArticleTitle() ?: getString(StringRes.siq_title_articles)

    fun activityOrNull(): ArticlesActivity? = activity as? ArticlesActivity

    fun isSearchMode(): Boolean = viewModel.f().value.isNotEmpty()

    fun setLoading(loading: Boolean) { this.loading = loading }

    fun setCategories(categories: List<SalesIQResource>) { this.categories = categories }

    fun setSearchVisible(visible: Boolean) {
        searchView?.visibility = if (visible) View.VISIBLE else View.GONE
        activityOrNull()?.P = visible
    }

    fun updateSearchResults(resources: List<SalesIQResource>) {
        searchResults = resources
        updateUi(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.siq_fragment_articles_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        resourcesAdapter = ResourcesAdapter(ResourceClickHandler(this))
        // The !! makes a layout without the list fail here at view creation.
        view.findViewById<RecyclerView>(R.id.siq_articles_list)!!.apply { layoutManager = LinearLayoutManager(context); adapter = resourcesAdapter }
        articleTabButton = view.findViewById<MaterialButton>(R.id.siq_articles_button)!!
        subCategoryTabButton = view.findViewById<MaterialButton>(R.id.siq_sub_categories_button)!!
        view.findViewById<MaterialButtonToggleGroup>(R.id.siq_articles_toggle_group)!!.apply {
            // The articles and sub-categories toggle appears only inside a category.
            visibility = if (getSelectedCategory() == null) View.GONE else View.VISIBLE
            addOnButtonCheckedListener(TabToggleListener(this@ArticlesFragment))
        }
        searchView = view.findViewById<EditText>(R.id.siq_articles_search)!!.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                // Every edit, the restoring setText below included, goes through search, so a
                // restored query is searched again.
                override fun afterTextChanged(s: Editable?) = search(s?.toString())
            })
            setText(viewModel.savedStateHandle.get<String>("search_query"))
        }
        // A null id asks the view model for the top level.
        viewModel.load(getSelectedCategory()?.resourceId)
        // Set after the load request so the progress shows from the first refresh until something
        // calls setLoading(false).
        loading = true
        val scope = viewLifecycleOwner.lifecycleScope
        articlesJob = scope.launch { ArticlesStateLifecycleLauncher(this@ArticlesFragment)() }
        syncJob = scope.launch { ArticlesNavigationLauncher(this@ArticlesFragment)() }
        // launch inside collect starts each apply as its own child, so a slow apply does not hold
        // back the next value.
        scope.launch { viewModel.n.value.collect { launch(block = ApplyCategoriesCoroutine(this@ArticlesFragment, null) as suspend CoroutineScope.() -> Unit) } }
        // Each starter gets its own coroutine, so one that suspends does not delay the others, and
        // all are cancelled with the view.
        for (start in listOf<suspend () -> Unit>(
            { LifecycleLauncher(this)() }, { ArticlesErrorLauncher(this)() }, { LifecycleEventLauncher(this)() }, { LifecycleActionsStarter(this).run() },
            { LifecycleEventsStarter(this).run() }, { LifecycleStateStarter(this).run() }, { LifecycleUpdatesStarter(this).run() },
        )) scope.launch { start() }
        scope.launch(block = LoadArticlesCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Searches for [query] once typing has paused (SearchQueryDebouncer); a newer query cancels the wait. */
    fun search(query: String?) {
        activityOrNull()?.O = query
        // Cancelling the previous job means only the last query's wait completes: typing "pay" in
        // three keystrokes leaves just the "pay" job running.
        queryJob?.cancel()
        queryJob = viewLifecycleOwner.lifecycleScope.launch { SearchQueryDebouncer(query, this@ArticlesFragment)() }
    }

    /** A category opens its own list on the base fragment's back stack. */
    fun handleResource(resource: SalesIQResource) {
        // Only categories are handled here; any other resource is ignored.
        if (resource !is CategoryResource) return
        // Stays true until this instance's onResume, which runs when the back stack returns to it.
        isChildFragmentOpen = true
        val list = ArticlesFragment().apply {
            arguments = Bundle().apply { putString("category_id", resource.resourceId); putString("category_name", resource.name) }
        }
        // The category id is the transaction tag, and the back stack entry lets back return to
        // this list, whose onResume then redraws it.
        parentFragmentManager.beginTransaction().replace(R.id.siq_article_base_frame, list, resource.resourceId).addToBackStack(null).commit()
    }

    /** Clears the search's results once its query is cleared. */
    fun updateState() {
        searchResults = null
        updateUi(false)
    }

    /** The list's rows (see [updateUi]), the progress while anything loads, and the empty text when the list has no rows. */
    fun refreshView() {
        val view = view ?: return
        // The rows go to the adapter first, because the empty text below is decided from its
        // itemCount after the update.
        resourcesAdapter.updateAdapter(null, null, rows(), true)
        val busy = loading || isCategoriesPending || isArticlesPending ||
            viewModel.w.value.value == LoadState.Initiated || isSearching && viewModel.v.value.value == LoadState.Initiated
        view.findViewById<View>(R.id.siq_articles_progress)!!.visibility = if (busy) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.siq_empty_state_text)!!.apply {
            setText(StringRes.mobilisten_articles_general_error)
            // The empty text shows only once nothing is loading and no row exists, and it is
            // always the general error string.
            visibility = if (!busy && resourcesAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    /** Fills the list and may scroll it to its top. */
    fun updateUi(scrollToTop: Boolean) {
        refreshView()
        if (scrollToTop) view?.findViewById<RecyclerView>(R.id.siq_articles_list)?.scrollToPosition(0)
    }

    /** The search's results while searching; else a category's articles or sub-categories, or the top categories and the recently viewed. */
    private fun rows(): List<SalesIQResource> {
        val vm = viewModel
        return when {
            // Results set through updateSearchResults take precedence over the view model's list.
            isSearching -> searchResults ?: vm.r.value.value.orEmpty()
            // The sub-categories tab shows the categories set through setCategories; the articles
            // tab shows the view model's list.
            getSelectedCategory() != null -> if (resourcesAdapter.showSubCategories) categories else vm.q.value.value
            else -> {
                val recent = vm.B.value.value
                // The header row goes in only when something was recently viewed: 3 categories and
                // 2 recent articles give 6 rows, with the header fourth.
                categories + (if (recent.isEmpty()) emptyList() else listOf(TypedResource(ResourceKind.Article, ResourceType.RecentlyViewed, false)) + recent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the screen clears the flag handleResource set and redraws with any state
        // that changed meanwhile.
        isChildFragmentOpen = false
        updateUi(false)
    }

    fun onMenuItemClicked(item: MenuItem) {
        // Only the search item is handled, and it only shows the search field.
        if (item.itemId == R.id.action_search) setSearchVisible(true)
    }

    fun onMenuItemLongClicked(item: MenuItem) = Unit
}
