package com.quararo.food.ui.order.rating

import com.quararo.food.data.network.entity.ui.Tip

/**
 * Holds no state, so one shared instance serves every caller.
 */
internal object OrderDeliveryPartnerDetailsTipLambda : Function1<Tip, Unit> {
    // Selecting a tip does nothing on this screen.
    override fun invoke(it: Tip) {
    }
}
