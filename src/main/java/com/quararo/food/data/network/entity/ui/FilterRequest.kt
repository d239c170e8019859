/*
 * Mutable filter criteria where each field defaults to null, so any criterion left unset stays
 * null.
 */
package com.quararo.food.data.network.entity.ui

data class FilterRequest(
    var contains:String?=null,
    var cuisines:String?=null,
    var nutritionType:String?=null,
    var explore:String?=null,
    var greatOffer:String?=null,
    var costFor2:String?=null,
    var rating:Float?=null
)
