package cache;

import com.bumptech.glide.load.DataSource;

/**
 * Factory that always returns the {@link NoOpCache}.
 * 
 */
public final class NoOpCacheFactory implements CacheFactory
{
	/**
	 * Returns the <code>NoOpCache</code> for any sourceType.
	 * 
	 * @see CacheFactory#getCacheFor(DataSource)
	 */
	@Override
	public CacheCheck getCacheFor(DataSource sourceType)
	{
		// Every source type gets the same shared, stateless instance.
		return NoOpCache.instance;
	}
	
}
