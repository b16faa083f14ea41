/*
 * Holds an email sign-up's email, password and two consent flags, and flattens them into a Parcel
 * for passing between Android components.
 */
package fr.torralio.user.authentication.models

import android.os.Parcel
import android.os.Parcelable

class EmailOptInUserInfo(
    val email: String
    , val password: String
    , val optIn: Boolean
    , val marketingOptIn: Boolean): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmailOptInUserInfo> = EmailOptInUserInfoCreator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeString(password)
        // Booleans are stored as ints, 1 for true and 0 for false; the order of writes here must
        // match the reads in createFromParcel.
        out.writeInt(if (optIn) 1 else 0)
        out.writeInt(if (marketingOptIn) 1 else 0)
    }

    class EmailOptInUserInfoCreator: Parcelable.Creator<EmailOptInUserInfo> {
        override fun createFromParcel(parcel: Parcel): EmailOptInUserInfo {
            // Fields are read in write order; a null string fails the !! check, and any nonzero
            // int counts as true.
            return EmailOptInUserInfo(
                    email = parcel.readString()!!,
                    password = parcel.readString()!!,
                    optIn = parcel.readInt() != 0,
                    marketingOptIn = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EmailOptInUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
