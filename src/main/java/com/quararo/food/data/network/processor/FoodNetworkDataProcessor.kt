/*
 * Turns a Retrofit response wrapped in a FoodBaseApiResponseModel envelope into an Either: Right
 * holds the envelope's data, mapped or not, and Left holds a FoodApiErrorResponse. Subclasses pass
 * the result of an API call to processRequest. A missing body or any error body goes through
 * getError, which parses the error body as JSON via getErrorData and otherwise falls back to the
 * HTTP status. An envelope that is present but not successful becomes a Left built from its own
 * fields, and any thrown exception becomes the one shared generic error.
 */
package com.quararo.food.data.network.processor

import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.FoodBaseApiResponseModel
import com.quararo.food.data.network.utils.Either
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.event.FoodEvent
import com.quararo.food.utilis.event.FoodEventBus
import com.quararo.food.utilis.event.FoodEventType
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.ResponseBody
import retrofit2.Response

abstract class FoodNetworkDataProcessor {

    /**
     * Shared fallback Left, returned when a call throws or when a non-blank error body cannot be
     * parsed into an error that has a message.
     */
    private val genericError: Either.Left<FoodApiErrorResponse> =
        Either.Left(
            FoodApiErrorResponse(
                code = 405,
                message = "Something Went Wrong!",
                type = 405
            )
        )

    fun <ApiModel> processRequest(response: Response<FoodBaseApiResponseModel<ApiModel>>): Either<FoodApiErrorResponse, ApiModel> {
        return try {
            val responseData = response.body()
            val errorBody = response.errorBody()
            // Either condition sends the response to getError without looking at the envelope's
            // success flag.
            if (responseData == null || errorBody != null) {
                val error = getError(errorBody, response)
                return error
            }

            if (responseData.isSuccess()) {
                Either.Right(responseData.data as ApiModel)
            } else {
                // The call succeeded but the envelope reports a failure; its type field is passed
                // on as type.
                Either.Left(
                    FoodApiErrorResponse(
                        code = responseData.code,
                        message = responseData.message,
                        title = responseData.title,
                        type = responseData.type
                    )
                )
            }
        } catch (ex: Exception) {
            // The trace is printed and the generic error returned, so callers never see an
            // exception from this method.
            ex.printStackTrace()
            genericError
        } catch (thr: Throwable) {
            thr.printStackTrace()
            genericError
        }
    }

    fun <ApiModel, UiModel> processRequest(
        response: Response<FoodBaseApiResponseModel<ApiModel>>,
        mapper: (dto: ApiModel) -> UiModel
    ): Either<FoodApiErrorResponse, UiModel> {
        return try {
            val responseData = response.body()
            val errorBody = response.errorBody()
            if (responseData == null || errorBody != null) {
                val error = getError(errorBody, response)
                // Only this overload checks isAutoLogout. The logout event is posted only while
                // FoodSharedPrefUtil reports a logged-in user, and the error is returned in both
                // cases.
                if (error.error.isAutoLogout) {
                    if (FoodSharedPrefUtil.isLoggedIn) {
                        FoodLog.e("FoodNDProcessor", "USER IS LOGOUT")
                        FoodEventBus.INSTANCE.rootEventBus.postValue(
                            FoodEvent(FoodEventType.LOGOUT)
                        )
                    }
                }
                return error
            }

            if (responseData.isSuccess()) {
                if (responseData.data != null) {
                    Either.Right(mapper(responseData.data))
                } else {
                    // A successful envelope without data keeps its own code, message, title and
                    // type when its code reads NO_DELIVERY. Any other missing data becomes a 500
                    // "Data key is missing" error.
                    if (responseData.code.toString() == "NO_DELIVERY") {
                        return Either.Left(
                            FoodApiErrorResponse(
                                code = responseData.code,
                                message = responseData.message,
                                title = responseData.title,
                                type = responseData.type
                            )
                        )
                    }
                    Either.Left(
                        FoodApiErrorResponse(
                            code = 500,
                            message = "Data key is missing",
                            type = 500
                        )
                    )
                }
            } else {
                Either.Left(
                    FoodApiErrorResponse(
                        code = responseData.code,
                        message = responseData.message,
                        title = responseData.title,
                        type = responseData.type
                    )
                )
            }
        } catch (ex: Exception) {
            // Exceptions from the mapper also end up here and are returned as the generic error.
            ex.printStackTrace()
            genericError
        } catch (thr: Throwable) {
            thr.printStackTrace()
            genericError
        }
    }

    /**
     * Without a distinct JVM name, this extension would compile to the same signature as the
     * two-argument processRequest (a Response and a function), and the two would clash.
     */
    @JvmName("processResponse")
    fun <ApiModel, UiModel> Response<FoodBaseApiResponseModel<ApiModel>>.processRequest(mapper: (dto: ApiModel) -> UiModel) =
        processRequest(this, mapper)

    /**
     * A non-blank error body wins over the HTTP status: if it cannot be parsed, the generic error
     * is returned, not the status. Only an absent or blank body falls back to response.code() and
     * message(), so a 404 with an empty body gives code 404 and type 404.
     */
    private fun <ApiModel> getError(
        body: ResponseBody?,
        response: Response<FoodBaseApiResponseModel<ApiModel>>
    ): Either.Left<FoodApiErrorResponse> {
        val code = response.code()
        // string() consumes the body stream, so the body is read only once here.
        body?.string()?.takeIf { it.isNullOrBlank().not() }?.let {
            val errorResponse = getErrorData(it)
            return errorResponse ?: genericError
        }
        return Either.Left(
            FoodApiErrorResponse(
                code = code,
                message = response.message(),
                type = code
            )
        )
    }

    /**
     * Returns null on malformed JSON or an empty message, which lets getError substitute the
     * generic error. Other exceptions reach processRequest's catch blocks.
     */
    private fun getErrorData(it: String): Either.Left<FoodApiErrorResponse>? {
        return try {
            val tmp = Gson().fromJson(
                it,
                FoodApiErrorResponse::class.java
            )
            if (tmp.message.isNullOrEmpty()) null else Either.Left(tmp)
        } catch (sx: JsonSyntaxException) {
            null
        }
    }

    companion object {
        const val TAG = "FoodNDProcessor"
    }

}
