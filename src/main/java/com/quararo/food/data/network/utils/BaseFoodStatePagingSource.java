/*
 * Base class for Paging sources that fetch food data page by page and turn each API outcome into a
 * LoadResult. A subclass supplies getDataFromRemote. processResult then routes an Either response.
 * An error becomes a LoadResult.Error on page 0, or an empty closing page on any later page. A
 * success first adds an item count to skipCount through updateSkip, then lets the caller's
 * onSuccess build the result. generateLoadResult builds a Page from a page number and a list.
 */
package com.quararo.food.data.network.utils;

import kotlin.NoWhenBranchMatchedException;

import com.quararo.food.data.network.entity.FoodApiErrorResponse;
import com.quararo.food.utilis.FoodLog;

import androidx.paging.PagingSource;
import androidx.paging.PagingSource.LoadParams;
import androidx.paging.PagingSource.LoadResult;
import androidx.paging.PagingState;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

public abstract class BaseFoodStatePagingSource<Value> extends PagingSource {

    /**
     * Running item total kept per instance. Only updateSkip writes it, and nothing in this class
     * resets it.
     */
    private int skipCount;

    /**
     * Suspending fetch of one page. It returns Object so that it can hand back the coroutine
     * suspension marker in place of the LoadResult.
     */
    public abstract Object getDataFromRemote(int page, int loadSize, Continuation<? super LoadResult> continuation);

    @Override
    public Object load(LoadParams params, Continuation continuation) {
        throw null;
    }

    @Override
    public Integer getRefreshKey(PagingState state) {
        throw null;
    }

    public final LoadResult.Page generateLoadResult(int page, List<? extends Value> data, boolean isEndOfList) {
        FoodLog foodLog = FoodLog.INSTANCE;
        StringBuilder sb = new StringBuilder();
        foodLog.i("BaseFoodStatePagingSource", sb.append("generateLoadResult pageIndex ").append(page).append(", data = ").append(data.size()).toString());
        // At the end of the list, the fetched data is replaced by an empty list and not returned.
        List collection = isEndOfList ? CollectionsKt.emptyList() : data;
        // Page 1 gets no previous key, and an end-of-list flag or an empty list drops the next
        // key. For example, page 3 with 5 items and not at the end gives keys 2 and 4. MIN_VALUE
        // leaves the counts of items before and after undefined.
        return new LoadResult.Page(collection, page == 1 ? null : Integer.valueOf(page - 1), isEndOfList || data.isEmpty() ? null : Integer.valueOf(page + 1), Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public final void updateSkip(int nbItems) {
        FoodLog foodLog = FoodLog.INSTANCE;
        StringBuilder sb = new StringBuilder();
        foodLog.i("BaseFoodStatePagingSource", sb.append("updateSkip skip ").append(nbItems).append(", Current skipCount = ").append(this.skipCount).toString());
        // A negative nbItems lowers the total, and the int addition wraps on overflow.
        this.skipCount = this.skipCount + nbItems;
        sb = new StringBuilder();
        foodLog.i("BaseFoodStatePagingSource", sb.append("updateSkip Updated skipCount = ").append(this.skipCount).toString());
    }

    public final <T> LoadResult processResult(int pageIndex, Either<FoodApiErrorResponse, ? extends T> result, Function1 skipCount, Function1 onSuccess) {
        LoadResult loadResult;
        if (result instanceof Either.Left) {
            // Only page index 0 reports an error. On later pages the failure ends paging with an
            // empty page whose next key is null. A null result matches neither branch and throws
            // NoWhenBranchMatchedException.
            if (pageIndex == 0) {
                loadResult = new LoadResult.Error(new Throwable(((FoodApiErrorResponse) ((Either.Left) result).getError()).getMessage(), new FoodPageException()));
            } else {
                loadResult = new LoadResult.Page(CollectionsKt.emptyList(), Integer.valueOf(pageIndex - 1), null, Integer.MIN_VALUE, Integer.MIN_VALUE);
            }
        } else if (result instanceof Either.Right) {
            // The skip advances before onSuccess runs, so if onSuccess throws, the count has
            // already moved. The skipCount argument shadows the field of the same name.
            this.updateSkip(((Number) skipCount.invoke(((Either.Right) result).getResponse())).intValue());
            loadResult = (LoadResult) onSuccess.invoke(((Either.Right) result).getResponse());
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return loadResult;
    }
}
