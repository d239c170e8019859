package com.quararo.food.contracts;

import ak.e_2;

/**
 * Takes payer details, the amount and the merchant order id in one call.
 */
public interface PaymentContract {
    void initiatePayment(String key, String name, String emailId, double amount, String merchantOrderId, e_2 callBack);
}
