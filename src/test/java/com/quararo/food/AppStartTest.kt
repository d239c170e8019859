/*
 * Starts the real Application and launcher Activity under Robolectric on a fixed screen size, then
 * checks that a fresh install shows the sign-in screen. The compose rule launches MainActivity
 * before the test body runs. The test then draws the decor view into a bitmap and writes it out as
 * a PNG. stopKoin after each test clears the global Koin context, so the next application start
 * does not find one left over.
 */
package com.quararo.food

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program as a device starts it: the manifest's Application and launcher Activity. A fresh install lands on
 * the sign-in screen; the picture of it is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aFreshInstallLandsOnTheSignInScreen() {
        val activity = rule.activity
        rule.onNodeWithText(activity.getString(R.string.enter_your_mobile_number)).assertIsDisplayed()
        // The proceed label is matched in upper case, which is the form the check expects on
        // screen.
        rule.onNodeWithText(activity.getString(R.string.proceed).uppercase()).assertIsDisplayed()
        val screen = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes the draw
        // produce real pixels.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        // Quality 100 is passed, and the relative path resolves against the test's working
        // directory.
        File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
