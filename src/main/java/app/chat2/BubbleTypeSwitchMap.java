/*
 * Builds a table indexed by BubbleType ordinal that gives each constant a case number: Info 1,
 * Typing 2, LeftSide 3, RightSide 4.
 */
package app.chat2;

public abstract class BubbleTypeSwitchMap
{
    public static final int[] $SwitchMap$app$chat2$BubbleType;

    static {
        final int[] array = new int[BubbleType.values().length];
        // Each assignment has its own guard, so a constant missing at run time leaves only its
        // slot at 0 and the rest are still filled.
        try {
            array[BubbleType.Info.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            array[BubbleType.Typing.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            array[BubbleType.LeftSide.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            array[BubbleType.RightSide.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        $SwitchMap$app$chat2$BubbleType = array;
    }
}
