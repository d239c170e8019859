/*
 * Immutable related-resource entry holding a title and a link, both fixed at construction.
 */
package knowledgebase.resource;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;

public final class RelatedResource extends SalesIQResource {
    public final  String  title;
    public final  String  link;

    public RelatedResource(String title, String link) {
        super();
        this.title = title;
        this.link = link;
    }
}
