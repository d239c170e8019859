package cache;

import com.bumptech.glide.load.DataSource;
import storage.DiskCacheCheck;

/**
 * Memory-cache sources never get a real check; all other sources share one disk check, created on
 * first request.
 */
public final class ResourceCacheFactory implements CacheFactory
{
	public final int sizeLimit;
	public final boolean cacheEnabled;
	public DiskCacheCheck diskEntry;
	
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
				this.diskEntry = new DiskCacheCheck();
				this.diskEntry.sizeLimit = sizeLimit;
				this.diskEntry.cacheEnabled = cacheEnabled;
			}
			
			return this.diskEntry;
		}
	}
}
