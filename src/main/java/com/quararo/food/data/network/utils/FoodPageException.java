/*
 * Empty exception that processResult attaches as the cause of first-page errors.
 */
package com.quararo.food.data.network.utils;

public final class FoodPageException extends Exception {
    public static final int $stable = 0;
}
