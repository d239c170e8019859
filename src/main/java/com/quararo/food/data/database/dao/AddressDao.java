package com.quararo.food.data.database.dao;

import com.quararo.food.data.database.entity.Address;

import java.util.List;

import nj.q_2;

import nk.g_2;

import rj.f_2;

/**
 * Persistence operations for saved addresses keyed by addressId. Every call except the flow takes
 * a trailing completion argument and returns Object.
 */
public interface AddressDao {
    Object getAllSavedAddress(f_2<? super List<Address>> $completion);

    g_2 getAllSavedAddressFlow();

    /**
     * Completes with null when no saved address has this addressId.
     */
    Object getAddress(String addressId, f_2<? super Address> $completion);

    Object addAddress(Address address, f_2<? super q_2> $completion);

    Object addAddress(List<Address> list, f_2<? super q_2> $completion);

    Object deleteAddress(Address address, f_2<? super q_2> $completion);

    Object updateAddress(Address address, f_2<? super q_2> $completion);

    Object deleteAllAddresses(f_2<? super q_2> $completion);
}
