package datasource;

import cache.VisitorInfoCache;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The visitor's details kept on the device: the custom-information cache. */
public final class VisitorLocalDataSource {
    public final Lazy<VisitorInfoCache> cache = LazyKt.lazy(VisitorInfoCache::new);
}
