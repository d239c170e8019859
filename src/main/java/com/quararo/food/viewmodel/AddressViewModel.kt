/*
 * Coordinates address operations between a remote repository and a local address DAO cache,
 * exposing results to observers. Most operations turn loading on, call the repository inside
 * doWithIoScope, write successful results to the DAO, and then switch to doWithUiScope to turn
 * loading off and publish the Either through a LiveData or a callback. Fetched address lists
 * replace the whole cached table. editAddress is Compose state filled from the DAO by id and reset
 * when the view model is cleared.
 */
package com.quararo.food.viewmodel

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import com.quararo.food.data.database.FoodDatabase
import com.quararo.food.data.database.dao.AddressDao
import com.quararo.food.data.database.entity.Address
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.AddressApiModel
import com.quararo.food.data.network.entity.api.LocationRequestBody
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.network.utils.getOrElse
import com.quararo.food.data.repository.AuthRepository
import com.quararo.food.data.repository.CartRepository
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.event.SingleLiveEvent
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.extension.doWithUiScope
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import com.quararo.food.viewmodel.base.BaseAndroidViewModel

class AddressViewModel(
    application: Application, private val authRepository: AuthRepository,
    private val cartRepository: CartRepository
) : BaseAndroidViewModel(application) {

    /**
     * Mutable source exposed read-only as addAddress and set only on the UI scope by
     * addOrUpdateAddress, whether the call succeeded or failed.
     */
    private val _addAddress = SingleLiveEvent<Either<FoodApiErrorResponse, Any>>()
    val addAddress: LiveData<Either<FoodApiErrorResponse, Any>> = _addAddress

    private val _deleteAddress = SingleLiveEvent<Either<FoodApiErrorResponse, Any>>()
    val deleteAddress: LiveData<Either<FoodApiErrorResponse, Any>> = _deleteAddress

    /**
     * Pairs the requested address with its result so an observer knows which address the outcome
     * belongs to.
     */
    private val _updateLocation =
        SingleLiveEvent<Pair<Address, Either<FoodApiErrorResponse, Any>>>()
    val updateLocation: LiveData<Pair<Address, Either<FoodApiErrorResponse, Any>>> =
        _updateLocation

    /**
     * Resolved on first use, which happens inside IO coroutines.
     */
    private val addressDao: AddressDao by lazy {
        FoodDatabase.getInstance(application).addressDao()
    }

    /**
     * Null until initEditAddress loads an address; reset to null in onCleared.
     */
    var editAddress: Address? by mutableStateOf(null)

    // Replaces the cached addresses with the fetched ones
    private suspend fun saveAddressesInDb(either: Either<FoodApiErrorResponse, List<Address>>) {
        // The empty-list fallback means a Left would clear the table; callers only pass a Right,
        // and a Right holding an empty list also clears it and inserts nothing.
        val addressList = either.getOrElse(listOf())
        // Deleting before inserting drops cached addresses the server no longer returns.
        addressDao.deleteAllAddresses()
        if (addressList.isNotEmpty()) addressDao.addAddress(addressList)
    }

    fun checkLocationServiceability(address: Address, onResult: (Either<FoodApiErrorResponse, Any>) -> Unit) {
        updateLoading(true)
        doWithIoScope {
            // Coordinates are sent longitude first, then latitude.
            val locationRequest =
                LocationRequestBody(address.city, listOf(address.long, address.lat), address.locality)
            val either = authRepository.checkLocationServiceability(locationRequest)
            doWithUiScope {
                updateLoading(false)
                // Reports through the callback rather than a LiveData, after loading is already
                // cleared.
                onResult(either)
            }
        }
    }

    fun addOrUpdateAddress(address: AddressApiModel, isForUpdate: Boolean) {
        updateLoading(true)
        doWithIoScope {
            val either = authRepository.addOrUpdateAddress(address, isForUpdate)
            // Only on success is the response converted, cached and made the current selected
            // location; a Left leaves both untouched but is still published.
            if (either is Either.Right) {
                val apiAddress = either.response.toDbModel()
                addressDao.addAddress(apiAddress)
                FoodUserManager.updateCurrentSelectedLocation(apiAddress)
            }
            doWithUiScope {
                updateLoading(false)
                _addAddress.value = either
            }
        }
    }

    fun deleteAddress(address: Address) {
        updateLoading(true)
        doWithIoScope {
            val either = authRepository.deleteAddress(address.addressId)
            if (either is Either.Right) {
                // The local row is removed only after the server confirms the delete.
                addressDao.deleteAddress(address)
            }
            doWithUiScope {
                updateLoading(false)
                _deleteAddress.value = either
            }
        }
    }

    fun getAddresses(cartId: String? = null) {
        doWithIoScope {
            // A null cartId fetches the user's addresses, otherwise the cart's; in either case a
            // failure keeps the existing cache, and no loading state is shown.
            if (cartId == null) {
                val either = authRepository.getAddresses()
                if (either.isRight()) {
                    saveAddressesInDb(either)
                }
            } else {
                val either = cartRepository.getCartAddresses(cartId)
                if (either.isRight()) {
                    saveAddressesInDb(either)
                }
            }
        }
    }

    fun initEditAddress(addressId: String) {
        // Repeated calls with the id already held skip the DAO lookup.
        if (editAddress?.addressId != addressId) {
            doWithIoScope {
                val address = addressDao.getAddress(addressId)
                doWithUiScope {
                    editAddress = address
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        editAddress = null
        FoodLog.e("AddressViewModel", "onCleared")
    }

    init {
        FoodLog.e("AddressViewModel", "AddressViewModel init")
    }

    fun sendFcmToken() {
        doWithIoScope {
            // Nothing is sent when no token is available or the server already has it.
            FoodAppConfig.getFcmAccessToken.takeIf { it.isNotEmpty() && !FoodSharedPrefHelper.getBooleanData("IS_FCM_TOKEN_SYNC") }?.apply {
                // The flag is saved only after a successful update, so a failed sync is attempted
                // again on the next call.
                if (authRepository.updateFcmToken(this).isRight()) FoodSharedPrefHelper.saveData("IS_FCM_TOKEN_SYNC", true)
            }
        }
    }

    fun updateLocation(address: Address) {
        updateLoading(true)
        doWithIoScope {
            val locationRequest =
                LocationRequestBody(address.city, listOf(address.long, address.lat), address.locality)
            val either = authRepository.updateLocation(locationRequest)
            doWithUiScope {
                updateLoading(false)
                // Published on the UI scope together with the address that was sent.
                _updateLocation.value = Pair(address, either)
            }
        }
    }

    fun updateLocationBackground(address: Address) {
        updateLoading(true)
        doWithIoScope {
            val locationRequest =
                LocationRequestBody(address.city, listOf(address.long, address.lat), address.locality)

            // The result is discarded; callers only see loading turn on and off.
            authRepository.updateLocationBackground(locationRequest)
            doWithUiScope {
                updateLoading(false)
            }
        }
    }
}
