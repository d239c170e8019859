/*
 * Turns a stored ordinal back into a BubbleType by comparing it with each constant's ordinal in
 * turn.
 */
package app.chat2;

public final class BubbleTypeCompanion
{
    public static BubbleType fromOrdinal(final int n) {
        BubbleType bubbleType;
        if (n == BubbleType.LeftSide.ordinal()) {
            bubbleType = BubbleType.LeftSide;
        }
        else if (n == BubbleType.RightSide.ordinal()) {
            bubbleType = BubbleType.RightSide;
        }
        else if (n == BubbleType.Info.ordinal()) {
            bubbleType = BubbleType.Info;
        }
        else if (n == BubbleType.Typing.ordinal()) {
            bubbleType = BubbleType.Typing;
        }
        else {
            // Any unmatched value falls back to RightSide, so fromOrdinal(3) gives Typing but
            // fromOrdinal(7) or fromOrdinal(-1) gives RightSide.
            bubbleType = BubbleType.RightSide;
        }
        return bubbleType;
    }
}
