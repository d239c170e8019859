/*
 * Builds a table at class load that maps each ResourceType ordinal to a switch case number:
 * Resource 1, Related 2, Category 3, Department 4, with other constants left at 0.
 */
package app.chat.ui;

import knowledgebase.resource.ResourceType;

// Ordinal lookup table used by switches over the resource list type.
public abstract class ResourceKindSwitchMap {
    public static final int[] $SwitchMap$resource$ResourceListType;

    static {
        int[] listTypes = new int[ResourceType.values().length];
        // Each store has its own try, so a constant missing from the runtime enum loses only its
        // slot and the rest of the table is still filled.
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
        $SwitchMap$resource$ResourceListType = listTypes;
    }
}
