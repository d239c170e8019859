package app.chat.ui;

import resource.ResourceListType;

// Ordinal lookup table used by switches over the resource list type.
public abstract class ResourceKindSwitchMap {
    public static final int[] $SwitchMap$resource$ResourceListType;

    static {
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
        $SwitchMap$resource$ResourceListType = listTypes;
    }
}
