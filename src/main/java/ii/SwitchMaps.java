/*
 * Builds two lookup tables that turn a ResourceKind or ResourceType ordinal into a case number
 * starting at 1, which keeps case numbers independent of the order of the constants. Each slot is
 * filled in its own try, so a constant missing at run time, which raises NoSuchFieldError, leaves
 * only its own slot at 0.
 */
package ii;

import knowledgebase.resource.ResourceKind;
import knowledgebase.resource.ResourceType;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$di$ResourceKind;
    public static final int[] $SwitchMap$di$ResourceType;

    static {
        // Sized from the enum at run time, so any constant without an entry maps to 0.
        int[] is = new int[ResourceKind.values().length];
        try {
            is[ResourceKind.Article.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {
        }
        try {
            is[ResourceKind.FAQ.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {
        }
        $SwitchMap$di$ResourceKind = is;
        // ResourceType numbers run Resource 1, Category 2, Department 3, RecentlyViewed 4,
        // RecentlyViewedFromSearch 5, Related 6.
        int[] is1 = new int[ResourceType.values().length];
        try {
            is1[ResourceType.Resource.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {
        }
        try {
            is1[ResourceType.Category.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {
        }
        try {
            is1[ResourceType.Department.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {
        }
        try {
            is1[ResourceType.RecentlyViewed.ordinal()] = 4;
        } catch (NoSuchFieldError e1) {
        }
        try {
            is1[ResourceType.RecentlyViewedFromSearch.ordinal()] = 5;
        } catch (NoSuchFieldError e1) {
        }
        try {
            is1[ResourceType.Related.ordinal()] = 6;
        } catch (NoSuchFieldError e1) {
        }
        $SwitchMap$di$ResourceType = is1;
    }
}
