/*
 * Coupon message that can travel in an Android Parcel; writeToParcel and CREATOR must keep the
 * same field order.
 */
package com.quararo.food.data.network.entity.api.cart

import android.os.Parcel
import android.os.Parcelable

data class NearCoupon(
    val highlighted: String? = null,
    val text: String,
    val unlocked: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes highlighted, then text, then unlocked as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, i: Int) = out.writeString(highlighted).run {
        out.writeString(text)
        out.writeInt(if (unlocked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NearCoupon> = object : Parcelable.Creator<NearCoupon> {
            // Reads in write order; any nonzero int means unlocked, and a null text throws.
            override fun createFromParcel(parcel: Parcel) =
                NearCoupon(parcel.readString(), parcel.readString()!!, parcel.readInt() != 0)
            override fun newArray(i: Int) = arrayOfNulls<NearCoupon>(i)
        }
    }
}
