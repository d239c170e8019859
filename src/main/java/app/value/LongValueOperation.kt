package app.value

import androidx.compose.ui.graphics.compositeOver
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.graphics.Color as LongValue

/**
 * Maps a LongValue through compositeOver, with Defaults.baseValue always composited over it.
 */
class LongValueOperation(arity: Int) : Lambda<LongValue>(arity), Function1<LongValue, LongValue> {

    override fun invoke(o: LongValue): LongValue {
        val result = Defaults.baseValue.compositeOver(o).value
        return LongValue(result)
    }

    companion object {
        @JvmField
        val DEFAULT = LongValueOperation(1)
    }
}
