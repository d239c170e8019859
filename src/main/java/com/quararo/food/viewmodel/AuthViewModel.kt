/*
 * Drives phone-number OTP login and signup, referral-code checks, profile saving, logout, account
 * deletion, explore access, FCM token sync and app-update checks for screens that observe its
 * LiveData. Most actions set loading on, run the repository call through doWithIoScope, then
 * switch with doWithUiScope to clear loading and post the Either result. The OTP calls share
 * state: sendOtp resets it and stores the token, user-exists flag and attempts left, and resendOtp
 * and verifyOtp read that state, so sendOtp must run first. Analytics events are launched
 * alongside on the IO scope and are not awaited.
 */
package com.quararo.food.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.DeleteAccountBody
import com.quararo.food.data.network.entity.api.ExploreApiRequest
import com.quararo.food.data.network.entity.api.ExploreResponse
import com.quararo.food.data.network.entity.api.FoodUser
import com.quararo.food.data.network.entity.api.LoginSignupResponse
import com.quararo.food.data.network.entity.api.OtpApiResponse
import com.quararo.food.data.network.entity.api.ProfileRequest
import com.quararo.food.data.network.entity.api.SendOtpApiRequest
import com.quararo.food.data.network.entity.api.SignupLoginRequest
import com.quararo.food.data.network.entity.api.analytics.EventRequest
import com.quararo.food.data.network.entity.api.analytics.UserLogoutEventRequest
import com.quararo.food.data.network.entity.api.analytics.UserSignupEventRequest
import com.quararo.food.data.network.entity.ui.AppUpdateApiResponse
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.AnalyticsRepository
import com.quararo.food.data.repository.AuthRepository
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.extension.doWithUiScope
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import com.quararo.food.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthViewModel(
    private val authRepository: AuthRepository,
    private val analyticsRepository: AnalyticsRepository
) : BaseViewModel() {
    /**
     * Session token from the latest sendOtp or resendOtp success. It is passed back to resendOtp
     * and loginOrSignup, and is empty after reset or when the server returns no token.
     */
    private var loginSignupToken: String = ""
    /**
     * Set after each failed OTP call and true only for code 6001, so a later failure with any
     * other code sets it back to false.
     */
    var isOPTAttemptsOver = false
    /**
     * -1 means no OTP response has arrived since the last reset.
     */
    var attemptsLeft: Int = -1
    /**
     * Decides login versus signup in verifyOtp and the event name in resendOtp, and holds whatever
     * the latest OTP response reported.
     */
    var isUserExist: Boolean = false
    /**
     * Callers must set this before confirmDeleteAccount, which sends the value it holds at that
     * moment.
     */
    var deleteAccountReason: String = ""
    /**
     * Passed to authRepository.sendOtp. reset() leaves it alone, and only onCleared sets it back
     * to false.
     */
    var isLoginWithExploreToken: Boolean = false

    /**
     * Each pair keeps a private mutable source and exposes it read-only. Values are assigned only
     * inside doWithUiScope or viewModelScope, never from the IO block.
     */
    private val _sendOtp = MutableLiveData<Either<FoodApiErrorResponse, OtpApiResponse>>()
    val sendOtp: LiveData<Either<FoodApiErrorResponse, OtpApiResponse>> = _sendOtp

    private val _reSendOtp = MutableLiveData<Either<FoodApiErrorResponse, Any>>()
    val reSendOtp: LiveData<Either<FoodApiErrorResponse, Any>> = _reSendOtp

    private val _verifyOtp = MutableLiveData<Either<FoodApiErrorResponse, LoginSignupResponse>>()
    val verifyOtp: LiveData<Either<FoodApiErrorResponse, LoginSignupResponse>> = _verifyOtp

    private val _verifyCode = MutableLiveData<Either<FoodApiErrorResponse, Any>>()
    val verifyCode: LiveData<Either<FoodApiErrorResponse, Any>> = _verifyCode

    private val _profile = MutableLiveData<Either<FoodApiErrorResponse, Any>>()
    val profile: LiveData<Either<FoodApiErrorResponse, Any>> = _profile

    private val _logout = MutableLiveData<Either<FoodApiErrorResponse, Any>>()
    val logout: LiveData<Either<FoodApiErrorResponse, Any>> = _logout

    private val _requestDelete = MutableLiveData<Either<FoodApiErrorResponse, Any>>()
    val requestDelete: LiveData<Either<FoodApiErrorResponse, Any>> = _requestDelete

    private val _confirmDeleteAccount = MutableLiveData<Either<FoodApiErrorResponse, Any>>()
    val confirmDeleteAccount: LiveData<Either<FoodApiErrorResponse, Any>> = _confirmDeleteAccount

    /**
     * A successful explore call may still carry a null body.
     */
    private val _explore = MutableLiveData<Either<FoodApiErrorResponse, ExploreResponse?>>()
    val explore: LiveData<Either<FoodApiErrorResponse, ExploreResponse?>> = _explore

    /**
     * Holds only successful, non-null update responses; errors and null bodies leave the previous
     * value in place.
     */
    private val _appUpdate = MutableLiveData<AppUpdateApiResponse?>()
    val appUpdate: LiveData<AppUpdateApiResponse?> = _appUpdate

    init {
        FoodLog.e("AuthViewModel", "AuthViewModel init")
    }

    // Error code 6001 means no OTP attempts are left
    private fun checkOPTAttemptsOver(response: FoodApiErrorResponse) {
        isOPTAttemptsOver = response.code == 6001
    }

    private fun initUserLogoutClickedEvent() {
        doWithIoScope {
            analyticsRepository.initEvent(
                EventRequest(
                    eventDetails = UserLogoutEventRequest()
                )
            )
        }
    }

    /**
     * Email and name come from profileRequest first, then foodUser, then empty. The referral code
     * comes only from profileRequest. When foodUser is given, its mobile and userId win over
     * mobileNumber; with neither, userMobileNumber keeps the default of UserSignupEventRequest.
     */
    private fun initUserSignupEvent(
        eventName: String,
        signupStep: String,
        mobileNumber: String? = null,
        errorMessage: String = "",
        errorCode: String = "",
        profileRequest: ProfileRequest? = null,
        foodUser: FoodUser? = null
    ) {
        doWithIoScope {
            analyticsRepository.initEvent(
                EventRequest(
                    eventDetails = UserSignupEventRequest(
                        userEmail = profileRequest?.email ?: foodUser?.email ?: "",
                        userFirstName = profileRequest?.name ?: foodUser?.name ?: "",
                        referralCode = profileRequest?.referralCode ?: "",
                        errorMessage = errorMessage,
                        errorCode = errorCode,
                        signupStep = signupStep,
                        event = eventName,
                    ).apply {
                        if (foodUser != null) {
                            userMobileNumber = foodUser.mobile
                            userId = foodUser.userId
                        } else if (mobileNumber != null) {
                            userMobileNumber = mobileNumber
                        }
                    }
                )
            )
        }
    }

    /**
     * Clears only the OTP session state; deleteAccountReason and isLoginWithExploreToken are kept.
     */
    private fun reset() {
        loginSignupToken = ""
        isUserExist = false
        attemptsLeft = -1
        isOPTAttemptsOver = false
    }

    /**
     * Sends the OTP together with the current deleteAccountReason and posts the result unchanged,
     * with no local state cleared on success.
     */
    fun confirmDeleteAccount(otp: String) {
        updateLoading(true)
        doWithIoScope {
            val result = authRepository.confirmDeleteAccount(
                DeleteAccountBody(
                    otp,
                    deleteAccountReason
                )
            )
            doWithUiScope {
                updateLoading()
                _confirmDeleteAccount.value = result
            }
        }
    }

    /**
     * Posts the repository result as it is and changes no session state.
     */
    fun explore() {
        updateLoading(true)
        doWithIoScope {
            val result = authRepository.explore(ExploreApiRequest())
            doWithUiScope {
                updateLoading()
                _explore.value = result
            }
        }
    }

    /**
     * Runs on viewModelScope rather than the shared helpers. The request runs on Dispatchers.IO,
     * then the fold runs back in the launching context, so _appUpdate is set there. No loading
     * indicator is shown, and the version string sent is fixed in code.
     */
    fun fetchLatestVersionFromApi() {
        viewModelScope.launch {
            val appVersion = "3.2.10"
            val result = withContext(Dispatchers.IO) {
                authRepository.fetchLatestVersionFromApi(appVersion)
            }
            result.fold(
                fnL = {
                    // means error
                },
                fnR = { appUpdateResponse -> // means success
                    appUpdateResponse?.let {
                        _appUpdate.value = it
                    }
                }
            )
        }
    }

    /**
     * The logout analytics event fires only on success, but the result is posted either way. OTP
     * session fields are not cleared here.
     */
    fun logout() {
        updateLoading(true)
        doWithIoScope {
            val result = authRepository.logout()
            doWithUiScope {
                updateLoading()
                result.fold(
                    fnL = {
                        // means error
                    },
                    fnR = { response -> // means success
                        initUserLogoutClickedEvent()
                    }
                )
                _logout.value = result
            }
        }
    }

    /**
     * Clears the explore flag and OTP state when the ViewModel is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        FoodLog.e("AuthViewModel", "onCleared")
        isLoginWithExploreToken = false
        reset()
    }

    /**
     * On success FoodUserManager is updated from the request before _profile is posted, so
     * observers already see the new user data. The signup-success event fires only when
     * isFromSignup is true, and failures change nothing before posting.
     */
    fun profile(profileRequest: ProfileRequest, isFromSignup: Boolean = false) {
        updateLoading(true)
        doWithIoScope {
            val result = authRepository.profile(profileRequest)
            doWithUiScope {
                updateLoading()
                result.fold(
                    fnL = {

                    },
                    fnR = {
                        FoodUserManager.updateUserData(profileRequest)
                        if (isFromSignup) {
                            initUserSignupEvent(
                                eventName = "user_signup",
                                signupStep = "signup_successful",
                                profileRequest = profileRequest
                            )
                        }
                    }
                )
                _profile.value = result
            }
        }
    }

    /**
     * The delete flow uses "sendOtp" here, and resendOtp passes "resendOtp" for the same endpoint.
     */
    fun requestDeleteAccountOtp(action: String = "sendOtp") {
        updateLoading(true)
        doWithIoScope {
            val result = authRepository.requestDeleteAccountOtp(action)
            doWithUiScope {
                updateLoading()
                _requestDelete.value = result
            }
        }
    }

    /**
     * eventName is fixed from isUserExist at call time, so a resend that changes userExists still
     * reports the old flow. The "resend_otp" event is launched at once, without waiting for the
     * request.
     */
    fun resendOtp(isForDeleteAccount: Boolean, mobileNumber: String) {
        var eventName = if (isUserExist) "user_login" else "user_signup"

        updateLoading(true)
        doWithIoScope {
            // Delete-account resends skip the token, flag and analytics updates that the login
            // branch applies.
            val result = if (isForDeleteAccount) {
                authRepository.requestDeleteAccountOtp("resendOtp")
            } else {
                // apply keeps the Either itself as the result while fold runs its side effects.
                // Unlike sendOtp, these state writes happen inside the IO block, before the switch
                // to the UI scope.
                authRepository.resendOtp(loginSignupToken).apply {
                    fold(
                        fnL = {
                            checkOPTAttemptsOver(it)

                            initUserSignupEvent(
                                eventName = eventName,
                                signupStep = "otp_failed",
                                mobileNumber = mobileNumber,
                                errorMessage = it.message,
                                errorCode = it.code.toString()
                            )

                        },
                        fnR = { response ->
                            loginSignupToken = response.token ?: ""
                            isUserExist = response.userExists
                            attemptsLeft = response.attemptsLeft
                            initUserSignupEvent(
                                eventName = eventName,
                                signupStep = "otp_successful",
                                mobileNumber = mobileNumber
                            )
                        }
                    )
                }
            }
            // The result is posted after the session fields were already updated on the IO side.
            doWithUiScope {
                updateLoading()
                _reSendOtp.value = result
            }
        }
        initUserSignupEvent(
            eventName = eventName,
            signupStep = "resend_otp",
            mobileNumber = mobileNumber

        )
    }

    fun sendFcmToken() {
        doWithIoScope {
            // Nothing is sent when no FCM token is available or the server already has it.
            FoodAppConfig.getFcmAccessToken.takeIf { it.isNotEmpty() && !FoodSharedPrefHelper.getBooleanData("IS_FCM_TOKEN_SYNC") }?.let {
                // The sync flag is saved only when the update succeeds, so a failed send is tried
                // again on the next call.
                if (authRepository.updateFcmToken(it).isRight()) FoodSharedPrefHelper.saveData("IS_FCM_TOKEN_SYNC", true)
            }
        }
    }

    /**
     * The reset runs first so a stale token, attempts count or user flag from an earlier number
     * cannot leak into this session. A null deviceAppId is sent as an empty string.
     */
    fun sendOtp(mobileNumber: String, countryCode: String = "+91") {
        reset()
        updateLoading(true)
        doWithIoScope {
            authRepository.sendOtp(
                SendOtpApiRequest(
                    mobileNumber,
                    countryCode,
                    FoodUserManager.deviceAppId ?: ""
                ),
                isLoginWithExploreToken
            ).apply {
                // Folding on the UI scope writes the token, flag and attempts before _sendOtp is
                // posted, so observers that read isUserExist or attemptsLeft see the new values.
                doWithUiScope {
                    fold(
                        fnL = {
                            checkOPTAttemptsOver(it)

                            initUserSignupEvent(
                                eventName = "send_otp_to_user",
                                signupStep = "otp_failed",
                                mobileNumber,
                                errorMessage = it.message,
                                errorCode = it.code.toString()
                            )

                        },
                        fnR = { otpApiResponse ->
                            otpApiResponse.apply {
                                loginSignupToken = this.token ?: ""
                                isUserExist = this.userExists
                                // Qualified because inside otpApiResponse.apply a plain
                                // attemptsLeft would resolve to the response's own property.
                                this@AuthViewModel.attemptsLeft = this.attemptsLeft
                                initUserSignupEvent(
                                    eventName = "send_otp_to_user",
                                    signupStep = "otp_successful",
                                    mobileNumber
                                )
                            }
                        }
                    )
                    updateLoading()
                    // this@apply is the Either returned by the repository, posted whole whether it
                    // is an error or a success.
                    _sendOtp.value = this@apply
                }
            }
        }

        // The "send_otp" step is launched right away, separate from the success or failure event
        // sent later.
        initUserSignupEvent(
            eventName = "send_otp_to_user",
            signupStep = "send_otp",
            mobileNumber = mobileNumber
        )
    }

    /**
     * Posts the referral check result without showing or clearing a loading indicator.
     */
    fun verifyCode(referralCode: String) {
        doWithIoScope {
            val result = authRepository.verifyCode(referralCode)
            doWithUiScope {
                _verifyCode.value = result
            }
        }
    }

    /**
     * Both labels come from the latest OTP response. For example, if userExists was true, the step
     * is "login" and the event is "user_login"; otherwise they are "signup" and "user_signup". The
     * current FCM token is sent with the OTP.
     */
    fun verifyOtp(otp: String, mobileNumber: String) {
        val loginSignupStep = if (isUserExist) "login" else "signup"
        val eventName = if (isUserExist) "user_login" else "user_signup"

        updateLoading(true)
        doWithIoScope {
            authRepository.loginOrSignup(
                SignupLoginRequest(otp, FoodAppConfig.getFcmAccessToken),
                isUserExist,
                loginSignupToken
            ).apply {
                doWithUiScope {

                    // On success foodUser is passed, so its mobile and userId replace mobileNumber
                    // in the event. A failure also updates isOPTAttemptsOver.
                    fold(
                        fnL = {
                            checkOPTAttemptsOver(it)

                            initUserSignupEvent(
                                eventName = eventName,
                                signupStep = loginSignupStep,
                                mobileNumber = mobileNumber,
                                errorMessage = it.message,
                                errorCode = it.code.toString()
                            )


                        },
                        fnR = {
                            initUserSignupEvent(
                                eventName = eventName,
                                signupStep = loginSignupStep,
                                mobileNumber = mobileNumber,
                                foodUser = it.foodUser
                            )
                        }
                    )
                    // Loading is cleared and the result posted after the fold, so any attempts
                    // flag is already set when observers react.
                    updateLoading()
                    _verifyOtp.value = this@apply
                }
            }
        }
    }

}
