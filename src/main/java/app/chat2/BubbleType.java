/*
 * Four chat bubble kinds; ordinals follow declaration order, Info=0 through Typing=3.
 */
package app.chat2;

public enum BubbleType
{
    Info,
    LeftSide,
    RightSide,
    Typing;

    public static final BubbleTypeCompanion Companion = new BubbleTypeCompanion();
}
