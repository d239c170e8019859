/*
 * Builds one DefaultFactory at class load, plus a kotlin Lazy that runs Initializer.A on first
 * read.
 */
package app.resources2;

public final class LazySingletons extends BaseHolder {

    public static final DefaultFactory instance;
    public static final kotlin.Lazy lazyValue;

    static {
        instance = new DefaultFactory();
        lazyValue = kotlin.LazyKt.lazy(Initializer.A);
    }

}
