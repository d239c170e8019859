package com.quararo.food.utilis

enum class FoodAppType(val value: String) {
    YUMZY("yumzy"),
    EXPRESS("express")
}

// Unknown or missing app names count as the main app.
fun String?.toFoodAppType() = FoodAppType.entries.firstOrNull { it.value == this } ?: FoodAppType.YUMZY
