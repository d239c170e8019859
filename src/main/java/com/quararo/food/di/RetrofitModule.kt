/*
 * Wires the app's HTTP stack into a Koin module. There is one shared OkHttpClient with long
 * timeouts and an AuthInterceptor, one named Retrofit singleton per API group bound to its own
 * base URL, and factories that turn each Retrofit into a service interface. Resolving a service
 * goes from its factory to its named Retrofit and then to the shared client, so every group shares
 * one connection pool and interceptor. Each lookup of a service builds a fresh proxy, while the
 * Retrofit behind it is built only once. A JVM system property can point every base URL at another
 * server.
 */
package com.quararo.food.di

import com.quararo.food.data.FoodCommonApis
import com.quararo.food.data.network.AnalyticsApis
import com.quararo.food.data.network.AppUpdateApis
import com.quararo.food.data.network.AuthApis
import com.quararo.food.data.network.CartApis
import com.quararo.food.data.network.HomeApis
import com.quararo.food.data.network.OrderApis
import com.quararo.food.data.network.OutletApis
import com.google.gson.GsonBuilder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

const val HEADER_TOKEN = "x-access-token"

/**
 * Each name is a Koin qualifier that ties one service factory to its Retrofit singleton. The
 * factory's get(named(...)) and the single(named(...)) must use the same constant, or Koin fails
 * to resolve the definition.
 */
private const val NAME_RETROFIT_FOR_AUTH_APIS = "RetrofitForFoodAuthAPIs"
private const val NAME_RETROFIT_FOR_HOME_APIS = "RetrofitForFoodHomeAPIs"
private const val NAME_RETROFIT_FOR_OUTLET_APIS = "RetrofitForFoodOutletAPIs"
private const val NAME_RETROFIT_FOR_COMMON_APIS = "RetrofitForFoodCommonAPIs"
private const val NAME_RETROFIT_FOR_CART_APIS = "RetrofitForFoodCartAPIs"
private const val NAME_RETROFIT_FOR_ORDER_APIS = "RetrofitForFoodOrderAPIs"
private const val NAME_RETROFIT_FOR_APP_UPDATE_APIS = "RetrofitForFoodAppUpdateAPIs"
private const val NAME_RETROFIT_FOR_ANALYTICS_APIS = "RetrofitForFoodAppAnalyticsAPIs"

val retrofitModule = module {
    // One client for all groups, so the timeouts and the auth interceptor apply to every Retrofit
    // below.
    single { provideHttpClient() }

    /*Auth APIs*/
    factory { provideAuthAPIs(retrofit = get(named(NAME_RETROFIT_FOR_AUTH_APIS))) }
    single(named(NAME_RETROFIT_FOR_AUTH_APIS)) {
        provideRetrofitForAPIs(
            okHttpClient = get(),
            url = "https://api.foodapp.example/suggestionv2/v2/native/account/"
        )
    }

    /* Home APIs */
    factory { provideHomeApis(retrofit = get(named(NAME_RETROFIT_FOR_HOME_APIS))) }
    single(named(NAME_RETROFIT_FOR_HOME_APIS)) {
        provideRetrofitForAPIs(
            okHttpClient = get(),
            url = "https://api.foodapp.example/suggestionv2/v2/native/home/"
        )
    }

    /* Outlet APIs */
    factory { provideOutletApis(retrofit = get(named(NAME_RETROFIT_FOR_OUTLET_APIS))) }
    single(named(NAME_RETROFIT_FOR_OUTLET_APIS)) {
        provideRetrofitForAPIs(
            okHttpClient = get(),
            url = "https://api.foodapp.example/suggestionv2/v2/native/food/"
        )
    }

    /* Common APIs */
    factory { provideCommonApis(retrofit = get(named(NAME_RETROFIT_FOR_COMMON_APIS))) }
    // Same base URL as the cart Retrofit, but kept as a separate singleton under its own
    // qualifier.
    single(named(NAME_RETROFIT_FOR_COMMON_APIS)) {
        provideRetrofitForAPIs(
            okHttpClient = get(),
            url = "https://api.foodapp.example/suggestionv2/v2/native/"
        )
    }

    /* Cart Apis */
    factory { provideCartApis(retrofit = get(named(NAME_RETROFIT_FOR_CART_APIS))) }
    single(named(NAME_RETROFIT_FOR_CART_APIS)) {
        provideRetrofitForAPIs(
            okHttpClient = get(),
            url = "https://api.foodapp.example/suggestionv2/v2/native/"
        )
    }

    /* Order Apis */
    factory { provideOrderApis(retrofit = get(named(NAME_RETROFIT_FOR_ORDER_APIS))) }
    single(named(NAME_RETROFIT_FOR_ORDER_APIS)) {
        provideRetrofitForAPIs(
            okHttpClient = get(),
            url = "https://api.foodapp.example/suggestionv2/v2/native/order/"
        )
    }

    /* App Update APIs */
    factory { provideAppUpdateApis(retrofit = get(named(NAME_RETROFIT_FOR_APP_UPDATE_APIS))) }
    // This base sits outside the native/ path that the groups above use.
    single(named(NAME_RETROFIT_FOR_APP_UPDATE_APIS)) {
        provideRetrofitForAPIs(
            okHttpClient = get(),
            url = "https://api.foodapp.example/suggestionv2/app/"
        )
    }

    /*Analytics APIs*/
    factory { provideAnalyticsApis(retrofit = get(named(NAME_RETROFIT_FOR_ANALYTICS_APIS))) }
    // Different host from the other groups, yet the override in provideRetrofitForAPIs replaces
    // this host too when the property is set.
    single(named(NAME_RETROFIT_FOR_ANALYTICS_APIS)) {
        provideRetrofitForAPIs(
            okHttpClient = get(),
            url = "https://analytics.foodapp.example/event/"
        )
    }

}

fun provideRetrofitForAPIs(okHttpClient: OkHttpClient, url: String): Retrofit {
    val retrofitBuilder = Retrofit.Builder()
    // -Dfood.backend.url=http://127.0.0.1:8089 points every API at that server; each base URL keeps its path.
    val backend = System.getProperty("food.backend.url")?.toHttpUrl()
    retrofitBuilder.baseUrl(url.toHttpUrl().let { backend?.run { it.newBuilder().scheme(scheme).host(host).port(port).build() } ?: it })
    // Default Gson settings, with no custom adapters or naming policy.
    val gson = GsonBuilder().create()
    retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
    retrofitBuilder.client(okHttpClient)

    return retrofitBuilder.build()
}

fun provideHttpClient(): OkHttpClient {
    val okHttpClient = OkHttpClient.Builder()

    // Write and whole-call timeouts are not set, so they keep OkHttp's defaults.
    okHttpClient.connectTimeout(100, TimeUnit.SECONDS)
    okHttpClient.readTimeout(100, TimeUnit.SECONDS)
    // Added as an application interceptor, so it sees each call once and not each network hop.
    okHttpClient.addInterceptor(AuthInterceptor())
    return okHttpClient.build()
}

/* Builds a synthetic error response for the given chain's request */
fun getInterceptorError(
    chain: Interceptor.Chain,
    statusCode: Int = 500,
    message: String = "Internet or Service Temporarily Unavailable!"
): Response {
    // Builds a response without touching the network. The request, protocol, code and message are
    // all set because OkHttp's builder throws if any is missing. With the default 500, Retrofit
    // treats the result as unsuccessful and exposes the empty body as its error body.
    return Response.Builder()
        .code(statusCode)
        .protocol(Protocol.HTTP_2)
        .body("".toResponseBody("text/html; charset=utf-8".toMediaType()))
        .message(message)
        .request(chain.request())
        .build()
}

/*Auth APIs*/
fun provideAuthAPIs(retrofit: Retrofit): AuthApis {
    // create returns a dynamic proxy, and the base URL it calls is whatever the Retrofit passed in
    // was built with.
    return retrofit.create(AuthApis::class.java)
}

/* Home APIs */
fun provideHomeApis(retrofit: Retrofit): HomeApis {
    return retrofit.create(HomeApis::class.java)
}

/* Outlet APIs */
fun provideOutletApis(retrofit: Retrofit): OutletApis {
    return retrofit.create(OutletApis::class.java)
}

/* Common APIs */
fun provideCommonApis(retrofit: Retrofit): FoodCommonApis {
    return retrofit.create(FoodCommonApis::class.java)
}

/* Cart APIs */
fun provideCartApis(retrofit: Retrofit): CartApis {
    return retrofit.create(CartApis::class.java)
}

/* Order APIs */
fun provideOrderApis(retrofit: Retrofit): OrderApis {
    return retrofit.create(OrderApis::class.java)
}

/**
 * As with the providers above, the target comes only from the Retrofit argument, which here is the
 * app-update singleton.
 */
fun provideAppUpdateApis(retrofit: Retrofit): AppUpdateApis {
    return retrofit.create(AppUpdateApis::class.java)
}

fun provideAnalyticsApis(retrofit: Retrofit): AnalyticsApis {
    return retrofit.create(AnalyticsApis::class.java)
}
