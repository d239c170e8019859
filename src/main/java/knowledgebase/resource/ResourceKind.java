/*
 * Two resource kinds, Article and FAQ, held by TypedResource.kind.
 */
package knowledgebase.resource;

public enum ResourceKind {
    Article,
    FAQ
}
