/*
 * Loads pages one at a time through caller-supplied suspend callbacks, keeping the key for the
 * next request. Each loadNextItems call passes the current key and a loading state to onRequest. A
 * Left result goes to onError. A Right result advances the key and goes to onSuccess with an IDLE
 * or PAGE_REACHED state. The first page is recognised by the current key still equalling the
 * initial key, and reset returns to that key.
 */
package com.quararo.food.data.network.utils.paginator

import com.quararo.food.data.network.utils.Either

class FoodPaginator<Key, Item>(
    private val initialKey: Key,
    private val getNextKey: suspend (List<Item>) -> Key,
    private val endOfPage: suspend (List<Item>) -> Boolean,
    private val onRequest: suspend (nextKey: Key,PaginatorState) -> Either<Any, List<Item>>,
    private val onError: suspend (error: Any?, PaginatorState) -> Unit,
    private val onSuccess: suspend (items: List<Item>, newKey: Key, PaginatorState) -> Unit,

): Paginator<Key,Item> {

    /**
     * Skips overlapping calls, but only while onRequest is suspended; it is cleared before the
     * result is handled.
     */
    private var isMakingRequest = false

    private var currentKey = initialKey

    override suspend fun loadNextItems() {
        if(isMakingRequest){
            return
        }
        isMakingRequest = true
        val state = when{
            isFirstPage()->PaginatorState.LOADING
            else->PaginatorState.PAGE_LOADING
        }
        val either = onRequest(currentKey,state)
        isMakingRequest = false

        when(either){
            is Either.Left ->{
                val errorState = when {
                    isFirstPage() -> PaginatorState.ERROR
                    else -> PaginatorState.PAGE_ERROR
                }
                onError(either.error,errorState)
            }
            is Either.Right ->{
                // The key advances only on success, so after an error the next call requests the
                // same key again.
                currentKey = getNextKey(either.response)
                val lastPage = endOfPage(either.response)
                onSuccess(either.response,currentKey, when{
                    lastPage -> PaginatorState.PAGE_REACHED
                    else -> PaginatorState.IDLE
                })
            }
        }
    }

    private fun isFirstPage(): Boolean {
        return currentKey == initialKey
    }

    override fun reset() {
        currentKey = initialKey
    }
}
