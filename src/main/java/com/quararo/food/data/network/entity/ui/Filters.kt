/*
 * Sealed filter variants: two wrap a single Filter, and All wraps a list of them.
 */
package com.quararo.food.data.network.entity.ui

sealed class Filters {
    data class PureVeg(val filter: Filter) : Filters()
    data class Individual(val filter: Filter) : Filters()
    data class All(val filters: List<Filter>) : Filters()
}
