package com.quararo.food.contracts;

import kotlin.jvm.functions.Function2;

/**
 * Takes payer details, the amount and the merchant order id in one call.
 */
public interface PaymentContract {
    void initiatePayment(String key, String name, String emailId, double amount, String merchantOrderId, Function2<? super String, ? super Boolean, kotlin.Unit> callBack);
}
