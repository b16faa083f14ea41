/*
 * Converts OkHttp and Retrofit responses into ResponseError. A failed response passes its status
 * code and body text to the factory with no exception. A successful one yields ResponseError with
 * code 0.
 */
package app.advertising.error

import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Response as b0_2

fun Response.fromResponse(errorBuilder: ErrorBuilder): ResponseError {
    return if (!this.isSuccessful) {
        val errorResponse: ResponseBody? = this.body
        val errorString = errorResponse?.string()
        ResponseError.ResponseErrorFactory.create(errorBuilder, this.code, errorString, null)
    } else {
        ResponseError(errorBuilder, 0)
    }
}

fun b0_2<*>.fromHttpResult(errorBuilder: ErrorBuilder): ResponseError {
    // Success is judged on the raw OkHttp response, while the text comes from errorBody(), e.g. a
    // 404 becomes create(errorBuilder, 404, text, null).
    val response: Response = this.raw()
    return if (!response.isSuccessful) {
        val errorResponse: ResponseBody? = this.errorBody()
        val errorString = errorResponse?.string()
        ResponseError.ResponseErrorFactory.create(errorBuilder, response.code, errorString, null)
    } else {
        ResponseError(errorBuilder, 0)
    }
}
