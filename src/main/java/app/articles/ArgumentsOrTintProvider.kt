/*
 * Acts as a zero-argument factory chosen by the type code: type 0 yields a FragmentArguments built
 * from the fragment and its arguments, and any other code yields a ColorStateList made from a
 * theme colour with a low fixed alpha.
 */
package app.articles

import android.content.res.ColorStateList
import androidx.core.graphics.ColorUtils
import com.zoho.livechat.android.R
import app.fragment.FragmentArguments
import app.view.ColorUtils as ThemeUtils

/**
 * Provides the fragment's arguments holder (type 0) or a translucent tint colour
 */
internal class ArgumentsOrTintProvider(
    private val fragment: ArticlesFragment,
    private val type: Int,
) : () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> FragmentArguments(fragment, fragment.arguments)
        1 -> buildTintColor()
        else -> buildTintColor()
    }

    /**
     * Type 1 tints with the selected-item colour and any other code with the background colour;
     * 38.25f truncates to alpha 38 of 255, about 15 percent opacity.
     */
    private fun buildTintColor(): ColorStateList =
        when (type) {
            1 -> ColorStateList.valueOf(
                ColorUtils.setAlphaComponent(
                    ThemeUtils.getColor(
                        fragment.context,
                        R.attr.siq_articles_tab_selected_item_color,
                    ),
                    38.25f.toInt(),
                ),
            )

            else -> ColorStateList.valueOf(
                ColorUtils.setAlphaComponent(
                    ThemeUtils.getColor(
                        fragment.context,
                        R.attr.siq_backgroundcolor,
                    ),
                    38.25f.toInt(),
                ),
            )
        }
}
