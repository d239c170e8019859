package cache;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;

/**
 * Memory-cache sources never get a real check; all other sources share one disk check, created on
 * first request.
 */
public final class ResourceCacheFactory implements CacheFactory
{
	public final int sizeLimit;
	public final boolean cacheEnabled;
	public DrawableCrossFadeTransition diskEntry;
	
	public ResourceCacheFactory(int sizeLimit, boolean cacheEnabled)
	{
		this.sizeLimit = sizeLimit;
		this.cacheEnabled = cacheEnabled;
	}
	
	@Override
	public CacheCheck getCacheFor(DataSource sourceType)
	{
		if (sourceType == DataSource.MEMORY_CACHE)
		{
			return NoOpCache.instance;
		}
		else
		{
			// Built once and reused, so sizeLimit and cacheEnabled are copied into it only on
			// first use.
			if (diskEntry == null)
			{
				this.diskEntry = new DrawableCrossFadeTransition(sizeLimit, cacheEnabled);
			}
			
			return this.diskEntry;
		}
	}
}
