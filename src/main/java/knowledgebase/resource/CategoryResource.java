/*
 * Immutable knowledge base category entry: identifier, rank, view count and name. All are set once
 * by the constructor and exposed as public final fields.
 */
package knowledgebase.resource;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;

public final class CategoryResource extends SalesIQResource {
    public final  String  resourceId;
    public final  int     rank;
    public final  int     viewCount;
    public final  String  name;

    public CategoryResource(String resourceId, int rank, int viewCount, String name) {
        super();
        this.resourceId = resourceId;
        this.rank = rank;
        this.viewCount = viewCount;
        this.name = name;
    }
}
