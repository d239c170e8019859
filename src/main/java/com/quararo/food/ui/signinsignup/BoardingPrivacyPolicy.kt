/*
 * Shows a consent line with a tappable privacy policy phrase, placed just above the card
 * reference. The text is an annotated string in which only the policy span carries a string
 * annotation. A tap offset is looked up against that annotation, and a hit sets a remembered flag.
 * The next composition sees the flag, clears it and passes the policy address to the openUrl
 * extension on the current context.
 */
package com.quararo.food.ui.signinsignup

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodFontFamily
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.openUrl

@Composable
fun ConstraintLayoutScope.BoardingPrivacyPolicy(
  privacyText: ConstrainedLayoutReference,
  card: ConstrainedLayoutReference
) {

  // This flag carries the tap out of the click lambda, which cannot read LocalContext, into the
  // composable body, which can.
  var onPPClicked by remember { mutableStateOf(false) }

  val policy = stringResource(id = R.string.privacy_policy)
  val privacyPolicyText = buildAnnotatedString {
    withStyle(
      style = SpanStyle(
        color = CustomFoodColor.midBlack
      )
    ) {
      append(stringResource(id = R.string.by_continuing_accept))
    }
    // The localized policy text serves as both tag and value, so the click lookup below must use
    // the same string; the annotation covers everything appended until pop.
    pushStringAnnotation(tag = policy, annotation = policy)
    withStyle(
      style = SpanStyle(
        color = FoodTheme.colorScheme.onTertiary,
        fontFamily = FoodFontFamily.fontHeavy
      )
    ) {
      append(policy)
    }
    // Closing the annotation here keeps any text appended later from becoming clickable.
    pop()
  }

  // With start and end both set to the tap offset, the lookup returns only annotations covering
  // that character, so taps on the lead-in text find nothing and do nothing.
  ClickableText(
    modifier = Modifier
      .constrainAs(privacyText) {
        bottom.linkTo(card.top)
      }
      .padding(
        horizontal = CustomFoodPadding.padding16,
        vertical = CustomFoodPadding.padding24,
      ),
    text = privacyPolicyText,
    style = FoodTheme.typography.bodySmall,
    onClick = { offset ->
      privacyPolicyText
        .getStringAnnotations(
          tag = policy,
          start = offset,
          end = offset,
        )
        .firstOrNull()?.let {
          onPPClicked = true
        }
    },
  )

  // Navigate To Privacy Policy
  if (onPPClicked) {
    // The flag is cleared before opening, so a later recomposition skips this branch and the
    // address opens once per tap.
    onPPClicked = false
    LocalContext.current.openUrl("https://app.example/privacy-policy")
  }
}
