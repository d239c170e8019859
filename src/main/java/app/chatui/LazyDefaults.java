/*
 * Holds two Kotlin lazy values built from initializers in ServiceFactory; each initializer runs
 * only on first access to its value.
 */
package app.chatui;

import kotlin.Lazy;

public abstract class LazyDefaults {
    public static final Lazy lazyPrimary = kotlin.LazyKt.lazy(ServiceFactory.initializer);
    public static final Lazy lazySecondary = kotlin.LazyKt.lazy(ServiceFactory.factory);
}
