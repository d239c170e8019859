/*
 * Holds the refunds list state for Compose. The paginator source's callback replaces
 * myRefundScreenState as a whole, which is what the UI observes. getMyRefund asks the paginator
 * for another page on the IO scope.
 */
package com.quararo.food.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.quararo.food.data.network.entity.state.MyRefundScreenState
import com.quararo.food.data.repository.OrderRepository
import com.quararo.food.data.repository.pagingsource.MyRefundPaginatorSource
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.doWithIoScope

class RefundsViewModel constructor(orderRepository: OrderRepository) : ViewModel() {
  private val myRefundPaginatorSource = MyRefundPaginatorSource(orderRepository) {
    FoodLog.e(
      "RefundsViewModel", "callback ${it.paginatorState}"
    )
    myRefundScreenState = it
  }

  var myRefundScreenState: MyRefundScreenState by mutableStateOf(MyRefundScreenState())

  fun getMyRefund() {
    doWithIoScope {
      // No page is passed here. Which page loads next is left to the paginator.
      myRefundPaginatorSource.paginator.loadNextItems()
    }
  }

  // last scrolled position of the refunds list
  var scrollState : Int by mutableIntStateOf(-1)
  var orderId: String? = null
}
