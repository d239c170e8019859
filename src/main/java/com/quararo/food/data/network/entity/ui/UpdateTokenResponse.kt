/*
 * Carries the updated flag that Gson reads from the key updated, and implements Parcelable by hand
 * so the flag can be put into a Parcel.
 */
package com.quararo.food.data.network.entity.ui

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonField

data class UpdateTokenResponse(@JsonField("updated") val updated: Boolean):Parcelable{
    override fun describeContents(): Int {
      return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and createFromParcel treats any nonzero int as true.
        dest.writeInt(if (updated) 1 else 0)
    }
    class Creator : Parcelable.Creator<UpdateTokenResponse>{
        override fun createFromParcel(parcel: Parcel): UpdateTokenResponse {
            return UpdateTokenResponse(parcel.readInt() != 0)
        }
        override fun newArray(size: Int): Array<UpdateTokenResponse?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateTokenResponse> = Creator()
    }
}
