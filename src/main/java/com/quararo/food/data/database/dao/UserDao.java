/*
 * Declares suspending reads and writes of the stored user record; each takes a continuation and
 * returns Object, the Java form of a Kotlin suspend function.
 */
package com.quararo.food.data.database.dao;

import com.quararo.food.data.database.entity.User;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface UserDao {

    Object addUser(User user, Continuation<? super Unit> continuation);

    Object deleteAllUsers(Continuation<? super Unit> continuation);

    Object getUser(Continuation<? super User> continuation);

    Object updateUser(User user, Continuation<? super Unit> continuation);
}
