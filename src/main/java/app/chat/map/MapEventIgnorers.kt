package app.chat.map

import com.google.android.gms.maps.model.Marker as MapMarker

// Default marker callbacks that ignore the marker.
internal object MapEventIgnorerA : (MapMarker) -> Unit {
    /**
     * Objects give each default one shared instance, with nothing allocated per use.
     */
    override fun invoke(it: MapMarker) = Unit
}

internal object MapEventIgnorerB : (MapMarker) -> Unit {
    override fun invoke(it: MapMarker) = Unit
}

internal object MapEventIgnorerC : (MapMarker) -> Unit {
    override fun invoke(it: MapMarker) = Unit
}

// Default marker callback that does not handle the marker.
internal object FalseResultLambda : (MapMarker) -> Boolean {
    /**
     * Always false, whatever the marker.
     */
    override fun invoke(it: MapMarker): Boolean = false
}
