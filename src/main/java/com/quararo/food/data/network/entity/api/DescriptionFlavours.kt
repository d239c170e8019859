/*
 * Maps the JSON keys long, medium and small to three nullable text variants, each empty by
 * default, with hand-written equality, hashing and text form.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class DescriptionFlavours(
    @b_2("long")
    val long: String? = "",
    @b_2("medium")
    val medium: String? = "",
    @b_2("small")
    val small: String? = ""
){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DescriptionFlavours) return false

        if (long != other.long) return false
        if (medium != other.medium) return false
        if (small != other.small) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0 through Kotlin's nullable hashCode, the same as an empty
        // string, though equals still tells null and empty apart.
        var result = long.hashCode()
        result = 31 * result + medium.hashCode()
        result = 31 * result + small.hashCode()
        return result
    }

    override fun toString(): String {
        return "DescriptionFlavours(long=$long, medium=$medium, small=$small)"
    }
}
