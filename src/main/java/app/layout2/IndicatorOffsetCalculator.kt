/*
 * Computes the x offset of the moving pager indicator from the pager's current page and its scroll
 * fraction.
 */
package app.layout2

import androidx.compose.foundation.pager.PagerState as i0_2
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset as g_2

class IndicatorOffsetCalculator(
    private val indexMapper: Function1<Any?, Any?>,
    private val pagerState: i0_2,
    private val pageCount: Int,
    private val pageSize: Int,
    private val spacing: Int
) : Lambda<g_2>(1), Function1<Density, g_2> {
    
    /**
     * Interpolates toward the mapped neighbour in the scroll direction, clamps the result to
     * 0..pageCount-1, then scales it by pageSize plus spacing. For example, page 2 mapped to 2,
     * fraction 0.25, neighbour mapped to 3, pageSize 8 and spacing 4 give 2.25 and x = 27. y is
     * always 0.
     */
    override fun invoke(offset: Density): g_2 {
        val integer = pagerState.currentPage
        val intValue = (indexMapper(integer) as Number).toInt()
        val a: i0_2 = pagerState
        val j = a.currentPageOffsetFraction
        val f = ((indexMapper(a.currentPage + Math.signum(j).toInt()) as Number).toInt() - intValue).toFloat()
        val f1 = Math.abs(j) * f + intValue
        val i = pageCount - 1
        val f2 = f1.coerceIn(0.0f, (if (i < 0) 0 else i).toFloat())
        val e1 = g_2(((pageSize + spacing) * f2).toInt(), 0)
        return e1
    }
}
