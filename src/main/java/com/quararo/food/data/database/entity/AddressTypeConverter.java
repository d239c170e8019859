/*
 * Converts AddressType to and from its constant name for storage; both directions reject null, and
 * valueOf throws on a name that matches no constant.
 */
package com.quararo.food.data.database.entity;

import kotlin.jvm.internal.Intrinsics;

public final class AddressTypeConverter {
    public static final int $stable = 0;

    public final String fromAddressType(AddressType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return type.name();
    }

    public final AddressType toAddressType(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return AddressType.valueOf(type);
    }
}
