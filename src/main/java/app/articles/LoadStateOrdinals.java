/*
 * Builds a lookup from LoadState ordinal to switch case number: NotInitiated maps to 1, Initiated
 * to 2, Completed to 3, and any other constant to 0.
 */
package app.articles;

import app.knowledgebase.tasks.LoadState;

// Maps LoadState constants to the case indices used in switches over them
public abstract class LoadStateOrdinals {
    public static final int[] $SwitchMap$knowledgebase$LoadState;

    static {
        int[] ordinals = new int[LoadState.values().length];
        // Each assignment is guarded separately, so a constant missing at runtime only leaves its
        // slot at 0 instead of failing class initialisation.
        try {
            ordinals[LoadState.NotInitiated.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LoadState.Initiated.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LoadState.Completed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$knowledgebase$LoadState = ordinals;
    }
}
