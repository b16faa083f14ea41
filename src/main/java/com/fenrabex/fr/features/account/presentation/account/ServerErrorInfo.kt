/*
 * Captures an HTTP error as a response code and message plus five optional strings taken from the
 * error object of a JSON body, and passes it between Android components as a Parcelable. fromJson
 * builds one from a body that is already parsed, while fromResponse parses the error body of a
 * Retrofit response itself. Both return a new instance and ignore the fields of the instance they
 * are called on. The type parameter only ties fromResponse to its response type and is not stored.
 */
package com.fenrabex.fr.features.account.presentation.account

import android.os.Parcel
import android.os.Parcelable
import shared.utils.view.ext.AppUtils
import org.json.JSONObject
import retrofit2.Response as q1

data class ServerErrorInfo<T>(
    val responseCode: Int = 0,
    val responseMessage: String? = null,
    val internalCode: String? = null,
    val internalSubcode: String? = null,
    val clientMessage: String? = null,
    val rawMessage: String? = null,
    val debugMessage: String? = null
) : Parcelable {
    /**
     * getJSONObject throws JSONException when the body has no error key or that key is not an
     * object, so callers get an exception instead of an instance with empty fields.
     */
    fun fromJson(responseCode: Int, responseMessage: String, mainObject: JSONObject): ServerErrorInfo<T> {
        val errorObject = mainObject.getJSONObject("error")
        val internalCode = AppUtils.getStringOrNull(errorObject, "internal_code")
        val internalSubcode = AppUtils.getStringOrNull(errorObject, "internal_subcode")
        val clientMessage = AppUtils.getStringOrNull(errorObject, "client_message")
        val rawMessage = AppUtils.getStringOrNull(errorObject, "raw_message")
        return ServerErrorInfo(responseCode, responseMessage, internalCode, internalSubcode, clientMessage, rawMessage, AppUtils.getStringOrNull(errorObject, "debug_message"))
    }

    fun fromResponse(response: q1<T>): ServerErrorInfo<T> {
        val responseObject = JSONObject(response.errorBody()?.string())
        val errorObject = responseObject.getJSONObject("error")
        val internalCode = AppUtils.getStringOrNull(errorObject, "internal_code")
        val internalSubcode = AppUtils.getStringOrNull(errorObject, "internal_subcode")
        val clientMessage = AppUtils.getStringOrNull(errorObject, "client_message")
        val rawMessage = AppUtils.getStringOrNull(errorObject, "raw_message")
        // The code and message come from the HTTP response itself, not from the JSON body.
        return ServerErrorInfo(response.code(), response.message(), internalCode, internalSubcode, clientMessage, rawMessage, AppUtils.getStringOrNull(errorObject, "debug_message"))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServerErrorInfo<Any?>> {
            // Reads an Int and then six strings, mirroring the order in writeToParcel; the
            // restored type parameter is always Any?.
            override fun createFromParcel(parcel: Parcel) = ServerErrorInfo<Any?>(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<ServerErrorInfo<Any?>>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.responseCode)
        dest.writeString(this.responseMessage)
        dest.writeString(this.internalCode)
        dest.writeString(this.internalSubcode)
        dest.writeString(this.clientMessage)
        dest.writeString(this.rawMessage)
        dest.writeString(this.debugMessage)
    }
}
