package app.resources2;

public final class LazySingletons extends BaseHolder {

    public static final DefaultFactory instance;
    public static final nj.Lazy lazyValue;

    static {
        // The static block runs once, at class initialization, assigning instance before
        // lazyValue.
        instance = new DefaultFactory();
        lazyValue = com.bumptech.glide.c_2.j0(Initializer.A);
    }

}
