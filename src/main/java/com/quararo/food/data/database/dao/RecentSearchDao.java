/*
 * Declares storage for recent searches: save one search, delete them all, and observe the newest
 * searches, up to a given count, as a Flow.
 */
package com.quararo.food.data.database.dao;

import com.quararo.food.data.database.entity.RecentSearch;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface RecentSearchDao {
    Object clear(Continuation<? super Unit> continuation);

    Flow<List<RecentSearch>> getRecentSearch(int size);

    Object saveRecentQuery(RecentSearch recentSearch, Continuation<? super Unit> continuation);
}
