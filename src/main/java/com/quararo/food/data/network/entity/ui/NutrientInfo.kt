/*
 * Holds calorie and nutritional descriptions as two plain strings.
 */
package com.quararo.food.data.network.entity.ui

data class NutrientInfo(val calorieInfo: String, val nutritionalInfo: String)
