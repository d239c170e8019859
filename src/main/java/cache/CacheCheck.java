package cache;

import com.bumptech.glide.request.transition.Transition;

/**
 * Implementations are used to check data for cached values.
 * 
 */
public interface CacheCheck
{
	/**
	 * Check if the data for <code>request</code> is actually cached.
	 * 
	 * @param accessor the accessor that allows this cache mechanism to access the data source
	 * @param request the data we need to check the cache for
	 */
	boolean isCached(Object accessor, Transition.ViewAdapter request);
}
