/*
 * Drives the paging sources for the home feed, refunds, order history and restaurant listings
 * through their real repositories and data sources. Each API interface is answered by a dynamic
 * proxy. Each test records the paging argument a source sends, calls loadNextItems a set number of
 * times, and reads the last screen state passed to the source's callback. The checks show whether
 * a source pages by item offset or by page index, that an empty page ends paging, that an error
 * keeps the items already loaded, and that later pages are appended.
 */
package com.quararo.food.data.repository.pagingsource

import com.google.gson.Gson
import com.quararo.food.data.FoodCommonApis
import com.quararo.food.data.network.HomeApis
import com.quararo.food.data.network.OrderApis
import com.quararo.food.data.network.entity.FoodBaseApiResponseModel
import com.quararo.food.data.network.entity.api.HomeLanding
import com.quararo.food.data.network.entity.api.MyRefundApiModel
import com.quararo.food.data.network.entity.api.RestaurantsData
import com.quararo.food.data.network.entity.api.order.OrderHistoryData
import com.quararo.food.data.network.entity.state.HomeScreenState
import com.quararo.food.data.network.entity.state.MyRefundScreenState
import com.quararo.food.data.network.entity.state.OrderHistoryScreenState
import com.quararo.food.data.network.entity.state.RestaurantsScreenState
import com.quararo.food.data.network.source.FoodCommonDataSource
import com.quararo.food.data.network.source.HomeDataSource
import com.quararo.food.data.network.source.OrderDataSource
import com.quararo.food.data.network.utils.paginator.PaginatorState
import com.quararo.food.data.repository.FoodCommonRepository
import com.quararo.food.data.repository.HomeRepository
import com.quararo.food.data.repository.OrderRepository
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import java.lang.reflect.Proxy

class PaginatorSourcesTest {

    /**
     * Envelope type 200 is what the processor takes as success.
     */
    private fun <T> ok(data: T) = Response.success(FoodBaseApiResponseModel(data = data, type = 200))

    // The API interfaces are answered in the test; Retrofit's suspend calls return the value at once.
    private inline fun <reified T> api(crossinline answer: (Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, args -> answer(args) } as T

    /**
     * Gson builds T from an empty object, so every field stays at its default or null.
     */
    private inline fun <reified T> item(): T = Gson().fromJson("{}", T::class.java)

    @Test
    fun homeFeedAsksItemOffsetsAndEndsOnAnEmptyPage() = runBlocking {
        val skips = mutableListOf<Int>()
        val apis = api<HomeApis> { args ->
            skips += args[2] as Int
            // Two pages of five items, then an empty third page.
            ok(if (skips.size < 3) List(5) { item<HomeLanding>() } else emptyList())
        }
        var state = HomeScreenState()
        val source = HomePaginatorSource(HomeRepository(HomeDataSource(apis))) { state = it }
        repeat(3) { source.paginator.loadNextItems() }

        // Offsets 0, 5 and 10 show that skip grows by each page's item count.
        assertEquals(listOf(0, 5, 10), skips)
        assertEquals(10, state.items.size)
        // The empty third page adds nothing, so 10 items remain and paging is marked as at the
        // end.
        assertEquals(PaginatorState.PAGE_REACHED, state.paginatorState)
    }

    @Test
    fun refundsAskPageIndexesAndAFailedLaterPageKeepsTheLoadedOnes() = runBlocking {
        val pages = mutableListOf<Int>()
        val apis = api<OrderApis> { args ->
            pages += args[0] as Int
            // Pages 0 and 1 return two items each, and the third call fails with HTTP 503.
            if (pages.size < 3) ok(List(2) { item<MyRefundApiModel>() }) else Response.error<Any>(503, "".toResponseBody())
        }
        var state = MyRefundScreenState()
        val source = MyRefundPaginatorSource(OrderRepository(OrderDataSource(apis))) { state = it }
        repeat(3) { source.paginator.loadNextItems() }

        // The index rises by one per page; the failure keeps the four loaded items, sets
        // PAGE_ERROR and carries the 503 into the state.
        assertEquals(listOf(0, 1, 2), pages)
        assertEquals(4, state.items.size)
        assertEquals(PaginatorState.PAGE_ERROR, state.paginatorState)
        assertEquals(503, state.error?.code)
    }

    @Test
    fun laterPagesOfOrdersAndRestaurantsGoAfterTheLoadedOnes() = runBlocking {
        val orders = api<OrderApis> { args ->
            val page = args[0] as Int
            // Page p answers with order ids 2p and 2p+1, so page 0 gives o0 and o1, and page 1
            // gives o2 and o3.
            val json = (page * 2 until page * 2 + 2).joinToString(",") {
                """{"_id":"o$it","orderId":"o$it","orderNum":"$it","creationDate":"2026-12-01T10:00:00.000Z","items":[],"statusInfo":{"type":"open"},"outletName":"A"}"""
            }
            ok(Gson().fromJson("""{"orders":[$json],"skip":0}""", OrderHistoryData::class.java))
        }
        var history = OrderHistoryScreenState()
        val historySource = OrderHistoryPaginatorSource(OrderRepository(OrderDataSource(orders))) { history = it }
        repeat(2) { historySource.paginator.loadNextItems() }
        // Page 1's orders follow page 0's, in the same order.
        assertEquals(listOf("o0", "o1", "o2", "o3"), history.items.map { it.orderId })

        val restaurants = api<FoodCommonApis> { args ->
            val page = args[3] as Int
            val json = (page * 2 until page * 2 + 2).joinToString(",") { """{"outletId":"r$it","outletName":"R$it","locality":"L","deepLinkUrl":"","statusInfo":{"type":"open"}}""" }
            ok(Gson().fromJson("""{"list":[$json],"title":"Offers","showInfo":false,"skip":0}""", RestaurantsData::class.java))
        }
        var listing = RestaurantsScreenState()
        val listingSource = RestaurantsPaginatorSource(FoodCommonRepository(FoodCommonDataSource(restaurants))) { listing = it }
        repeat(2) { listingSource.paginator.loadNextItems() }
        // All restaurants land in a single item's outlet list, in page order.
        assertEquals(listOf("r0", "r1", "r2", "r3"), listing.items.single().outletInfoList.map { it.id })
    }
}
