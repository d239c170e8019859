/*
 * Declares suspend-style data access for saved Address rows: each call except the flow takes a
 * Kotlin Continuation. Reads return a one-time list, one row by id, or a re-emitting Flow of the
 * list; writes insert, update or delete rows.
 */
package com.quararo.food.data.database.dao;

import com.quararo.food.data.database.entity.Address;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface AddressDao {
    Object getAllSavedAddress(Continuation<? super List<Address>> $completion);

    Flow<List<Address>> getAllSavedAddressFlow();

    Object getAddress(String addressId, Continuation<? super Address> $completion);

    Object addAddress(Address address, Continuation<? super Unit> $completion);

    Object addAddress(List<Address> list, Continuation<? super Unit> $completion);

    Object deleteAddress(Address address, Continuation<? super Unit> $completion);

    Object updateAddress(Address address, Continuation<? super Unit> $completion);

    Object deleteAllAddresses(Continuation<? super Unit> $completion);
}
