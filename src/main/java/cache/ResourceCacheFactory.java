/*
 * Builds Glide transitions for drawables: results from the memory cache get no transition, and
 * every other source shares one cross-fade built from sizeLimit and cacheEnabled.
 */
package cache;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public final class ResourceCacheFactory implements TransitionFactory<Drawable>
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
	public Transition<Drawable> build(DataSource sourceType, boolean isFirstResource)
	{
		if (sourceType == DataSource.MEMORY_CACHE)
		{
			return NoTransition.get();
		}
		else
		{
			// The cross-fade is created on the first non-memory build and reused afterwards, so
			// isFirstResource never changes the result.
			if (diskEntry == null)
			{
				this.diskEntry = new DrawableCrossFadeTransition(sizeLimit, cacheEnabled);
			}
			
			return this.diskEntry;
		}
	}
}
