package app.theme;

public abstract class TextSizeTokens {

  /**
   * The constants are inlined, so reading them does not trigger the static block.
   */
  public static final int textSizeInt1 = 25;

  static {
    // Read only for its class-initialization side effect
    float unusedLevel = SizeLevels.level0;
  }

  public static final int textSizeInt2 = 14;

  public static final int textSizeInt3 = 14;

  public static final int textSizeInt4 = 15;
}
