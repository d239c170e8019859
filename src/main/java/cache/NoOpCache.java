package cache;

import com.bumptech.glide.request.transition.Transition;

/**
 * No-op <code>CacheCheck</code>ier that returns <code>false</code> for all cache checks.
 * 
 */
public final class NoOpCache implements CacheCheck
{
	/** Shared instance. */
	public static final NoOpCache instance = new NoOpCache();
	/**
	 * Factory paired with the shared instance; both are stateless, so one copy of each serves
	 * every caller.
	 */
	public static final NoOpCacheFactory noOpFactory = new NoOpCacheFactory();
	
	/**
	 * Always returns <code>false</code>.
	 * 
	 * @param accessor the accessor that allows this cache mechanism to access the data source
	 * @param request the data we need to check the cache for
	 * @return <code>false</code>
	 */
	@Override
	public boolean isCached(Object accessor, Transition.ViewAdapter request)
	{
		return false;
	}
}
