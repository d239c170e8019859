// Stands in for the map renderer that Google Play services provides on a device (the maps module's Creator, which the
// Maps SDK fetches through zzcc): where Play services is not installed, the SDK is handed a plain renderer. Its camera
// updates and bitmap descriptors are inert values, and a MapView shows an empty view and never delivers a map, so
// camera moves wait as they do before a map is ready. MapView, CameraUpdateFactory, BitmapDescriptorFactory and the
// maps-compose GoogleMap composable run unchanged on it.
package com.google.android.gms.maps.internal

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import java.lang.reflect.Proxy

object LocalMapsRenderer {
    fun installIfNoPlayServices(context: Context) {
        if (runCatching { context.packageManager.getPackageInfo("com.google.android.gms", 0) }.isSuccess) return
        val creator = plain(zzf::class.java) { name, args ->
            if (name == "zzg") plain(IMapViewDelegate::class.java) { n, _ ->
                if (n == "getView") ObjectWrapper.wrap(FrameLayout(ObjectWrapper.unwrap(args[0] as IObjectWrapper) as Context)) else null
            } else null
        }
        zzcc::class.java.getDeclaredField("zzc").apply { isAccessible = true }.set(null, creator)
    }

    /** Answers each call with [answer], else with an empty value of the return type. */
    private fun <T> plain(type: Class<T>, answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            val given = args ?: emptyArray()
            answer(method.name, given) ?: when (method.returnType) {
                Boolean::class.javaPrimitiveType -> method.name == "equals" && proxy === given[0]
                Int::class.javaPrimitiveType -> if (method.name == "hashCode") System.identityHashCode(proxy) else 0
                Float::class.javaPrimitiveType -> 0f
                String::class.java -> "LocalMapsRenderer"
                IObjectWrapper::class.java -> ObjectWrapper.wrap(given.toList())
                else -> if (method.returnType.isInterface) plain(method.returnType) else null
            }
        })
}
