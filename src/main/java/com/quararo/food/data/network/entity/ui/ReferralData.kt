/*
 * Bundles a referral code, link, info lines and FAQs; the applied flag defaults to false.
 */
package com.quararo.food.data.network.entity.ui

data class ReferralData(
    val code: String,
    val linkWithContent: String,
    var info: List<String>,
    val faqs: List<FaqData>,
    var friendBenefit: String,
    val isReferralCodeApplied: Boolean = false
)
