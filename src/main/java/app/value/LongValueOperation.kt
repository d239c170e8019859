package app.value

import androidx.compose.ui.graphics.a_2
import kotlin.jvm.internal.Lambda
import values.LongValue

/**
 * Maps a LongValue through a_2.k, with Defaults.baseValue always as the first argument.
 */
class LongValueOperation(arity: Int) : Lambda<LongValue>(arity), Function1<LongValue, LongValue> {

    override fun invoke(o: LongValue): LongValue {
        val result = a_2.k(Defaults.baseValue, o.value)
        return LongValue(result)
    }

    companion object {
        @JvmField
        val DEFAULT = LongValueOperation(1)
    }
}
