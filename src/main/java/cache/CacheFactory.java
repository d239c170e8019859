package cache;

import com.bumptech.glide.load.DataSource;

/**
 * Factory that returns the correct caching mechanism for a data request.
 * 
 */
public interface CacheFactory
{
	/**
	 * Return a caching mechanism appropriate for the <code>sourceType</code>.
	 * 
	 * @param sourceType Caching for this type of data source.
	 */
	CacheCheck getCacheFor(DataSource sourceType);
}
