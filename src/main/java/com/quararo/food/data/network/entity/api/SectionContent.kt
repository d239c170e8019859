/*
 * One titled content section parsed by Gson, carrying its layout type, section id and
 * HomeContentData items.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class SectionContent(
    @b_2("heading")
    val heading: String,
    @b_2("subHeading")
    val subHeading: String,
    @b_2("layoutType")
    val layoutType: String,
    @b_2("sectionId")
    val sectionId: String,
    @b_2("list")
    val list: List<HomeContentData>,
)
