package app.chat.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.State
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import kotlinx.coroutines.awaitCancellation
import kotlin.coroutines.suspendCoroutine

/**
 * Waits for the map of the view, composes the map content into it and keeps
 * that composition until the coroutine is cancelled.
 */
internal suspend fun loadMapView(
    view: MapView,
    context: CompositionContext,
    enabled: Boolean,
    title: String?,
    options: MapOptions,
    mode: Int,
    config: MapContentConfig,
    stateOne: State<*>,
    stateTwo: State<*>,
    stateThree: State<*>,
    stateFour: State<*>,
    stateFive: State<*>,
    stateSix: State<*>,
): Nothing {

    val content: @Composable () -> Unit = {
        ChatComposableContent(
            enabled,
            title,
            options,
            mode,
            config,
            stateOne,
            stateTwo,
            stateThree,
            stateFour,
            stateFive,
            stateSix
        )
    }

    // Suspends until the map view hands out its map
    val awaited = suspendCoroutine<GoogleMap> { continuation ->
        view.getMapAsync(MapReadyCallback(continuation))
    }

    val coroutineScopeHandle = MapEventHandle(
        googleMap = awaited,
        mapView = view,
    )

    // The handle is the applier, so composed nodes act on this map; the parent context supplies
    // composition locals and recomposition.
    val composition = Composition(coroutineScopeHandle, context)
    composition.setContent(content)

    try {
        // Never returns normally, which gives the Nothing return type; the composition lives until
        // the coroutine is cancelled.
        awaitCancellation()
    } finally {
        // Runs on cancellation too, so the map content is always disposed.
        composition.dispose()
    }
}
