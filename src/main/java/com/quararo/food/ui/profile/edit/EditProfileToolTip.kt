/*
 * Shows an info icon button that clears keyboard focus and opens a balloon tooltip above itself.
 * The balloon holds the given info text and a contact-support button. Tapping that button
 * dismisses the balloon and then starts a support chat with a preset message picked from the info
 * text. The balloon content reaches the balloon through the local balloonWindow, which the
 * window-content lambda sets.
 */
package com.quararo.food.ui.profile.edit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.quararo.food.R
import com.quararo.food.ui.component.BalloonDefault
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.manager.SalesIqManager
import com.skydoves.balloon.compose.BalloonWindow as i_2

@Composable
fun EditProfileToolTip(info: String) {
    val focusManager = LocalFocusManager.current
    // This is a plain local, not remembered state. It is only set inside the balloonWindowContent
    // lambda, and the support button's click reads it later; while it is null, the safe call skips
    // the dismiss.
    var balloonWindow: i_2? = null
    BalloonDefault(balloonContent = {
        Column(modifier = Modifier.fillMaxWidth()) {
            ToolTipContent(info){
                // Close the tooltip before opening the support chat
                balloonWindow?.balloon?.dismiss()
                // The chat starts only when the manager's contract is non-null. Otherwise the
                // click just closes the tooltip.
                SalesIqManager.INSTANCE.contract?.startChat(it)
            }

        }
    }, balloonWindowContent = {
        balloonWindow = it
        FoodIconButton(onClick={
            focusManager.clearFocus()
            it.showAlignTop()
        }, icon = {
            Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
        })
    })
}

@Composable
private fun ToolTipContent(info: String, onClick: (String) -> Unit) {
    // The check is case-sensitive. "Update your phone number here" selects the phone message, but
    // "Phone Number" or an empty info selects the date-of-birth message.
    val message = if (info.contains("phone number")) "i want to change my phone number" else "i want to change date of birth"
    Text(
        text = info,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = CustomFoodPadding.padding12),
        color = CustomFoodColor.mediumPersianBlue,
        textAlign = TextAlign.Left,
        style = FoodTheme.typography.labelMedium
    )
    // The label is upper-cased at runtime, so the string resource can keep normal casing.
    FoodButton(
        text = stringResource(R.string.contact_support).uppercase(),
        modifier = Modifier
            .fillMaxWidth()
        , onClick = {
            onClick(message)
        }, colors = ButtonDefaults.buttonColors(containerColor = CustomFoodColor.green)
    )

}
