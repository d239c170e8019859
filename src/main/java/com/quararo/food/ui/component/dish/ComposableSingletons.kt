/*
 * Holds ready-made composable lambdas that render the dish UI components with fixed sample data,
 * grouped into one nested object per component. Each lambda takes no arguments and returns Unit,
 * so any composable host can call it directly. Each val is created once, when its owning object is
 * first accessed, and is reused afterwards. Inputs come either from hand-built DishInfo,
 * GroupBuyInfo and FlashSaleInfo values or from the sampleDishInfo and sampleOutletData helpers.
 * Within each group the variants differ in status, dish type, offers, pricing and flags so that
 * contrasting states can be compared.
 */
package com.quararo.food.ui.component.dish

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quararo.food.data.network.entity.api.DescriptionFlavours
import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.entity.api.Offer
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.DishType
import com.quararo.food.data.network.entity.ui.FlashSaleInfo
import com.quararo.food.data.network.entity.ui.GroupBuyInfo
import com.quararo.food.data.network.entity.ui.NutrientInfo
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType
import com.quararo.food.data.sample.sampleDishInfo
import com.quararo.food.data.sample.sampleOutletData
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.toStringWithoutZero
import java.util.Date

internal object ComposableSingletons {

    /**
     * The four variants here build DishInfo by hand rather than through sampleDishInfo, so each
     * field that sets one card state apart from another is visible at the call site.
     */
    internal object DishCardType1Kt {
        /**
         * Available VEG dish with every optional block filled in (one offer, rating, nutrient
         * info, an empty FlashSaleInfo). applyVegAsNonVeg is true here, so this is the variant for
         * checking how that flag changes a VEG card.
         */
        val lambda1: @Composable() () -> Unit = @Composable {
            DishCardType1(
                dishInfo = DishInfo(
                    itemId = "456",
                    status = Status(type = StatusType.AVAILABLE),
                    dishName = "Sahara’s Chicken Shwarma in Khubus asda sda sda d as",
                    dishType = DishType.VEG,
                    cost = "155",
                    price = "100",
                    outletId = "123",
                    outletName = "Toast Corner",
                    description = "Lorem ipsum dolor sit amet consectetur. Lorem ipsum dolor.",
                    imageUrl = Image("", ""),
                    offer = listOf(
                        Offer(
                            description = DescriptionFlavours(
                                short = "60% Off upto ₹100",
                                long = "₹100 Off"
                            )
                        )
                    ),
                    tag = "Dishly Exclusive Deals",
                    rating = 3.5,
                    flashSaleInfo = FlashSaleInfo(),
                    nutrientInfo = NutrientInfo(
                        kcal = "237 Kcal per _ .",
                        spec = "8 gm Protein . 40gm Carbs . 5gm Fat . 4 gm Fibre"
                    )
                ),
                applyVegAsNonVeg = true
            )
        }

        /**
         * Unavailable EGG dish marked popular with a group-buy block of 45 completed out of 100.
         * It leaves out applyVegAsNonVeg, offers, rating and nutrients, so those parts fall back
         * to the DishInfo and DishCardType1 defaults.
         */
        val lambda2: @Composable() () -> Unit = @Composable {
            DishCardType1(
                dishInfo = DishInfo(
                    itemId = "456",
                    status = Status(type = StatusType.UNAVAILABLE),
                    dishName = "Sahara’s Chicken Shwarma in Khubus asda sda sda d as",
                    dishType = DishType.EGG,
                    cost = "155",
                    price = "100",
                    outletId = "123",
                    outletName = "Outlet Name",
                    imageUrl = Image("", ""),
                    isPopular = true,
                    groupBuy = GroupBuyInfo(
                        description = "35 units left to be sold to earn ₹50 fully redeemable coins",
                        total = 100,
                        completed = 45
                    ),
                    tag = "Dishly Exclusive Deals",
                )
            )
        }

        /**
         * Minimal NON_VEG dish with only cost and no price or image. The query "shwarma" is
         * lowercase while the dish name spells it with a capital S, so this variant shows the card
         * with a query that differs in case from the name.
         */
        val lambda3: @Composable() () -> Unit = @Composable {
            DishCardType1(
                dishInfo = DishInfo(
                    itemId = "456",
                    status = Status(type = StatusType.AVAILABLE),
                    dishName = "Sahara’s Chicken Shwarma in Khubus asda sda sda d as",
                    dishType = DishType.NON_VEG,
                    cost = "155",
                    outletId = "123",
                    outletName = "Outlet Name",
                    tag = "Dishly Exclusive Deals",
                    flashSaleInfo = FlashSaleInfo()
                ),
                applyVegAsNonVeg = true,
                query = "shwarma"
            )
        }

        /**
         * VEGAN dish with an empty tag, a health list and two offers, only the first of which sets
         * a type. The query "Chicken" occurs twice in the dish name, so this variant shows the
         * card with a query that matches more than once.
         */
        val lambda4: @Composable() () -> Unit = @Composable {
            DishCardType1(
                dishInfo = DishInfo(
                    itemId = "456",
                    status = Status(type = StatusType.AVAILABLE),
                    dishName = "Sahara’s Chicken Shwarma in Chicken cafe",
                    dishType = DishType.VEGAN,
                    cost = "155",
                    price = "100",
                    outletId = "123",
                    isPopular = true,
                    tag= "",
                    outletName = "Outlet Name",
                    nutrientInfo = NutrientInfo(
                        kcal = "237 Kcal per _ .",
                        spec = "8 gm Protein . 40gm Carbs . 5gm Fat . 4 gm Fibre"
                    ),
                    health = listOf("High Protein", "Low Calorie"),
                    offer = listOf(
                        Offer(
                            description = DescriptionFlavours(
                                short = "Flat 30% Off",
                                long = "Flat 30% Off"
                            ),
                            type = "percentage"
                        ),
                        Offer(
                            description = DescriptionFlavours(
                                short = "₹30 Cashback",
                                long = "₹30 Cashback"
                            )
                        )
                    )
                ),
                query = "Chicken"
            )
        }
    }

    /**
     * The variants from here on take their DishInfo from sampleDishInfo, so the shown dish depends
     * on that helper and on the arguments passed to it.
     */
    internal object DishCardType2Kt {
        /**
         * Passes true to sampleDishInfo, and lambda2 passes false, so the two cards differ only in
         * whatever that flag switches inside the helper.
         */
        val lambda1: @Composable() () -> Unit = @Composable {
            DishCardType2(
                dishInfo = sampleDishInfo(true)
            )
        }

        val lambda2: @Composable() () -> Unit = @Composable {
            DishCardType2(
                dishInfo = sampleDishInfo(false)
            )
        }
    }

    internal object DishCardType4Kt {
        val lambda1: @Composable() () -> Unit = @Composable {
            DishCardType4(
                dishInfo = sampleDishInfo(false)
            )
        }

        /**
         * Uses named arguments to turn on both the flash-sale and group-buy data, the counterpart
         * to lambda1's sampleDishInfo(false).
         */
        val lambda2: @Composable() () -> Unit = @Composable {
            DishCardType4(
                dishInfo = sampleDishInfo(withFlashSale = true, withGroupBuy = true)
            )
        }
    }

    internal object DishCardType5Kt {
        val lambda1: @Composable() () -> Unit = @Composable {
            DishCardType5(
                dishInfo = sampleDishInfo(false)
            )
        }

        val lambda2: @Composable() () -> Unit = @Composable {
            DishCardType5(
                dishInfo = sampleDishInfo(withFlashSale = true, withGroupBuy = true)
            )
        }
    }

    /**
     * Both DishCardType6 variants pass an empty onCartClick, so tapping the cart control does
     * nothing.
     */
    internal object DishCardType6Kt {
        val lambda1: @Composable() () -> Unit = @Composable {
            DishCardType6(
                dishInfo = sampleDishInfo(false),
                onCartClick = {  }
            )
        }

        val lambda2: @Composable() () -> Unit = @Composable {
            // The two positional true arguments are matched to sampleDishInfo's parameters by
            // position, not by the names used in the DishCardType4 and DishCardType5 groups.
            DishCardType6(
                dishInfo = sampleDishInfo(true, true),
                onCartClick = {  }
            )
        }
    }

    internal object DishCardType7Kt {
        /**
         * Group buy of 45 completed out of 100, below the total, with cost 250 and price 150 both
         * set; onShareClick is empty.
         */
        val lambda1: @Composable() () -> Unit = @Composable {
            DishCardType7(
                dishInfo = DishInfo(
                    itemId = "456",
                    status = Status(type = StatusType.AVAILABLE),
                    dishName = "Veg Club Sandwich",
                    dishType = DishType.NON_VEG,
                    cost = "250",
                    price = "150",
                    outletId = "123",
                    outletName = "Hotel Silver Oak",
                    imageUrl = Image("", ""),
                    groupBuy = GroupBuyInfo(description = "35 units left to be sold to earn ₹50 fully redeemable coins", total = 100, completed = 45)
                ),
                onShareClick = {  }
            )
        }

        /**
         * Differs from lambda1 by dropping price, adding rating, tag and popularity, and using a
         * group buy where completed (180) exceeds total (80). That overshoot matches the
         * description stating the criteria are met.
         */
        val lambda2: @Composable() () -> Unit = @Composable {
            DishCardType7(
                dishInfo = DishInfo(
                    itemId = "456",
                    status = Status(type = StatusType.AVAILABLE),
                    dishName = "Veg Club Sandwich",
                    dishType = DishType.VEG,
                    cost = "155",
                    outletId = "123",
                    isPopular = true,
                    outletName = "Hotel Silver Oak",
                    imageUrl = Image("", ""),
                    rating = 4.6,
                    tag = "Redeem ₹30",
                    groupBuy = GroupBuyInfo(description = "Group buy criteria met! Order now to earn guaranteed ₹50 worth of Dishly Coins", total = 80, completed = 180)
                ),
                onShareClick = {  }
            )
        }
    }

    internal object DishesOfOutletCardKt {
        val lambda1: @Composable() () -> Unit = @Composable {
            // Stacks four cards spaced by the theme's default padding, so the same outlet can be
            // compared across list and status variations in one view.
            Column(verticalArrangement= Arrangement.spacedBy(CustomFoodPadding.defaultPadding)) {
                // An empty dish list, for the card with no dishes to show.
                DishesOfOutletCard(
                    modifier = Modifier,
                    outlet = sampleOutletData(),
                    dish = emptyList()
                )
                DishesOfOutletCard(
                    modifier = Modifier,
                    outlet = sampleOutletData(),
                    dish = sampleDishInfo(3)
                )
                // copy keeps every other field of the sample outlet and replaces only the status,
                // so this card and the next differ from the second one by status alone (CLOSING,
                // then UNAVAILABLE below).
                DishesOfOutletCard(
                    modifier = Modifier,
                    outlet = sampleOutletData().copy(
                        status = Status(
                            type = StatusType.CLOSING,
                            description = "Closing in 60 minutes"
                        )
                    ),
                    dish = sampleDishInfo(3)
                )
                DishesOfOutletCard(
                    modifier = Modifier,
                    outlet = sampleOutletData().copy(
                        status = Status(
                            type = StatusType.UNAVAILABLE,
                            description = "Outlet is unavailable at this time"
                        )
                    ),
                    dish = sampleDishInfo(3)
                )
            }
        }
    }

    internal object FlashSaleTimerKt {
        val lambda1: @Composable() () -> Unit = @Composable {
            Column(verticalArrangement= Arrangement.Top) {
                // The first timer uses all defaults and an empty FlashSaleInfo. The three below
                // share one set of overrides (minimum width, error background, titleMedium text,
                // small shape) and differ only in renewTimer.
                com.quararo.food.ui.component.dish.FlashSaleTimer(flashSaleInfo = FlashSaleInfo())
                Spacer(modifier = Modifier.height(10.dp))
                // renewTimer takes a Date built from milliseconds since the epoch. The three
                // values fall from later to earlier instants, so the same styled timer is shown
                // for three different renew times.
                com.quararo.food.ui.component.dish.FlashSaleTimer(
                    modifier = Modifier.widthIn(min = 100.dp),
                    backgroundColor = FoodTheme.colorScheme.error,
                    textStyle = FoodTheme.typography.titleMedium,
                    shape = FoodTheme.shapes.small,
                    flashSaleInfo = FlashSaleInfo(
                        renewTimer = Date(1701405732000),
                    )
                )
                Spacer(modifier = Modifier.height(10.dp))
                com.quararo.food.ui.component.dish.FlashSaleTimer(
                    modifier = Modifier.widthIn(min = 100.dp),
                    backgroundColor = FoodTheme.colorScheme.error,
                    textStyle = FoodTheme.typography.titleMedium,
                    shape = FoodTheme.shapes.small,
                    flashSaleInfo = FlashSaleInfo(
                        renewTimer = Date(1701178756000),
                    )
                )
                Spacer(modifier = Modifier.height(10.dp))
                com.quararo.food.ui.component.dish.FlashSaleTimer(
                    modifier = Modifier.widthIn(min = 100.dp),
                    backgroundColor = FoodTheme.colorScheme.error,
                    textStyle = FoodTheme.typography.titleMedium,
                    shape = FoodTheme.shapes.small,
                    flashSaleInfo = FlashSaleInfo(
                        renewTimer = Date(1701095956000),
                    )
                )
            }
        }
    }

    internal object GroupBuyProgressKt {

        /**
         * Two bars with the same total of 80: one at 79 completed, one short of the total, and one
         * at 180, well past it. Together they cover the just-below-target and over-target cases.
         */
        val lambda1: @Composable() () -> Unit = @Composable {
            Column(verticalArrangement= Arrangement.spacedBy(10.dp)) {
                GroupBuyProgress(
                    groupBuyInfo = GroupBuyInfo(
                        description = "35 units left to be sold to earn ₹50 fully redeemable coins",
                        total = 80,
                        completed = 79
                    )
                )
                GroupBuyProgress(
                    groupBuyInfo = GroupBuyInfo(
                        description = "Group buy criteria met! Order now to earn guaranteed ₹50 worth of Dishly Coins",
                        total = 80,
                        completed = 180
                    )
                )
            }
        }
    }

    internal object PriceInfoKt {

        /**
         * The first row passes whole-number doubles through toStringWithoutZero for both cost and
         * price. The second passes a fractional cost with a null price, covering the case where
         * PriceInfo gets no price to show.
         */
        val lambda1: @Composable() () -> Unit = @Composable {
            Column (verticalArrangement = Arrangement.spacedBy(10.dp)){
                PriceInfo(
                    cost = 100.0.toStringWithoutZero(),
                    price = 90.0.toStringWithoutZero()
                )
                PriceInfo(
                    cost = 100.5.toStringWithoutZero(),
                    price = null
                )
            }
        }
    }
}
