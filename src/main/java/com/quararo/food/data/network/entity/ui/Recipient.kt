/*
 * Holds a recipient's name and phone number, both required and non-null.
 */
package com.quararo.food.data.network.entity.ui

data class Recipient(val name:String,
                          val phoneNo:String)
