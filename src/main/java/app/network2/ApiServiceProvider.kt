package app.network2

import kotlin.Function0 as ActionLambda
import kotlin.jvm.internal.Lambda
import ni.ApiService
import qg.JsonUtil

// Creates the API service from the shared Retrofit instance.
object ApiServiceProvider : Lambda<ApiService>(0), ActionLambda<ApiService> {

    override fun invoke(): ApiService {
        // Every call returns a new Retrofit proxy; nothing is cached here.
        return JsonUtil.retrofitInstance.create(ApiService::class.java)
    }
}
