/*
 * Adds the stored access token to outgoing OkHttp requests and reports failed responses. A request
 * that already has a non-empty x-access-token, or has a No-Authentication header, passes through
 * unchanged; otherwise the token from FoodUserManager is attached when one is present.
 * Unsuccessful responses are posted to the main event bus as API_ERROR, and exceptions thrown
 * while proceeding are replaced by the result of getInterceptorError.
 */
package com.quararo.food.di

import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.event.FoodEvent
import com.quararo.food.utilis.event.FoodEventBus
import com.quararo.food.utilis.event.FoodEventType
import com.quararo.food.utilis.manager.FoodUserManager

import java.net.UnknownHostException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor to check for authentication token and add it to headers of requests.
 */
open class AuthInterceptor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        var token = request.header("x-access-token")
        // && binds tighter than ||, so this reads as: the token is present and non-empty, or a
        // No-Authentication header exists with any value. The log masks the token instead of
        // printing it.
        if (token != null && token.isNotEmpty() || request.header("No-Authentication") != null) {
            FoodLog.i("AuthInterceptor", "TOKEN PARAM - ${if (token.isNullOrEmpty()) "none" else "****"}")
        } else {
            token = FoodUserManager.accessToken
            if (token != null && token.isNotEmpty()) {
                val requestBuilder: okhttp3.Request.Builder = request.newBuilder()
                // Any existing x-access-token is empty at this point, and addHeader alone would
                // leave it beside the new one; removing it first keeps a single header.
                requestBuilder.removeHeader("x-access-token")
                requestBuilder.addHeader("x-access-token", token)
                request = requestBuilder.build()
                FoodLog.i("AuthInterceptor", "TOKEN - ****")
            }
        }

        FoodLog.i("AuthInterceptor", "REQUEST HEADERS - ${request.headers.names()}")
        return try {
            // apply returns the response itself, so callers still receive error responses; the
            // event only notifies listeners about codes outside 200–299.
            chain.proceed(request).apply {
                if (!isSuccessful) {
                    FoodEventBus.INSTANCE.mainEventBus.postValue(
                        FoodEvent(
                            FoodEventType.API_ERROR,
                            this
                        )
                    )
                }
            }
        } catch (e: UnknownHostException) {
            // UnknownHostException has to be caught before the general Exception clause, which
            // would otherwise take it; this branch uses getInterceptorError's default message.
            getInterceptorError(chain)
        } catch (e: Exception) {
            getInterceptorError(chain, message = "Something Went Wrong!")
        }
    }
}
