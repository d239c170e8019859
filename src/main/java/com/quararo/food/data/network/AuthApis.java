/*
 * Declares the Retrofit endpoints for sign-in, profile, location, favourites, addresses, scratch
 * cards, wallet, push token and account removal. Each method suspends and returns the raw Response
 * wrapping a FoodBaseApiResponseModel, so a non-2xx status reaches the caller as a Response to
 * inspect rather than as a thrown HTTP error. Paths have no leading slash, so they resolve
 * relative to the base URL of the Retrofit instance.
 */
package com.quararo.food.data.network;

import com.quararo.food.data.network.entity.FoodBaseApiResponseModel;
import com.quararo.food.data.network.entity.api.AddressApiModel;
import com.quararo.food.data.network.entity.api.AddressRootApiModel;
import com.quararo.food.data.network.entity.api.DeleteAccountBody;
import com.quararo.food.data.network.entity.api.ExploreApiRequest;
import com.quararo.food.data.network.entity.api.ExploreResponse;
import com.quararo.food.data.network.entity.api.LocationRequestBody;
import com.quararo.food.data.network.entity.api.LoginSignupResponse;
import com.quararo.food.data.network.entity.api.OtpApiResponse;
import com.quararo.food.data.network.entity.api.Outlet;
import com.quararo.food.data.network.entity.api.ProfileRequest;
import com.quararo.food.data.network.entity.api.ScratchCardApiData;
import com.quararo.food.data.network.entity.api.SendOtpApiRequest;
import com.quararo.food.data.network.entity.api.SignupLoginRequest;
import com.quararo.food.data.network.entity.api.Wallet;
import com.quararo.food.data.network.entity.api.WalletTransaction;
import com.quararo.food.data.network.entity.ui.FavouriteRequest;
import com.quararo.food.data.network.entity.ui.UpdateTokenRequest;
import com.quararo.food.data.network.entity.ui.UpdateTokenResponse;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface AuthApis {

    /**
     * Posts to the same sendOtp path as sendOtp below, but without the No-Authentication header
     * that sendOtp adds.
     */
    @POST("sendOtp")
    Object sendOtpAfterSkip(@Body SendOtpApiRequest sendOtpApiRequest, Continuation<? super Response<FoodBaseApiResponseModel<OtpApiResponse>>> continuation);

    /**
     * The token is passed explicitly as the x-access-token header; this POST sends no body.
     */
    @POST("resendOtp")
    Object resendOtp(@Header("x-access-token") String accessToken, Continuation<? super Response<FoodBaseApiResponseModel<OtpApiResponse>>> continuation);

    /**
     * signup and login take the same header and request type and differ only in their path.
     */
    @POST("signup")
    Object signup(@Header("x-access-token") String accessToken, @Body SignupLoginRequest signupLoginRequest, Continuation<? super Response<FoodBaseApiResponseModel<LoginSignupResponse>>> continuation);

    @POST("login")
    Object login(@Header("x-access-token") String accessToken, @Body SignupLoginRequest signupLoginRequest, Continuation<? super Response<FoodBaseApiResponseModel<LoginSignupResponse>>> continuation);

    @POST("location")
    Object updateLocation(@Body LocationRequestBody locationRequestBody, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> continuation);

    /**
     * Posts the same body type as updateLocation and checkLocationServiceability, but to a
     * different path.
     */
    @POST("set-location")
    Object updateLocationBackground(@Body LocationRequestBody locationRequestBody, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> continuation);

    @POST("location/check")
    Object checkLocationServiceability(@Body LocationRequestBody locationRequestBody, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> continuation);

    @POST("explore")
    Object explore(@Body ExploreApiRequest exploreApiRequest, Continuation<? super Response<FoodBaseApiResponseModel<ExploreResponse>>> continuation);

    /**
     * The favourites path is posted to with a FavouriteRequest and read with the GET below, which
     * returns a list of Outlet.
     */
    @POST("favourites")
    Object favourite(@Body FavouriteRequest favouriteRequest, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> continuation);

    @GET("favourites")
    Object getFavourite(Continuation<? super Response<FoodBaseApiResponseModel<List<Outlet>>>> continuation);

    @POST("profile")
    Object profile(@Body ProfileRequest profileRequest, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> continuation);

    /**
     * The address path serves list, add, update and delete through the GET, POST, PUT and DELETE
     * verbs; only delete names the address, through the id query parameter.
     */
    @GET("address")
    Object getAddresses(Continuation<? super Response<FoodBaseApiResponseModel<List<AddressApiModel>>>> continuation);

    @POST("address")
    Object addAddress(@Body AddressApiModel addressApiModel, Continuation<? super Response<FoodBaseApiResponseModel<AddressRootApiModel>>> continuation);

    @PUT("address")
    Object updateAddress(@Body AddressApiModel addressApiModel, Continuation<? super Response<FoodBaseApiResponseModel<AddressRootApiModel>>> continuation);

    @DELETE("address")
    Object deleteAddress(@Query("id") String id, Continuation<? super Response<FoodBaseApiResponseModel<List<AddressApiModel>>>> continuation);

    @POST("logout")
    Object logout(Continuation<? super Response<FoodBaseApiResponseModel<Object>>> continuation);

    @PUT("scratchCard/redeem")
    Object redeemScratchCard(@Query("scratchId") String scratchId, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> continuation);

    /**
     * skip and limit become query parameters, so skip 20 and limit 10 request
     * scratchCard/v2/viewCards?skip=20&limit=10; getTransaction pages the ledger the same way.
     */
    @GET("scratchCard/v2/viewCards")
    Object getScratchCard(@Query("skip") int skip, @Query("limit") int limit, Continuation<? super Response<FoodBaseApiResponseModel<ScratchCardApiData>>> continuation);

    @GET("wallet/account/wallet")
    Object getWallet(Continuation<? super Response<FoodBaseApiResponseModel<Wallet>>> continuation);

    @GET("wallet/account/ledger")
    Object getTransaction(@Query("skip") int skip, @Query("limit") int limit, Continuation<? super Response<FoodBaseApiResponseModel<List<WalletTransaction>>>> continuation);

    /**
     * PATCH sends the UpdateTokenRequest as the body to fcm.
     */
    @PATCH("fcm")
    Object updateFcmToken(@Body UpdateTokenRequest updateTokenRequest, Continuation<? super Response<FoodBaseApiResponseModel<UpdateTokenResponse>>> continuation);

    /**
     * Pairs with confirmDeleteAccount below: this GET to delete-otp takes an action query
     * parameter, and the confirmation posts a DeleteAccountBody to set-inactive.
     */
    @GET("delete-otp")
    Object requestDeleteAccountOtp(@Query("action") String action, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> continuation);

    @POST("set-inactive")
    Object confirmDeleteAccount(@Body DeleteAccountBody deleteAccountBody, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> continuation);

    /**
     * Adds the literal header No-Authentication: true to this request only; the path and body
     * match sendOtpAfterSkip.
     */
    @Headers({"No-Authentication: true"})
    @POST("sendOtp")
    Object sendOtp(@Body SendOtpApiRequest sendOtpApiRequest, Continuation<? super Response<FoodBaseApiResponseModel<OtpApiResponse>>> continuation);

    /**
     * A GET that carries the code in the URL as the code query parameter.
     */
    @GET("verifyCode")
    Object verifyCode(@Query("code") String code, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> continuation);
}
