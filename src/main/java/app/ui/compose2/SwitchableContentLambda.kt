/*
 * Holds the arguments for a floating action button from either the material or the material3
 * library, and replays the call as a (Composer, Int) lambda. Each public constructor follows one
 * library's parameter order and fixes mode: 0 for material, 1 for material3. invoke uses mode to
 * choose the library call and to cast style back to that library's elevation type. The stored
 * flags are or'd with 1 and run through updateChangedFlags, and the incoming changed value is
 * ignored.
 */
package app.ui.compose2

import androidx.compose.runtime.Composer
import kotlin.Function2 as ComposeLambda2
import androidx.compose.ui.graphics.Shape
import kotlin.Function0 as ActionLambda
import androidx.compose.foundation.interaction.MutableInteractionSource as MutableFlowState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonElevation as z4_2
import androidx.compose.material.FloatingActionButtonElevation as SurfaceStyle
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * style is typed Any? so that a single field can carry either library's elevation. mode must agree
 * with its real type, or the cast in invoke throws ClassCastException.
 */
class SwitchableContentLambda private constructor(
    val mode: Int,
    val onClick: ActionLambda<Unit>,
    val modifier: Modifier,
    val shape: Shape,
    val containerColor: Long,
    val contentColor: Long,
    val interactionSource: MutableFlowState,
    val style: Any?,
    val content: ComposeLambda2<Composer?, Int, Unit>,
    val flags: Int,
    val defaults: Int,
) : Lambda<Unit>(2), ComposeLambda2<Composer?, Int, Unit> {

    /**
     * Material overload: interactionSource comes before shape, matching the material call order,
     * and mode is fixed to 0.
     */
    constructor(
        onClick: ActionLambda<Unit>,
        modifier: Modifier,
        interactionSource: MutableFlowState,
        shape: Shape,
        containerColor: Long,
        contentColor: Long,
        style: SurfaceStyle,
        content: ComposeLambda2<Composer?, Int, Unit>,
        flags: Int,
        defaults: Int,
    ) : this(0, onClick, modifier, shape, containerColor, contentColor, interactionSource, style, content, flags, defaults)

    /**
     * Material3 overload: style comes before interactionSource, and mode is fixed to 1.
     */
    constructor(
        onClick: ActionLambda<Unit>,
        modifier: Modifier,
        shape: Shape,
        containerColor: Long,
        contentColor: Long,
        style: z4_2,
        interactionSource: MutableFlowState,
        content: ComposeLambda2<Composer?, Int, Unit>,
        flags: Int,
        defaults: Int,
    ) : this(1, onClick, modifier, shape, containerColor, contentColor, interactionSource, style, content, flags, defaults)

    override fun invoke(composer: Composer?, changed: Int) {
        // Every mode other than 0 takes the material3 path.
        when (mode) {
            0 -> androidx.compose.material.FloatingActionButton(
                onClick,
                modifier,
                interactionSource,
                shape,
                containerColor,
                contentColor,
                style as SurfaceStyle,
                content,
                composer,
                updateChangedFlags(flags or 1),
                defaults,
            )
            else -> FloatingActionButton(
                onClick,
                modifier,
                shape,
                containerColor,
                contentColor,
                style as z4_2,
                interactionSource,
                content,
                composer,
                updateChangedFlags(flags or 1),
                defaults,
            )
        }
    }
}
