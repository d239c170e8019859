/*
 * Converts any Number to Int, truncating fractions; a non-Number throws ClassCastException.
 */
package app.layout2

import kotlin.jvm.internal.Lambda

object NumberToIntFunction : Lambda<Int>(1), Function1<Any, Int>
{
    override fun invoke(obj: Any): Int = (obj as Number).toInt()
}
