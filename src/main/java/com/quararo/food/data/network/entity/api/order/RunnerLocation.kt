/*
 * Carries a runner's latitude and longitude from JSON, turns them into a longitude-first LongLat,
 * and makes them Parcelable by writing and reading both doubles in a fixed order.
 */
package com.quararo.food.data.network.entity.api.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quararo.food.data.network.entity.api.LongLat

data class RunnerLocation(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng : Double,
): Parcelable {
    // Coordinates are handed over in longitude, latitude order
    fun riderLocation() = LongLat(coordinates = listOf(lng, lat))

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        // The Creator reads the doubles back by position into (lat, lng), so this write order must
        // stay lat then lng.
        parcel.writeDouble(lng)
    }

    class Creator : Parcelable.Creator<RunnerLocation> {
        override fun createFromParcel(parcel: Parcel): RunnerLocation {
            return RunnerLocation(
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<RunnerLocation?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RunnerLocation> = Creator()
    }


}
