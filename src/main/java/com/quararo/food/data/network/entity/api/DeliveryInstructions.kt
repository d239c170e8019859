/*
 * Holds five delivery preference flags, all false by default, and moves them through an Android
 * Parcel. writeToParcel and Creator handle the same five fields in constructor order, so any
 * change to the fields must be made in both places.
 */
package com.quararo.food.data.network.entity.api

import android.os.Parcel
import android.os.Parcelable

data class DeliveryInstructions(
    var avoidCalling: Boolean = false,
    var leaveAtDoor: Boolean = false,
    var leaveWithGuard: Boolean = false,
    var noRingBell: Boolean = false,
    var pets: Boolean = false
) : Parcelable {

    /**
     * True if at least one flag is set, so a default-constructed instance gives false.
     */
    fun isAnySelected(): Boolean {
        return avoidCalling || leaveAtDoor || leaveWithGuard || noRingBell || pets
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // Each flag is written as an int, 1 or 0, and reading treats any nonzero value as true.
        parcel.writeInt(if (avoidCalling) 1 else 0)
        parcel.writeInt(if (leaveAtDoor) 1 else 0)
        parcel.writeInt(if (leaveWithGuard) 1 else 0)
        parcel.writeInt(if (noRingBell) 1 else 0)
        parcel.writeInt(if (pets) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeliveryInstructions> {
        override fun createFromParcel(parcel: Parcel): DeliveryInstructions {
            return DeliveryInstructions(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DeliveryInstructions?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryInstructions> = Creator()
    }
}
