/*
 * Six list types; TypedResource.listType holds one of these values.
 */
package knowledgebase.resource;

public enum ResourceType {
    Resource,
    Category,
    Department,
    Related,
    RecentlyViewed,
    RecentlyViewedFromSearch
}
