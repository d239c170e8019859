package app.chat.ui;

import resource.ResourceListType;

// Ordinal lookup tables used by switches over these enums.
public abstract class ResourceSwitchMap {
    public static final int[] $SwitchMap$ui$ResourceViewType;
    public static final int[] $SwitchMap$resource$ResourceListType;

    static {
        int[] viewTypes = new int[ResourceViewType.values().length];
        // NoSuchFieldError is swallowed so that a constant missing from the enum at run time
        // leaves its slot at 0. Class initialization still succeeds.
        try {
            viewTypes[ResourceViewType.ResourceHeaderItem.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            viewTypes[ResourceViewType.Resource.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            viewTypes[ResourceViewType.ResourceCategory.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
        $SwitchMap$ui$ResourceViewType = viewTypes;
        int[] listTypes = new int[ResourceListType.values().length];
        try {
            listTypes[ResourceListType.Resource.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            listTypes[ResourceListType.Related.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            listTypes[ResourceListType.Category.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
        try {
            listTypes[ResourceListType.Department.ordinal()] = 4;
        } catch (NoSuchFieldError e1) {}
        try {
            listTypes[ResourceListType.RecentlyViewed.ordinal()] = 5;
        } catch (NoSuchFieldError e1) {}
        try {
            listTypes[ResourceListType.RecentlyViewedFromSearch.ordinal()] = 6;
        } catch (NoSuchFieldError e1) {}
        $SwitchMap$resource$ResourceListType = listTypes;
    }
}
