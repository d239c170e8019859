package app.chatui;

import core.Lazy;

/**
 * Each field holds a Lazy wrapper around a ServiceFactory member rather than the value itself.
 */
public abstract class LazyDefaults {
    public static final Lazy lazyPrimary = com.bumptech.glide.c_2.j0(ServiceFactory.initializer);
    public static final Lazy lazySecondary = com.bumptech.glide.c_2.j0(ServiceFactory.factory);
}
