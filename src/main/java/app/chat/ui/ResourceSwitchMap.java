/*
 * Builds two tables at class load that map enum ordinals to switch case numbers: one for
 * ResourceItemType with three cases and one for ResourceType with six, with unlisted constants
 * left at 0.
 */
package app.chat.ui;

import knowledgebase.resource.ResourceType;

// Ordinal lookup tables used by switches over these enums.
public abstract class ResourceSwitchMap {
    public static final int[] $SwitchMap$ui$ResourceViewType;
    public static final int[] $SwitchMap$resource$ResourceListType;

    static {
        // Each array is sized by values().length so every ordinal is a valid index; each store has
        // its own try, so a NoSuchFieldError for one absent constant leaves the others set.
        int[] viewTypes = new int[ResourceItemType.values().length];
        try {
            viewTypes[ResourceItemType.ResourceHeaderItem.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            viewTypes[ResourceItemType.Resource.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            viewTypes[ResourceItemType.ResourceCategory.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
        $SwitchMap$ui$ResourceViewType = viewTypes;
        // Cases 1 to 4 match the numbering in ResourceKindSwitchMap, and RecentlyViewed and
        // RecentlyViewedFromSearch add 5 and 6.
        int[] listTypes = new int[ResourceType.values().length];
        try {
            listTypes[ResourceType.Resource.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            listTypes[ResourceType.Related.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            listTypes[ResourceType.Category.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
        try {
            listTypes[ResourceType.Department.ordinal()] = 4;
        } catch (NoSuchFieldError e1) {}
        try {
            listTypes[ResourceType.RecentlyViewed.ordinal()] = 5;
        } catch (NoSuchFieldError e1) {}
        try {
            listTypes[ResourceType.RecentlyViewedFromSearch.ordinal()] = 6;
        } catch (NoSuchFieldError e1) {}
        $SwitchMap$resource$ResourceListType = listTypes;
    }
}
