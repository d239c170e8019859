/*
 * Stores the given answers as the order header answers; the first, String argument is ignored.
 */
package com.quararo.food.ui.order.rating

import com.quararo.food.viewmodel.OrderViewModel

internal class SetOrderHeaderAnswersLambda(private val orderViewModel: OrderViewModel) : Function2<String, List<String>, Unit> {
    override fun invoke(ignored: String, answers: List<String>) {
        orderViewModel.orderDetailsHeaderAnswers.value = answers
    }

}
