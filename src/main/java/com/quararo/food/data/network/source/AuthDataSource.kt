/*
 * Wraps the sign-in, account, address, favourites, location and app-version endpoints, passing
 * each API call to the inherited processRequest so results come back as an Either of a
 * FoodApiErrorResponse or a value. Where a trailing lambda is given, it reshapes the response body
 * before it reaches the caller; otherwise the body goes through as processRequest returns it.
 * Several methods use a Boolean flag to choose between two endpoints. No state is kept beyond the
 * two injected API interfaces.
 */
package com.quararo.food.data.network.source

import com.quararo.food.data.network.AppUpdateApis
import com.quararo.food.data.network.AuthApis
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.AddressApiModel
import com.quararo.food.data.network.entity.api.DeleteAccountBody
import com.quararo.food.data.network.entity.api.ExploreApiRequest
import com.quararo.food.data.network.entity.api.LocationRequestBody
import com.quararo.food.data.network.entity.api.LoginSignupResponse
import com.quararo.food.data.network.entity.api.OtpApiResponse
import com.quararo.food.data.network.entity.api.ProfileRequest
import com.quararo.food.data.network.entity.api.SendOtpApiRequest
import com.quararo.food.data.network.entity.api.SignupLoginRequest
import com.quararo.food.data.network.entity.mapper.toOutletInfo
import com.quararo.food.data.network.entity.ui.FavouriteRequest
import com.quararo.food.data.network.entity.ui.UpdateTokenRequest
import com.quararo.food.data.network.processor.FoodNetworkDataProcessor
import com.quararo.food.data.network.utils.Either

/**
 * Of the two API interfaces, appUpdateApis is used only by fetchLatestVersionFromApi; authApis
 * serves every other method.
 */
class AuthDataSource(
    private val authApis: AuthApis,
    private val appUpdateApis: AppUpdateApis
) : FoodNetworkDataProcessor() {


    suspend fun sendOtp(
        apiRequest: SendOtpApiRequest,
        isAfterSkipped: Boolean
    ): Either<FoodApiErrorResponse, OtpApiResponse?> {
        // When isAfterSkipped is true the request goes to sendOtpAfterSkip, otherwise to sendOtp.
        // Both branches use an identity mapper, so callers get the same response shape either way.
        val apiData = if (isAfterSkipped) {
            val reqCall = authApis.sendOtpAfterSkip(apiRequest)
            processRequest(reqCall) {
                it
            }
        } else {
            val reqCall = authApis.sendOtp(apiRequest)
            processRequest(reqCall) {
                it
            }
        }
        return apiData
    }

    /**
     * With no mapper, the result type is declared as Any?.
     */
    suspend fun verifyCode(code: String): Either<FoodApiErrorResponse, Any?> = processRequest(authApis.verifyCode(code))

    suspend fun resendOtp(mobileNumber: String) = processRequest(authApis.resendOtp(mobileNumber)) {
        it
    }

    suspend fun loginOrSignup(
        apiRequest: SignupLoginRequest,
        isSign: Boolean,
        marketPlaceId: String,
    ): Either<FoodApiErrorResponse, LoginSignupResponse?> {
        // When isSign is true, login is called; when false, signup is called. Both use the same
        // request and marketplace id.
        val apiData = if (isSign) {
            val reqCall = authApis.login(marketPlaceId, apiRequest)
            processRequest(reqCall) {
                // The gcmToken from the request is copied onto the response, so the result always
                // carries the caller's token whatever the server sent.
                it.copy(gcmToken = apiRequest.gcmToken)
            }
        } else {
            val reqCall = authApis.signup(marketPlaceId, apiRequest)
            processRequest(reqCall) {
                it.copy(gcmToken = apiRequest.gcmToken)
            }
        }
        return apiData
    }

    suspend fun logout() = processRequest(authApis.logout())

    suspend fun updateFcmToken(fcmToken: String) = processRequest(authApis.updateFcmToken(UpdateTokenRequest(newToken = fcmToken)))

    suspend fun fetchLatestVersionFromApi(os: String) = processRequest(appUpdateApis.fetchLatestVersionFromApi(os))

    suspend fun requestDeleteAccountOtp(
        mobileNumber: String
    ): Either<FoodApiErrorResponse, Any?> {
        return processRequest(authApis.requestDeleteAccountOtp(mobileNumber))
    }

    suspend fun favourite(
        favouriteRequest: FavouriteRequest
    ) = processRequest(authApis.favourite(favouriteRequest))

    suspend fun getFavourite() = processRequest(authApis.getFavourite()) {
        // Each outlet is converted with toOutletInfo and then marked isFavourite = true, because
        // this list comes from the favourites endpoint.
        it.map { it.toOutletInfo().copy(isFavourite = true) }
    }

    suspend fun profile(request: ProfileRequest) = processRequest(authApis.profile(request)) {
        it
    }

    suspend fun updateAddress(request: AddressApiModel) = processRequest(authApis.updateAddress(request)) {
        // Only the address field of the response is returned to the caller.
        it.address
    }

    /**
     * When isUpdate is true, this calls the same endpoint as updateAddress; when false, it calls
     * addAddress. Both return only the address field.
     */
    suspend fun addOrUpdateAddress(request: AddressApiModel, isUpdate: Boolean) = processRequest(
        if (isUpdate) authApis.updateAddress(request) else authApis.addAddress(request)
    ) {
        it.address
    }

    suspend fun getAddresses() = processRequest(authApis.getAddresses()) {
        // Each item is converted with toDbModel, so three addresses become three models and an
        // empty list stays empty.
        it.map { it.toDbModel() }
    }

    suspend fun deleteAddress(id: String) = processRequest(authApis.deleteAddress(id))

    suspend fun explore(request: ExploreApiRequest) = processRequest(authApis.explore(request)) { it }

    suspend fun confirmDeleteAccount(request: DeleteAccountBody) = processRequest(authApis.confirmDeleteAccount(request))

    suspend fun updateLocation(body: LocationRequestBody) = processRequest(
        authApis.updateLocation(body)
    )

    /**
     * Takes the same body as updateLocation but sends it to a separate background endpoint.
     */
    suspend fun updateLocationBackground(body: LocationRequestBody) = processRequest(authApis.updateLocationBackground(body))

    suspend fun checkLocationServiceability(body: LocationRequestBody) = processRequest(authApis.checkLocationServiceability(body))
}
