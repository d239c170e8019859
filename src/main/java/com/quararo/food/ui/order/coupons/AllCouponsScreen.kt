/*
 * Shows the list of coupons and lets the user apply one, either by typing a code or by tapping a
 * coupon card. AllCouponsScreen gets a CartViewModel from Koin, starts one coupon fetch, and,
 * depending on the observed Either result, shows a spinner, the Content layout, or a toast with
 * the error. Content and every Coupon card send the chosen code to the same applyCoupon method.
 * The observed apply result either stores an error message shown under the text field or sets a
 * flag that pops the back stack. The view model's loading flow drives the first spinner, the
 * spinner in the field and the button state of each card.
 */
package com.quararo.food.ui.order.coupons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.ui.CouponData
import com.quararo.food.data.network.utils.Either
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodOutlinedTextField
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.component.VerticalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension.size1
import com.quararo.food.ui.theme.CustomFoodDimension.size16
import com.quararo.food.ui.theme.CustomFoodDimension.size2
import com.quararo.food.ui.theme.CustomFoodDimension.size4
import com.quararo.food.ui.theme.CustomFoodDimension.size48
import com.quararo.food.ui.theme.CustomFoodElevation.elevation24
import com.quararo.food.ui.theme.CustomFoodPadding.defaultPadding
import com.quararo.food.ui.theme.CustomFoodPadding.padding24
import com.quararo.food.ui.theme.CustomFoodPadding.padding4
import com.quararo.food.ui.theme.CustomFoodPadding.padding8
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.viewmodel.home.CartViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun AllCouponsScreen(navHostController: NavHostController) {
    // The CartViewModel resolved here is passed down to Content, so the coupon fetch and the apply
    // calls share one instance and one loading flow.
    val viewModel: CartViewModel = koinViewModel()
    // The initial value is true, so before the flow first emits, a missing response still counts
    // as loading and the progress view appears instead of a blank screen.
    val isLoading by viewModel.loading.collectAsState(initial = true)
    val context = LocalContext.current
    // observeAsState gives null until the LiveData holds a value, which is why the first branch
    // checks for null.
    val getCouponsResponse by viewModel.getCouponsResponse.observeAsState()
    when {
        // When the response is still null but loading has stopped, no branch matches and the
        // screen draws nothing.
        getCouponsResponse == null && isLoading -> ProgressView()
        // A Right whose response list is null is skipped by let and draws nothing. A non-null
        // list, even an empty one, renders Content.
        getCouponsResponse is Either.Right -> (getCouponsResponse as Either.Right<List<CouponData>?>).response
            ?.let { response ->
                Content(
                    navHostController = navHostController,
                    couponsData = response,
                    viewModel = viewModel
                )
            }

        // Keying the effect on the response runs the toast once for each new error value rather
        // than on every recomposition. A Left with no error or no message shows nothing.
        getCouponsResponse is Either.Left -> LaunchedEffect(getCouponsResponse) {
            (getCouponsResponse as? Either.Left<FoodApiErrorResponse?>)?.error
                ?.message?.let { context.showToast(it) }
        }
    }
    /**
     * Make a Api call to get available coupons
     * */
    LaunchedEffect(Unit) { viewModel.getCoupons() }
}

/**
 * @param navHostController helps to move to the previous screen.
 * @param couponsData to render the available Coupons.
 * @param viewModel helps to apply coupons to the cart
 * */
@Composable
private fun Content(
    navHostController: NavHostController,
    couponsData: List<CouponData>,
    viewModel: CartViewModel
) {
    /**
     * Show Error Message while applying Coupon.
     * */
    var isError by remember {
        // An empty string means there is no error. In that case supportingText is passed as null,
        // so the field reserves no space for it.
        mutableStateOf("")
    }
    /**
     * shouldPopBackStack monitors apply coupon success, if successfully applied it will navigate back to the previous screen.
     * */
    var shouldPopBackStack by remember {
        // This flag is only ever set to true. The LaunchedEffect keyed on it runs the pop once,
        // when it changes from false to true.
        mutableStateOf(false)
    }

    // This `when` runs on every recomposition. A Right only sets the pop flag. A Left copies its
    // message into isError, where it stays until another Left replaces it. A null value changes
    // nothing.
    val applyCouponResponse by viewModel.applyCouponResponse.observeAsState()
    //Monitor apply Coupon Response
    when (applyCouponResponse) {
        is Either.Right -> shouldPopBackStack = true
        is Either.Left -> isError =
            (applyCouponResponse as Either.Left<FoodApiErrorResponse>).error.message

        else -> Unit
    }
    //Moving back to the previous screen
    LaunchedEffect(shouldPopBackStack) { if (shouldPopBackStack) navHostController.popBackStack() }


    // The top bar's back action pops the back stack directly, without the apply result.
    Scaffold(modifier = Modifier.fillMaxSize(),
        topBar = {
            FoodTopBar(
                title = R.string.coupons_for_u,
                onNavigationClicked = { navHostController.popBackStack() })
        })
    { paddingValue ->
        val isLoading by viewModel.loading.collectAsState(initial = false)
        // The typed code is remembered inside the Scaffold content, so it survives recomposition
        // but not leaving the screen.
        var couponCode by remember { mutableStateOf(TextFieldValue("")) }
        // Only the top inset from the Scaffold is applied. The list below fills the remaining
        // height itself.
        Column(modifier = Modifier
            .padding(top = paddingValue.calculateTopPadding())) {
            // onValueChange copies the incoming TextFieldValue with its text upper-cased. This
            // keeps the cursor and selection, so typing "save10" shows and sends "SAVE10".
            FoodOutlinedTextField(
                value = couponCode,
                onValueChange = { couponCode = it.copy(text = it.text.uppercase()) },
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = defaultPadding, vertical = padding8),
                textStyle = FoodTheme.typography.titleMedium.copy(color = FoodTheme.colorScheme.onSurface),
                placeholder = { Text(text = "Enter coupon code") },
                trailingIcon = {
                    if (isLoading && couponCode.text.isNotEmpty()) {
                        // Shown only while loading and while the field has text. Because loading
                        // is shared, tapping a card's button also shows this spinner whenever the
                        // field is not empty.
                        CircularProgressIndicator(
                            modifier = Modifier.size(size16),
                            strokeWidth = size2
                        )
                    } else if (couponCode.text.isNotEmpty()) {
                        // The clickable label reads couponCode.text when tapped, so it sends the
                        // text as it is at that moment. clickableDebounce is used here instead of
                        // clickable.
                        Text(
                            text = stringResource(R.string.apply).uppercase(),
                            modifier = Modifier
                                .padding(end = defaultPadding)
                                .clickableDebounce { viewModel.applyCoupon(couponCode.text) },
                            color = FoodTheme.colorScheme.secondary,
                            style = CustomFoodTextStyle.textStyleHeavy12
                        )
                    } else {
                        // With an empty field, the label is drawn in the outline colour and has no
                        // click handler, so nothing can be applied.
                        Text(
                            text = stringResource(R.string.apply).uppercase(),
                            modifier = Modifier.padding(end = defaultPadding),
                            color = FoodTheme.colorScheme.outline,
                            style = CustomFoodTextStyle.textStyleHeavy12
                        )
                    }
                }, supportingText = if (isError.isNotEmpty()) {
                    {
                        // Shows the message from the last failed apply, centred under the field.
                        Text(
                            text = isError,
                            modifier = Modifier.fillMaxWidth(),
                            color = FoodTheme.colorScheme.error,
                            textAlign = TextAlign.Center,
                            style = FoodTheme.typography.labelMedium
                        )
                    }
                } else null,
                singleLine = true
            )
            // The list takes the remaining height. Its vertical content padding keeps the first
            // and last cards away from the field and from the bottom edge.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = padding24),
                verticalArrangement = Arrangement.spacedBy(size16)
            ) {
                // Items have no key, so each card's remembered state (expanded details, clicked)
                // is tied to its position in the list. Every card receives the same shared
                // isLoading value.
                items(couponsData) { coupon ->
                    Coupon(couponData = coupon, isLoading) {
                        // A card applies its own code and ignores whatever is typed in the field.
                        viewModel.applyCoupon(coupon.code)
                    }
                }
            }
        }
    }
}

/**
 * Draws one coupon card. Elevation and an outline appear only when the coupon is available. The
 * apply button calls onButtonClick only for a coupon that is not yet applied.
 */
@Composable
fun Coupon(couponData: CouponData, isApiLoading: Boolean, onButtonClick: () -> Unit) {
    // An unavailable coupon gets the default card elevation and no border, so it looks flatter
    // than an available one.
    Card(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(horizontal = size16),
        elevation = if (couponData.isAvailable) CardDefaults.cardElevation(defaultElevation = elevation24)
        else CardDefaults.cardElevation(),
        border = if (couponData.isAvailable) BorderStroke(
            size1, color = FoodTheme.colorScheme.outlineVariant
        ) else null) {
        ConstraintLayout(
            modifier = Modifier
                .background(Color.White, RectangleShape)
                .fillMaxWidth()
                .padding(defaultPadding)
        ) {
            // Eight references are always created. The details and detailsBtn references are
            // placed only when the matching Text is composed.
            val (title, description, code, details, detailsBtn, applyBtn, divider, icon) = createRefs()
            // Expansion state belongs to each card and starts collapsed.
            var showDetails by remember { mutableStateOf(false) }
            // isClicked takes isApiLoading only on first composition. After that, remember keeps
            // its own value, which changes only when the button is tapped.
            var isClicked by remember { mutableStateOf(isApiLoading) }

            // Stretches the element from the parent's start up to the divider's start.
            fun ConstrainScope.fillConstraintWidth(divider: ConstrainedLayoutReference): ConstrainScope {
                start.linkTo(parent.start)
                end.linkTo(divider.start)
                // fillToConstraints makes the width equal to the space between the two links, so
                // long text wraps before the divider instead of running under the icon.
                width = Dimension.fillToConstraints
                return this
            }

            // The title sits at the top and its width stops at the divider.
            Text(
                text = couponData.title,
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    fillConstraintWidth(divider)
                },
                style = FoodTheme.typography.headlineMedium
            )
            // The description is drawn in the secondary colour for an available coupon and in the
            // error colour otherwise.
            Text(
                text = couponData.description,
                modifier = Modifier
                    .constrainAs(description) {
                        top.linkTo(title.bottom)
                        fillConstraintWidth(divider)
                    }
                    .padding(top = padding8),
                color = if (couponData.isAvailable) FoodTheme.colorScheme.secondary else FoodTheme.colorScheme.error,
                style = FoodTheme.typography.titleSmall
            )
            // Modifier order matters here. The first padding is outside the border and acts as a
            // gap below the description. The final padding4 is inside the grey rounded background,
            // around the code text.
            Text(
                text = couponData.code,
                modifier = Modifier
                    .constrainAs(code) { top.linkTo(description.bottom) }
                    .padding(top = padding8)
                    .border(1.dp, FoodTheme.colorScheme.outlineVariant, RoundedCornerShape(6.dp))
                    .background(CustomFoodColor.paleGrey, RoundedCornerShape(6.dp))
                    .padding(padding4),
                style = CustomFoodTextStyle.textStyleRegular10
            )
            // Both the details text and its toggle are composed only when the coupon has at least
            // one detail line.
            if (couponData.details.isNotEmpty()) {
                if (showDetails) {
                    Text(
                        text = buildAnnotatedString {
                            // Each detail becomes its own paragraph that starts with a bullet and
                            // two spaces. The 12.sp restLine indent pushes wrapped lines in so
                            // they sit under the text rather than under the bullet.
                            couponData.details.forEach { detail ->
                                withStyle(ParagraphStyle(textIndent = TextIndent(restLine = 12.sp))) {
                                    append('\u2022')
                                    append("  ")
                                    append(detail)
                                    append("\n")
                                }
                            }
                        },
                        modifier = Modifier
                            .constrainAs(details) {
                                top.linkTo(code.bottom)
                                fillConstraintWidth(divider)
                            }
                            .padding(start = padding8, top = defaultPadding),
                        style = FoodTheme.typography.labelMedium
                    )
                }
                // This toggle flips showDetails on click. It is anchored below the details when
                // they are expanded and below the code chip when they are collapsed.
                Text(
                    text = buildAnnotatedString {
                        // A tab separates the label from the inline chevron that follows.
                        append(
                            stringResource(if (showDetails) R.string.hide_details else R.string.show_details) + "\t"
                        )
                        // The "icon" id must match the key in the inlineContent map below, or the
                        // placeholder is left empty.
                        appendInlineContent("icon", "[icon]")
                    },
                    modifier = Modifier
                        .constrainAs(detailsBtn) { top.linkTo((if (showDetails) details else code).bottom) }
                        .padding(top = padding8)
                        .clickable { showDetails = !showDetails },
                    color = CustomFoodColor.midBlack,
                    inlineContent = mapOf(
                        "icon" to InlineTextContent(
                            Placeholder(FoodFontSize.font16, FoodFontSize.font16, PlaceholderVerticalAlign.Center)
                        ) {
                            // The chevron points up while the details are shown and down while
                            // they are hidden, matching the label text.
                            Icon(
                                painter = painterResource(
                                    if (showDetails) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down
                                ),
                                contentDescription = null,
                                tint = CustomFoodColor.midBlack
                            )
                        }
                    ),
                    style = CustomFoodTextStyle.textStyleHeavy12
                )
            }
            // The divider runs from the title's top to the toggle's bottom and sits just before
            // the icon. fillToConstraints stretches its height over that span, and the text
            // columns end at its start.
            VerticalDivider(
                modifier = Modifier
                    .padding(horizontal = defaultPadding, vertical = size4)
                    .constrainAs(divider) {
                        top.linkTo(title.top)
                        bottom.linkTo(detailsBtn.bottom)
                        end.linkTo(icon.start)
                        height = Dimension.fillToConstraints
                    }
            )
            // With both top and bottom linked, the icon is centred vertically between the title
            // and the toggle, against the card's end edge.
            Icon(
                painter = painterResource(R.drawable.ic_coupon_48dp),
                contentDescription = null,
                modifier = Modifier
                    .size(size48)
                    .constrainAs(icon) {
                        top.linkTo(title.top)
                        bottom.linkTo(detailsBtn.bottom)
                        end.linkTo(parent.end)
                    },
                tint = Color.Unspecified
            )
            // An applied coupon gets green colours. Otherwise the theme's secondary colour is used
            // on surfaceVariant.
            val contentColor =
                if (couponData.isApplied) CustomFoodColor.green else FoodTheme.colorScheme.secondary
            val containerColor =
                if (couponData.isApplied) CustomFoodColor.lightGreen else FoodTheme.colorScheme.surfaceVariant
            // The button is placed below the code chip when there are no details, and below the
            // toggle otherwise, so it never links to an unplaced reference. isAvailable and
            // isClicked are passed to FoodButton positionally.
            FoodButton(
                Modifier
                    .fillMaxWidth()
                    .then(
                        if (couponData.details.isEmpty()) Modifier.constrainAs(applyBtn) {
                            top.linkTo(code.bottom, margin = defaultPadding)
                        } else Modifier.constrainAs(applyBtn) {
                            top.linkTo(detailsBtn.bottom, margin = defaultPadding)
                        }
                    ),
                stringResource(if (couponData.isApplied) R.string.Applied else R.string.tap_to_apply).uppercase(),
                couponData.isAvailable,
                FoodButtonDefaults.buttonColors(containerColor, contentColor),
                isClicked
            ) {
                // Taps on an applied coupon do nothing. Otherwise the click is forwarded and
                // isClicked stays true for as long as this card stays composed.
                if (!couponData.isApplied) {
                    onButtonClick.invoke()
                    isClicked = true
                }
            }
        }
    }
}

/**
 * The preview renders a single available, unapplied coupon with two detail lines on a Pixel 4
 * frame.
 */
@Preview(device = Devices.PIXEL_4)
@Composable
private fun CouponPreview() {
    FoodTheme {
        // isApiLoading is passed as false, so the preview starts with the button not clicked.
        Coupon(
            CouponData(
                code = "Winter30",
                title = "20% OFF ON WINTER SALE ",
                details = listOf(
                    "Get 10% off your purchase.", "Valid until February 16, 2022."
                ),
                description = "Get 20% off your purchase with WINTER10. " + "It’s the best offer in town, don’t miss it!",
                minOrderAmount = 5000,
                isAvailable = true,
                isApplied = false
            ), false
        ) {}
    }
}
