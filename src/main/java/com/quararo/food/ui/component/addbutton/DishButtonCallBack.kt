/*
 * Carries a DishInfo plus count, click type and optional Dish; only dishInfo needs a value.
 */
package com.quararo.food.ui.component.addbutton

import com.quararo.food.data.database.entity.Dish
import com.quararo.food.data.network.entity.ui.DishInfo

data class DishButtonCallBack(
    val dishInfo: DishInfo,
    val count: Int = 0,
    val clickButtonType: ClickButtonType = ClickButtonType.DEFAULT,
    val editDish: Dish? = null,
)
