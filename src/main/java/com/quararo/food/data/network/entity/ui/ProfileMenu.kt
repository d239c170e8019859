/*
 * Describes one profile menu entry: integer icon, name, optional description and its action.
 */
package com.quararo.food.data.network.entity.ui

data class ProfileMenu(
    val icon: Int,
    val name: Int,
    val action: ProfileMenuAction,
    val description: Int? = null
)
