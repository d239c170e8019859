package com.quararo.food.utilis.extension

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.quararo.food.data.network.entity.ui.Status

// Removes all colour, leaving grey tones.
fun getSaturationFilter() = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })

// Images of outlets and dishes that cannot be ordered now are drawn in grey.
fun Status.colorFilter() = if (isAvailable) null else getSaturationFilter()

fun bitmapDescriptorOf(context: Context, @DrawableRes id: Int) =
    BitmapDescriptorFactory.fromBitmap(ContextCompat.getDrawable(context, id)!!.toBitmap())

// Text inside keeps its designed size whatever font scale the user has set.
@Composable
fun IgnoreDisplayScaling(content: @Composable () -> Unit) = CompositionLocalProvider(
    LocalDensity provides Density(LocalDensity.current.density, 1f), content = content
)
