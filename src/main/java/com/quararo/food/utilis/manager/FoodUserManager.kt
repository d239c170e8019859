/*
 * Holds the current user session in memory: the user record, access token, device id, and the
 * selected, temporary and GPS addresses. It mirrors these to shared preferences and the local
 * database. preFetch restores them at startup, proceedWithLoginSignup and proceedWithSkip replace
 * them, and clearData wipes them. Database reads and writes are launched on a background IO scope,
 * so in-memory fields change before those writes finish. Profile getters such as name and email
 * read through to user, so they return null until a user is loaded.
 */
package com.quararo.food.utilis.manager

import com.facebook.appevents.AppEventsLogger
import com.quararo.food.data.database.FoodDatabase
import com.quararo.food.data.database.entity.Address
import com.quararo.food.data.database.entity.User
import com.quararo.food.data.network.entity.api.ExploreResponse
import com.quararo.food.data.network.entity.api.LoginSignupResponse
import com.quararo.food.data.network.entity.api.ProfileRequest
import com.quararo.food.data.network.entity.ui.LocationData
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.date.FoodDateFormat
import com.quararo.food.utilis.date.toFormattedDate
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import com.quararo.food.utilis.pref.FoodSharedPrefUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

import java.util.UUID

object FoodUserManager : KoinComponent {

	val database by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<FoodDatabase>() }
	/**
	 * The SupervisorJob keeps one failed launched database job from cancelling the scope and later
	 * launches.
	 */
	private val userManagerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

	var user: User? = null
		private set

	var currentSelectedAddress: Address? = null
		private set

	var currentGpsAddress: Address? = null
		private set

	var tempSelectedAddress: Address? = null

	var deviceAppId: String = ""
		private set

	/**
	 * The backing value is never read, because the getter always derives from user and returns
	 * null whenever user is null.
	 */
	var userId: String? = ""
		get() = user?.userId
		private set

	var name: String? = null
		get() = user?.name
		private set

	var email: String? = null
		get() = user?.email
		private set

	var referralCode: String? = null
		get() = user?.referralCode
		private set

	var referralDeepLink: String? = null
		get() = user?.referralDeepLink
		private set

	var isReferralApplied: Boolean = false
		get() = user?.isReferralApplied ?: false
		private set

	var gender: String? = null
		get() = user?.gender
		private set

	var dob: String? = null
		get() = user?.dob?.toFormattedDate(FoodDateFormat.MM_DD_YYYY, FoodDateFormat.DD_MMM_YYYY)
		private set

	var phoneNo: String? = null
		get() = user?.phoneNo
		private set

	var phoneNoWithCountry: String = ""
		get() = "${user?.countryCode ?: ""} ${user?.phoneNo ?: ""}".trim()
		private set

	var accessToken: String = ""
		private set

	val currentSelectedLocation: LocationData
		get() = currentSelectedAddress?.toLocationData() ?: currentGpsAddress?.toLocationData() ?: LocationData("", "")

	fun clearData() {
		FoodSharedPrefHelper.clearAll()
		SalesIqManager.INSTANCE.contract?.unRegisterUser()
		user = null
		accessToken = ""
		currentSelectedAddress = null
		tempSelectedAddress = null
		LocationManager._addressLiveData.value = null
		CartManager.cartWithDish = null
		// Table clearing runs asynchronously, so when this method returns, memory and preferences
		// are already reset but the database may not be.
		userManagerScope.launch {
			database.clearAllTables()
		}
		FoodAppConfig.fetchNotificationAccessToken()
	}

	fun preFetch() {
		userManagerScope.launch {
			// user is assigned later on the IO scope, so reading user right after preFetch can
			// still give null.
			database.userDao().getUser()?.let { user = it }
		}
		accessToken = FoodSharedPrefHelper.getStringData("ACCESS_TOKEN")
		// Generate and persist a device id on first run
		deviceAppId = FoodSharedPrefHelper.getStringData("DEVICE_APP_ID", null)
			?: ("android-" + UUID.randomUUID()).also { FoodSharedPrefHelper.saveData("DEVICE_APP_ID", it) }
	}

	fun updateUserData(profileRequest: ProfileRequest) {
		userManagerScope.launch {
			val userDao = database.userDao()

			// Starts from the in-memory user, so if it is null every copy stays null and nothing
			// is written.
			var updatedUser = user

			profileRequest.name?.let { updatedUser = updatedUser?.copy(name = it) }

			profileRequest.email?.let { updatedUser = updatedUser?.copy(email = it) }

			profileRequest.dob?.let { updatedUser = updatedUser?.copy(dob = it) }

			profileRequest.gender?.let { updatedUser = updatedUser?.copy(gender = it) }

			// Only the presence of a referral code matters here, and the code itself is not stored
			// on the user.
			if (profileRequest.referralCode != null) {
				updatedUser = updatedUser?.copy(isReferralApplied = true)
			}

			updatedUser?.let {
				userDao.updateUser(it)
				user = it
			}
		}
	}

	private fun initUserData(user: User) {
		userManagerScope.launch {
			with(database.userDao()) {
				// Deleting before adding leaves exactly one user row.
				deleteAllUsers()
				addUser(user)
			}
		}
		// The in-memory user is set at once, before the database insert has run.
		this.user = user
		registerSalesIqUser()
	}

	fun registerSalesIqUser() {
		user?.let { user ->
			SalesIqManager.INSTANCE.contract?.registerUser(
				userId = user.userId,
				name = user.name,
				phone = phoneNoWithCountry,
				email = user.email
			)
			AppEventsLogger.setUserID(user.userId)
		}
	}

	private fun saveUserData(response: LoginSignupResponse) {
		saveAccessToken(response.token)
		initUserData(
			User(
				userId = response.foodUser.userId,
				name = response.foodUser.name,
				email = response.foodUser.email,
				gender = response.foodUser.gender,
				dob = response.foodUser.dob,
				phoneNo = response.foodUser.mobile,
				countryCode = response.foodUser.countryCode,
				referralCode = response.foodUser.referralCode,
				referralDeepLink = response.foodUser.referralDeepLink,
				isReferralApplied = response.foodUser.isReferralApplied
			)
		)

		// An empty address list becomes null, so no database write is launched.
		val addresses = response.foodUser.address.takeIf { it.isNotEmpty() }
		if (addresses != null) {
			val addressDao = database.addressDao()
			userManagerScope.launch {
				val addressList = addresses.map { it.toDbModel() }
				addressDao.addAddress(addressList)
			}
		}
	}

	fun updateCurrentSelectedLocation(address: Address, isSaveAddress: Boolean = true) {
		currentSelectedAddress = if (isSaveAddress) {
			address
		} else {
			// When not saving, a pending temporary address takes priority over the one passed in.
			tempSelectedAddress ?: address
		}
		// The LocationManager update is dispatched to the main thread, and tempSelectedAddress is
		// cleared right after, whichever branch was taken.
		userManagerScope.launch(Dispatchers.Main) {
			LocationManager.updateCurrentSelectedLocation(currentSelectedAddress)
		}
		tempSelectedAddress = null
	}

	fun updateCurrentGpsLocation(address: Address) {
		currentGpsAddress = address
	}

	fun proceedWithLoginSignup(loginResponse: LoginSignupResponse, isLoggedIn: Boolean) {
		FoodSharedPrefHelper.saveData("IS_LOGGED_IN", isLoggedIn)
		saveUserData(loginResponse)
		registerSalesIqUser()
		CartManager.shouldHomeBottomStatusRefresh = true
		CartManager.isFirstTime = true

		// The FCM sync flag is set only when the response carries a non-empty gcmToken.
		if (!loginResponse.gcmToken.isNullOrEmpty()) {
			FoodSharedPrefHelper.saveData("IS_FCM_TOKEN_SYNC", true)
		}
	}

	fun proceedWithSkip(exploreResponse: ExploreResponse) {
		FoodSharedPrefHelper.saveData("IS_SKIPPED", true)
		saveAccessToken(exploreResponse.token)
		// A skipped, guest session stores a user with only userId set, leaving other fields to
		// User's defaults.
		initUserData(
			User(
				userId = exploreResponse.foodUser.userId
			)
		)
	}

	private fun saveAccessToken(token: String) {
		accessToken = token
		FoodSharedPrefHelper.saveData("ACCESS_TOKEN", token)
	}

	fun saveReferralCode(referralCode: String) {
		// A referral code from a deep link is stored only while the user is not logged in.
		if (FoodSharedPrefUtil.isLoggedIn) {
			FoodLog.d("FoodUserManager", "saveReferralCode return")
			return
		}
		FoodLog.d("FoodUserManager", "saveReferralCode: $referralCode")
		FoodSharedPrefHelper.saveData("DEEP_LINK_REFERRAL_CODE", referralCode)
	}
}
