/*
 * Turns a variant model into the ordered list of variants to show, or into the cart payload for a
 * dish. Dependent variants are reached through a chain that starts at the first dependent variant
 * and follows the dependents of a chosen option. Independent variants are always added in full.
 * Choices are stored by writing selectIds onto the model's FoodVariant objects, so both public
 * functions change the model they read. With a dish, options are preselected when their name
 * occurs in the dish description, matched case-sensitively.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.database.entity.Dish
import com.quararo.food.data.network.entity.api.FoodVariant
import com.quararo.food.data.network.entity.api.VariantApiModel
import com.quararo.food.data.network.entity.api.VariantOption
import com.quararo.food.data.network.entity.api.cart.CartVariantAddons
import com.quararo.food.utilis.FoodLog

/**
 * Returns the reachable dependent variants in chain order, then every independent variant. A null
 * dish only skips preselecting the independent ones.
 */
fun VariantApiModel.variantList(dish: Dish?): ArrayList<FoodVariant> {
    FoodLog.i("VariantUiModel", "variantList ${dish}")
    val foodVariant = ArrayList<FoodVariant>()
    foodVariant.addAll(filterVariants(dish))
    if (dish!=null) {
        iVariants.forEach { variants ->
            if (variants.selectIds.isNullOrEmpty()) {
                val iDependents = ArrayList<String>()
                iDependents.addAll(variants.options.filter { option ->
                    dish.description?.contains(
                        option.optionName,
                        ignoreCase = false
                    ) == true
                }.map { it.optionName })
                variants.selectIds = iDependents
            }
        }
    }
    foodVariant.addAll(iVariants)
    return foodVariant
}
// Walks the dependent variants, starting from the first one and following the dependents of each selected option
private fun VariantApiModel.filterVariants(dish: Dish? = null):ArrayList<FoodVariant>{
    FoodLog.i("VariantUiModel", "filterVariants ${dish}")
    val foodVariant = ArrayList<FoodVariant>()
    if (dVariants.isNotEmpty()) {
        // Holds the ids for one depth of the chain, starting from the first dependent variant
        // only.
        val dependentId = arrayListOf(dVariants.first().addonId)
        var isValid = true
        while (isValid) {
            // The round is copied before clearing because the same list collects the next round's
            // ids.
            val tempExpression = dependentId.toList()
            dependentId.clear()

            tempExpression.forEach { dId ->
                val fv = dVariants.find { it.addonId == dId }
                if (fv != null) {
                    // A single-choice variant with no choice gets the description matches. With no
                    // dish it gets the first option, e.g. options Small and Large give [Small].
                    if (!fv.isMultipleSelection() && fv.selectIds.isNullOrEmpty()) {
                        val iDependents = arrayListOf<String>()
                        if (dish!=null) {
                            iDependents.addAll(fv.options.filter {
                                dish.description?.contains(
                                    it.optionName,
                                    ignoreCase = false
                                ) == true
                            }.map{it.optionName})
                        }else{
                            fv.options.firstOrNull()?.let { iDependents.add(it.optionName) }
                        }
                        fv.selectIds = iDependents
                    }else{
                        // A multiple-choice variant, or one already chosen, is overwritten only
                        // when a dish is given, and the result may be an empty list.
                        if (dish!=null) {
                            val iDependents = arrayListOf<String>()
                            iDependents.addAll(fv.options.filter {
                                dish.description?.contains(
                                    it.optionName,
                                    ignoreCase = false
                                ) == true
                            }.map{it.optionName})
                            fv.selectIds = iDependents
                        }
                    }
                    // Only the first option in option order whose name is selected has its
                    // dependents followed.
                    val option = fv.options.find { fv.selectIds?.contains(it.optionName) == true }
                    dependentId.addAll(option?.dependents ?: emptyList())
                    foodVariant.add(fv)
                }

            }
            // The walk ends after a round whose chosen options list no dependents.
            isValid = dependentId.isNotEmpty()
        }
    }
    return foodVariant
}
/**
 * Reruns the chain walk, which reapplies the selection rules, then files each option that passes
 * isSelect as a variant or addon by isVariant and sums its displayPrice.
 */
fun VariantApiModel.cartRequestData(dish: Dish?): VariantAddonsInfo {
    var totalPrice = 0.0
    var isValid = true
    val fAddons = ArrayList<CartVariantAddons>()
    val fVariants = ArrayList<CartVariantAddons>()

    val fVariant =  filterVariants(dish)

    fVariant.forEach {

        // Validity counts the stored selectIds, not the options passing isSelect. For example,
        // minSelection 1 with selectIds null gives 0 < 1, which marks the whole result invalid.
        if ((it.selectIds?.size?:0)< it.minSelection){
            isValid = false
        }

        val options = it.options.filter { opt-> opt.isSelect(it.selectIds) }

        if (options.isNotEmpty()) {
            if (it.isVariant) {
                fVariants.add(
                    CartVariantAddons(
                        addonId = it.addonId,
                        options = options.map { item -> item.optionName })
                )
            } else {
                fAddons.add(
                    CartVariantAddons(
                        addonId = it.addonId,
                        options = options.map { item -> item.optionName })
                )
            }

            // For example, selected prices 2.5 and 1.0 add 3.5.
            options.forEach { item->
                totalPrice += item.displayPrice
            }
        }
    }

    // Independent variants follow the same checks and grouping as the chain above.
    iVariants.forEach {

        if ((it.selectIds?.size?:0)< it.minSelection){
            isValid = false
        }

        val options = it.options.filter { opt-> opt.isSelect(it.selectIds) }

        if (options.isNotEmpty()) {
            if (it.isVariant) {
                fVariants.add(
                    CartVariantAddons(
                        addonId = it.addonId,
                        options = options.map { item -> item.optionName })
                )
            } else {
                fAddons.add(
                    CartVariantAddons(
                        addonId = it.addonId,
                        options = options.map { item -> item.optionName })
                )
            }

            options.forEach { item->
                totalPrice += item.displayPrice
            }

        }else if (it.isVariant){
            // Nothing selected for a variant: fall back to its first option
            val firsItem = it.options.first()

            // The fallback enters the cart and the total without changing isValid, which was
            // already judged on selectIds.
            fVariants.add(
                CartVariantAddons(
                    addonId = it.addonId,
                    options = listOf(firsItem.optionName))
            )
            totalPrice +=  firsItem.displayPrice
        }
    }

    return VariantAddonsInfo(fAddons, fVariants, totalPrice, isValid,isVariantContains)


}
