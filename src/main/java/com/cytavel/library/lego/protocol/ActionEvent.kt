/*
 * Carries a named action with an optional Bundle through Parcel, and LOAD_END names the
 * end-of-loading action.
 */
package com.cytavel.library.lego.protocol

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class ActionEvent(var action: String? = null, var bundle: Bundle? = null) : Parcelable {

companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ActionEvent> = object : Parcelable.Creator<ActionEvent> {
        override fun createFromParcel(source: Parcel): ActionEvent {
            return ActionEvent(
                source
            )
        }

        override fun newArray(size: Int): Array<ActionEvent?> {
            return arrayOfNulls(size)
        }
    }

    //用于触发加载结束事件
    const val LOAD_END = "LOAD_END_ACTION"
}

/**
 * This field is declared in the body, so it is left out of equals, hashCode and copy, and it is
 * never written to the parcel, which makes it null after unparceling.
 */
var data: HashMap<String, Any>? = null

    /**
     * Reads the action and then the bundle, in the same order that writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readParcelable<Bundle>(Bundle::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
        dest.writeParcelable(bundle, 0)
    }

    override fun describeContents(): Int = 0


}
