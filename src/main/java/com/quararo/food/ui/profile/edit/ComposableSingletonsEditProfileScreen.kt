/*
 * Holds three shared composable lambdas for the edit-profile screen. Two of them take a TextStyle
 * and draw a single Text with the name or email string resource in that style. The third shows
 * EditProfileScreen with a NavHostController from rememberNavController.
 */
package com.quararo.food.ui.profile.edit

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.navigation.compose.rememberNavController

import com.quararo.food.R

object `ComposableSingletons$EditProfileScreenKt` {
    /**
     * The style argument is passed straight to Text, so the same lambda draws the name label in
     * whatever style the caller supplies.
     */
    internal var `lambda-1`: Function3<TextStyle, Composer, Int, Any?> = composableLambdaInstance(
        1349055800,
        /* tracked: */ false,
    ) @Composable { style: TextStyle ->
        Text(
            text = stringResource(R.string.name),
            style = style,
        )
    }

    internal var `lambda-2`: Function3<TextStyle, Composer, Int, Any?> = composableLambdaInstance(
        1079026401,
        /* tracked: */ false,
    ) @Composable { style: TextStyle ->
        Text(
            text = stringResource(R.string.email),
            style = style,
        )
    }

    internal var `lambda-3`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1358823134,
        /* tracked: */ false,
    ) @Composable {
        EditProfileScreen(navHostController = rememberNavController(),
        )
    }
}
