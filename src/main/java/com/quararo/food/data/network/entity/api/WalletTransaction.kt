/*
 * Turns a wallet ledger entry into a TransactionDetails UI model, deriving a debit flag, local
 * date, signed points text and a no-rewards flag.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as JsonKey

import com.quararo.food.data.network.entity.ui.TransactionDetails
import com.quararo.food.utilis.date.toLocalFormattedDate
import com.quararo.food.utilis.extension.PrimitiveDataTypeExtensionKt.toStringWithoutZero

data class WalletTransaction(
    @JsonKey("createdOn")
    val createdOn: String,
    @JsonKey("entryType")
    val entryType: String,
    @JsonKey("_id")
    val id: String,
    @JsonKey("paymentTransactionId")
    val paymentTransactionId: String,
    @JsonKey("points")
    val points: Double,
    @JsonKey("pointsBreakup")
    val pointsBreakup: WalletBreakup?,
    @JsonKey("reason")
    val reason: String,
    @JsonKey("subHeading")
    val subHeading: String
) {
    fun toUiModel(): TransactionDetails {
        // The match ignores case, so DEBIT or Debit count as debit; any other entryType is treated
        // as credit.
        val isDebit = entryType.lowercase() == "debit"
        val reason = reason
        val subHeading = subHeading
        val dateSection = createdOn.toLocalFormattedDate()
        // Debit entries get a minus prefix and every other entry a plus prefix, on the same points
        // value.
        val coinPoint = isDebit.takeIf { it }?.let {
            "- ${toStringWithoutZero(points)}"
        } ?: "+ ${toStringWithoutZero(points)}"

        // True only when a breakup is present and its rewards part is zero
        val hoCoin = pointsBreakup?.rewards?.let {
            it == 0.0
        } ?: false

        // Arguments are positional, so their order must follow the TransactionDetails constructor.
        return TransactionDetails(reason, subHeading, dateSection, coinPoint, isDebit, hoCoin)

    }
}
