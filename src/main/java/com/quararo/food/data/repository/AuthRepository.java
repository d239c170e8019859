/*
 * Forwards each call to AuthDataSource with its arguments and continuation unchanged, and returns
 * whatever comes back. Every method returns Object because, as a suspending call, it may hand back
 * the coroutine suspension marker instead of the Either. On completion, the Left side carries a
 * FoodApiErrorResponse and the Right side the call's payload. This class adds no caching, retries
 * or mapping of its own.
 */
package com.quararo.food.data.repository;

import com.quararo.food.data.database.entity.Address;
import com.quararo.food.data.network.entity.FoodApiErrorResponse;
import com.quararo.food.data.network.entity.api.AddressApiModel;
import com.quararo.food.data.network.entity.api.DeleteAccountBody;
import com.quararo.food.data.network.entity.api.ExploreApiRequest;
import com.quararo.food.data.network.entity.api.ExploreResponse;
import com.quararo.food.data.network.entity.api.LocationRequestBody;
import com.quararo.food.data.network.entity.api.LoginSignupResponse;
import com.quararo.food.data.network.entity.api.OtpApiResponse;
import com.quararo.food.data.network.entity.api.ProfileRequest;
import com.quararo.food.data.network.entity.api.SendOtpApiRequest;
import com.quararo.food.data.network.entity.api.SignupLoginRequest;
import com.quararo.food.data.network.entity.ui.AppUpdateApiResponse;
import com.quararo.food.data.network.entity.ui.FavouriteRequest;
import com.quararo.food.data.network.entity.ui.OutletInfo;
import com.quararo.food.data.network.source.AuthDataSource;
import com.quararo.food.data.network.utils.Either;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class AuthRepository {
    /**
     * Only dependency, set once in the constructor. Every method delegates to it.
     */
    private final AuthDataSource authDataSource;
    public static final int $stable = 0;

    /**
     * Both the request body and the reVerification flag go through untouched. The Right side holds
     * an OtpApiResponse.
     */
    public final Object sendOtp(SendOtpApiRequest requestBody, boolean reVerification, Continuation<? super Either<FoodApiErrorResponse, OtpApiResponse>> continuation) {
        return this.authDataSource.sendOtp(requestBody, reVerification, continuation);
    }

    /**
     * No check is made on mobile here, so an empty or null value is passed on as is.
     */
    public final Object resendOtp(String mobile, Continuation<? super Either<FoodApiErrorResponse, OtpApiResponse>> continuation) {
        return this.authDataSource.resendOtp(mobile, continuation);
    }

    /**
     * The success payload is typed only as an Object subtype, so callers can rely on nothing
     * beyond Right versus Left.
     */
    public final Object verifyCode(String code, Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return this.authDataSource.verifyCode(code, continuation);
    }

    /**
     * signup and reason are forwarded alongside the body. This method does not branch on either of
     * them.
     */
    public final Object loginOrSignup(SignupLoginRequest requestBody, boolean signup, String reason, Continuation<? super Either<FoodApiErrorResponse, LoginSignupResponse>> continuation) {
        return this.authDataSource.loginOrSignup(requestBody, signup, reason, continuation);
    }

    public final Object updateLocation(LocationRequestBody requestBody, Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return this.authDataSource.updateLocation(requestBody, continuation);
    }

    /**
     * The Right side is a list of database Address entities, not API models.
     */
    public final Object getAddresses(Continuation<? super Either<FoodApiErrorResponse, ? extends List<Address>>> continuation) {
        return this.authDataSource.getAddresses(continuation);
    }

    public final Object getFavourite(Continuation<? super Either<FoodApiErrorResponse, ? extends List<OutletInfo>>> continuation) {
        return this.authDataSource.getFavourite(continuation);
    }

    public final Object favourite(FavouriteRequest requestBody, Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return this.authDataSource.favourite(requestBody, continuation);
    }

    /**
     * Takes a plain String as its body rather than a request object.
     */
    public final Object deleteAddress(String requestBody, Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return this.authDataSource.deleteAddress(requestBody, continuation);
    }

    /**
     * isAddressAdded is passed through as given. The Right side is an AddressApiModel.
     */
    public final Object addOrUpdateAddress(AddressApiModel requestBody, boolean isAddressAdded, Continuation<? super Either<FoodApiErrorResponse, AddressApiModel>> continuation) {
        return this.authDataSource.addOrUpdateAddress(requestBody, isAddressAdded, continuation);
    }

    /**
     * Same argument and result types as updateLocation, but it calls a separate data-source
     * method.
     */
    public final Object updateLocationBackground(LocationRequestBody requestBody, Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return this.authDataSource.updateLocationBackground(requestBody, continuation);
    }

    public final Object logout(Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return this.authDataSource.logout(continuation);
    }

    public final Object checkLocationServiceability(LocationRequestBody requestBody, Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return this.authDataSource.checkLocationServiceability(requestBody, continuation);
    }

    public final Object explore(ExploreApiRequest requestBody, Continuation<? super Either<FoodApiErrorResponse, ExploreResponse>> continuation) {
        return this.authDataSource.explore(requestBody, continuation);
    }

    /**
     * appVersion is sent exactly as given. The Right side is an AppUpdateApiResponse.
     */
    public final Object fetchLatestVersionFromApi(String appVersion, Continuation<? super Either<FoodApiErrorResponse, AppUpdateApiResponse>> continuation) {
        return this.authDataSource.fetchLatestVersionFromApi(appVersion, continuation);
    }

    public final Object profile(ProfileRequest requestBody, Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return this.authDataSource.profile(requestBody, continuation);
    }

    public final Object updateFcmToken(String fcmToken, Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return this.authDataSource.updateFcmToken(fcmToken, continuation);
    }

    /**
     * The two delete-account calls are independent here. Nothing in this class makes
     * requestDeleteAccountOtp run before confirmDeleteAccount.
     */
    public final Object requestDeleteAccountOtp(String reason, Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return this.authDataSource.requestDeleteAccountOtp(reason, continuation);
    }

    public final Object confirmDeleteAccount(DeleteAccountBody requestBody, Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return this.authDataSource.confirmDeleteAccount(requestBody, continuation);
    }

    public AuthRepository(AuthDataSource authDataSource) {
        super();
        this.authDataSource = authDataSource;
    }
}
