/*
 * Immutable resource entry tagged with its ResourceKind, the ResourceType list it belongs to and a
 * selected flag. All three are fixed by the constructor.
 */
package knowledgebase.resource;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;

public final class TypedResource extends SalesIQResource {
    public final  ResourceKind  kind;
    public final  ResourceType  listType;
    public final  boolean       selected;

    public TypedResource(ResourceKind kind, ResourceType listType, boolean selected) {
        super();
        this.kind = kind;
        this.listType = listType;
        this.selected = selected;
    }
}
