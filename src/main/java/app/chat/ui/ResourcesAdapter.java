package app.chat.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;

import java.util.ArrayList;
import java.util.List;

import app.resources.LayoutIds;
import app.resources.StringRes;
import knowledgebase.resource.CategoryResource;
import knowledgebase.resource.RelatedResource;
import knowledgebase.resource.ResourceType;
import knowledgebase.resource.TypedResource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The rows of the articles list: articles, categories, related resources and the headers of its sections. A click on a
 * row goes to the click handler; which tab of a category shows (its articles or its sub-categories) is kept here.
 */
public final class ResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Function1<SalesIQResource, Unit> clickHandler;
    public List<SalesIQResource> resources = new ArrayList<>();
    public boolean isSearchQueryEmpty = true;
    public boolean showArticles = true;
    public boolean showSubCategories = false;

    public ResourcesAdapter(Function1<SalesIQResource, Unit> clickHandler) {
        this.clickHandler = clickHandler;
    }

    /** Switches the shown tab; a null leaves that flag, and given lists replace the rows. */
    public final void updateAdapter(Boolean showArticles, Boolean showSubCategories, List<SalesIQResource> resources, Boolean force) {
        if (showArticles != null) this.showArticles = showArticles;
        if (showSubCategories != null) this.showSubCategories = showSubCategories;
        if (resources != null) this.resources = resources;
        refresh(force == null || force);
    }

    // Bits 2 to 4 of the mask leave the lists and the refresh at their defaults.
    public static void updateAdapter$default(ResourcesAdapter adapter, Boolean showArticles, Boolean showSubCategories, List resources, Boolean force, int mask) {
        adapter.updateAdapter((mask & 1) != 0 ? null : showArticles, (mask & 2) != 0 ? null : showSubCategories,
                (mask & 4) != 0 ? null : resources, (mask & 8) != 0 ? null : force);
    }

    public final void refresh(boolean force) {
        if (force) notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.siq_item_article, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SalesIQResource resource = resources.get(position);
        TextView title = (TextView) holder.itemView;
        if (resource instanceof SalesIQResource.Data) title.setText(((SalesIQResource.Data) resource).getTitle());
        else if (resource instanceof CategoryResource) title.setText(((CategoryResource) resource).name);
        else if (resource instanceof RelatedResource) title.setText(((RelatedResource) resource).title);
        else if (resource instanceof TypedResource) title.setText(((TypedResource) resource).listType == ResourceType.RecentlyViewed
                ? StringRes.articles_recent_viewed : StringRes.siq_related_articles);
        holder.itemView.setOnClickListener(v -> clickHandler.invoke(resource));
    }
}
