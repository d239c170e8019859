/*
 * Wraps one HorizontalPagerIndicator call and its captured arguments as a function of a Composer
 * and an int, so the indicator can be composed again with the same arguments. kind chooses the
 * overload: 0 treats receiver as a foundation PagerState, and any other value treats it as a
 * PagerStateHolder. A receiver of the other type fails with a ClassCastException.
 */
package app.layout2

import androidx.compose.ui.Modifier as p_2
import androidx.compose.foundation.pager.PagerState as i0_2
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerStateBridge as PagerStateHolder
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Shape as r0_2
import androidx.compose.runtime.Composer as m_2

class ContentLambda(
    private val receiver: Any,
    private val index: Int,
    private val modifier: p_2,
    private val mapper: Function1<Any, Any>,
    private val backgroundColor: Long,
    private val contentColor: Long,
    private val elevation: Float,
    private val borderWidth: Float,
    private val cornerRadius: Float,
    private val shape: r0_2,
    private val changedFlags: Int,
    private val flagsMask: Int,
    private val kind: Int
) : Lambda<Any>(2), Function2<Any, Any, Any> {

    /**
     * This generic entry point casts the arguments to Composer and Number for both kinds,
     * delegates to the typed invoke and always returns Unit.
     */
    override fun invoke(obj: Any, obj2: Any): Any {
        when (this.kind) {
            0 -> {
                invoke(obj as m_2, (obj2 as Number).toInt())
            }
            else -> {
                invoke(obj as m_2, (obj2 as Number).toInt())
            }
        }
        return Unit
    }

     /**
      * The indicator receives the captured changedFlags with the lowest bit set and passed through
      * updateChangedFlags, plus the captured flagsMask, so every call repeats the original
      * arguments.
      */
     fun invoke(composable: m_2, changed: Int) {
        when (this.kind) {
            0 -> {
                HorizontalPagerIndicator(
                    this.receiver as i0_2,
                    this.index,
                    this.modifier,
                    this.mapper,
                    this.backgroundColor,
                    this.contentColor,
                    this.elevation,
                    this.borderWidth,
                    this.cornerRadius,
                    this.shape,
                    composable,
                    updateChangedFlags(this.changedFlags or 1),
                    this.flagsMask
                )
            }
            else -> {
                HorizontalPagerIndicator(
                    this.receiver as PagerStateHolder,
                    this.index,
                    this.modifier,
                    this.mapper,
                    this.backgroundColor,
                    this.contentColor,
                    this.elevation,
                    this.borderWidth,
                    this.cornerRadius,
                    this.shape,
                    composable,
                    updateChangedFlags(this.changedFlags or 1),
                    this.flagsMask
                )
            }
        }
    }
}
