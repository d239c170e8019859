/*
 * Saves, reads and clears recent searches through the database's recentSearches() accessor. Saving
 * and clearing are suspending writes that return Unit, while reading returns a Flow that callers
 * collect.
 */
package com.quararo.food.data.repository;

import com.quararo.food.data.database.FoodDatabase;
import com.quararo.food.data.database.entity.RecentSearch;
import com.quararo.food.data.network.entity.api.MasterSearch;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RecentSearchRepository {
	private final FoodDatabase database;

	public final Object clearRecentSearches(Continuation<? super Unit> continuation) {
		Object result = database.recentSearches().clear(continuation);
		// Passing the suspended marker back lets the coroutine resume later; otherwise the write
		// finished at once, and Unit replaces whatever the accessor returned.
		if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return Unit.INSTANCE;
	}

	public final Flow<List<RecentSearch>> getRecentSearches(int limit) {
		return database.recentSearches().getRecentSearch(limit);
	}

	public final Object saveRecentSearch(MasterSearch search, Continuation<? super Unit> continuation) {
		// Each save stamps the current wall-clock time in milliseconds, so saving the same search
		// again gives it a new timestamp.
		Object result = database.recentSearches()
				.saveRecentQuery(new RecentSearch(search.getId(), search.getName(), search.getLanding(),
						System.currentTimeMillis()), continuation);
		if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return Unit.INSTANCE;
	}

	public RecentSearchRepository(FoodDatabase database) {
		this.database = database;
	}

	public final FoodDatabase getDatabase() {
		return database;
	}
}
