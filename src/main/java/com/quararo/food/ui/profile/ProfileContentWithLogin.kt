/*
 * Renders the logged-in profile screen as one LazyColumn. At the top is a header with the user's
 * stored name, phone and email over a rounded white panel. Below it come a fixed list of menu
 * buttons and a card showing the app version. Most menu taps go through handleMenuClick, which
 * maps the action to a ProfileNavScreen route and navigates. The logout entry instead sets a
 * remembered flag that opens a confirmation dialog. Confirming calls AuthViewModel.logout(), whose
 * result either shows an error toast or posts a LOGOUT event to the root event bus.
 */
package com.quararo.food.ui.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.ProfileMenu
import com.quararo.food.data.network.entity.ui.ProfileMenuAction
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodDialog
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.graph.ProfileNavScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.event.FoodEvent
import com.quararo.food.utilis.event.FoodEventBus
import com.quararo.food.utilis.event.FoodEventType
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.viewmodel.AuthViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Menu entries in display order, each built from an icon drawable, a title string, the action used
 * for routing, and an optional subtitle string. The logout entry is deliberately last: it is the
 * only one given a divider above it and a border, and it passes no subtitle, so it is drawn as a
 * single title line.
 */
private val menus =
    listOf(
        ProfileMenu(
            R.drawable.ic_profile_32dp,
            R.string.your_profile,
            ProfileMenuAction.PROFILE,
            R.string.view_or_change_your_profile_details,
        ),
        ProfileMenu(
            R.drawable.ic_yumzy_coins_32dp,
            R.string.yumzy_wallet,
            ProfileMenuAction.COIN,
            R.string.refer_friends_and_earn_rewards,
        ),
        ProfileMenu(
            R.drawable.ic_map_pin_32dp,
            R.string.manage_addresses,
            ProfileMenuAction.MANAGE_ADDRESS,
            R.string.share_edit_add_new_address,
        ),
        ProfileMenu(
            R.drawable.ic_gift_32dp,
            R.string.refer_earn_program,
            ProfileMenuAction.REFER_EARN,
            R.string.refer_and_earn_exciting_rewards,
        ),
        ProfileMenu(
            R.drawable.ic_scratch_gift_32dp,
            R.string.scratchcard_rewards,
            ProfileMenuAction.SCRATCHCARDS,
            R.string.check_your_scratchcard_rewards,
        ),
        ProfileMenu(
            R.drawable.ic_help_32dp,
            R.string.help_support,
            ProfileMenuAction.HELP,
            R.string.faqs_and_links,
        ),
        ProfileMenu(
            R.drawable.ic_setting_33dp,
            R.string.settings,
            ProfileMenuAction.SETTING,
            R.string.manage_your_account_settings,
        ),
        ProfileMenu(
            R.drawable.ic_logout_32dp,
            R.string.log_out,
            ProfileMenuAction.LOG_OUT,
        ),
    )

/**
 * Draws the white header backdrop, 200 units tall and full width, with only the bottom corners
 * rounded. The shadow is applied before the background and with the same shape, so the elevation
 * outline follows the rounded bottom edge instead of a plain rectangle.
 */
@Composable
private fun HeaderBackground() {
    Box(
        modifier =
            Modifier
                .height(CustomFoodDimension.size200)
                .fillMaxWidth()
                .shadow(
                    elevation = CustomFoodDimension.size16,
                    shape =
                        RoundedCornerShape(
                            bottomStart = CustomFoodDimension.size32,
                            bottomEnd = CustomFoodDimension.size32,
                        ),
                ).background(
                    color = Color.White,
                    shape =
                        RoundedCornerShape(
                            bottomStart = CustomFoodDimension.size32,
                            bottomEnd = CustomFoodDimension.size32,
                        ),
                ),
    )
}

/**
 * Shows a placeholder avatar next to a column of user details read straight from FoodUserManager
 * at composition time.
 */
@Composable
private fun HeaderContent() {
    Row(
        modifier = Modifier.padding(top = CustomFoodPadding.defaultPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_profile_image_placeholder),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        Column(
            verticalArrangement = Arrangement.Center,
        ) {
            // The name row is dropped entirely when the name is null or empty. The phone and email
            // rows below always stay visible, even with no value.
            FoodUserManager.name?.takeIf { it.isNotEmpty() }?.let { name ->
                Text(
                    modifier = Modifier.padding(start = CustomFoodPadding.padding24),
                    text = name,
                    style = FoodTheme.typography.headlineLarge,
                    color = FoodTheme.colorScheme.onSurface,
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    modifier =
                        Modifier
                            .padding(start = CustomFoodPadding.padding24, end = CustomFoodPadding.padding4)
                            .size(CustomFoodDimension.size16),
                    imageVector = Icons.Filled.Phone,
                    contentDescription = null,
                    tint = CustomFoodColor.bluishGrey,
                )
                Content(true) {
                    // orEmpty turns a missing phone number into blank text, so the phone icon
                    // still shows with nothing beside it. The email row below behaves the same
                    // way.
                    Text(text = FoodUserManager.phoneNo.orEmpty())
                }
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    modifier =
                        Modifier
                            .padding(start = CustomFoodPadding.padding24, end = CustomFoodPadding.padding4)
                            .size(CustomFoodDimension.size16),
                    imageVector = Icons.Filled.Email,
                    contentDescription = null,
                    tint = CustomFoodColor.bluishGrey,
                )
                Content(true) {
                    Text(text = FoodUserManager.email.orEmpty())
                }
            }
        }
    }
}

/**
 * Builds the whole logged-in profile list and owns the logout flow: the dialog flag, the
 * AuthViewModel instance, and the observation of its logout result.
 */
@Composable
fun ProfileContentWithLogin(navHostController: NavHostController) {
    val context = LocalContext.current
    // Plain remember keeps the dialog open across recompositions. It is not saved across
    // configuration changes or process death.
    var showLogoutConfirmDialog by remember { mutableStateOf(false) }
    // Koin supplies the AuthViewModel scoped to the current ViewModelStoreOwner, so the dialog's
    // logout call and the observer below act on the same instance.
    val model = koinViewModel<AuthViewModel>()
    // Only the logout row reads this value, to swap its trailing arrow for a spinner; the other
    // rows ignore it.
    val loading by model.loading.collectAsState()

    // Item order is fixed: header first, then one button per menu entry, then the version card.
    LazyColumn {
        item {
            ProfileHeader(navHostController)
        }
        items(menus) { item ->
            val isLogout = item.action == ProfileMenuAction.LOG_OUT
            if (isLogout) {
                // The divider is emitted inside the logout item itself, so it separates logout
                // from the entries above it and nothing else gets one.
                HorizontalDivider(
                    modifier =
                        Modifier.padding(
                            start = CustomFoodPadding.padding32,
                            top = CustomFoodPadding.defaultPadding,
                            end = CustomFoodPadding.padding32,
                        ),
                )
            }
            // Logout never triggers directly from a tap; it only raises the confirmation dialog.
            // Every other action is routed through handleMenuClick.
            Button(
                onClick = {
                    if (isLogout) showLogoutConfirmDialog = true else handleMenuClick(navHostController, item.action)
                },
                modifier =
                    Modifier
                        .padding(top = CustomFoodPadding.defaultPadding)
                        .padding(horizontal = CustomFoodPadding.defaultPadding)
                        .shadow(
                            elevation = CustomFoodDimension.size16,
                            shape = FoodTheme.shapes.large,
                            ambientColor = FoodTheme.colorScheme.outline,
                            spotColor = FoodTheme.colorScheme.outline,
                        ),
                shape = FoodTheme.shapes.large,
                colors = FoodButtonDefaults.outlinedButtonColors(Color.White),
                border =
                    if (isLogout) {
                        // Only the logout button gets an outline in the primary-container colour;
                        // the others rely on the shadow alone.
                        BorderStroke(
                            CustomFoodDimension.size1,
                            FoodTheme.colorScheme.primaryContainer,
                        )
                    } else {
                        null
                    },
                contentPadding = PaddingValues(CustomFoodPadding.defaultPadding),
            ) {
                Icon(
                    modifier = Modifier.padding(end = CustomFoodPadding.padding8),
                    painter = painterResource(item.icon),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
                // Entries without a subtitle get a single title line, coloured primary for logout
                // and onSurface otherwise. Entries with a subtitle take the two-line branch.
                if (item.description == null) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(item.name),
                        style = FoodTheme.typography.titleMedium,
                        color =
                            if (isLogout) {
                                FoodTheme.colorScheme.primary
                            } else {
                                FoodTheme.colorScheme.onSurface
                            },
                    )
                } else {
                    // The title and subtitle share one Text, separated by a newline. The span
                    // style applies labelMedium and midBlack to the subtitle only, overriding the
                    // titleMedium base style for that part.
                    Text(
                        modifier = Modifier.weight(1f),
                        text =
                            buildAnnotatedString {
                                append(stringResource(item.name))
                                append("\n")
                                withStyle(
                                    style =
                                        FoodTheme.typography.labelMedium
                                            .toSpanStyle()
                                            .copy(color = CustomFoodColor.midBlack),
                                ) {
                                    append(stringResource(item.description))
                                }
                            },
                        style = FoodTheme.typography.titleMedium,
                        color = FoodTheme.colorScheme.onSurface,
                    )
                }
                // The spinner appears only on the logout row and only while loading is true. Every
                // other row keeps its arrow regardless of loading.
                if (isLogout && loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(CustomFoodDimension.size16),
                        strokeWidth = CustomFoodDimension.size2,
                    )
                } else {
                    Icon(
                        modifier = Modifier.size(CustomFoodDimension.size16),
                        imageVector = Icons.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = CustomFoodColor.midBlack,
                    )
                }
            }
        }
        item {
            VersionDetails()
        }
    }

    // The dialog sits outside the LazyColumn, so it overlays the list instead of scrolling with
    // it. Its callback receives a Boolean: the flag is cleared either way, and only true starts
    // the logout.
    if (showLogoutConfirmDialog) {
        FoodDialog(
            stringResource(R.string.leaving),
            stringResource(R.string.are_you_sure_you_want_to_log_out),
            stringResource(R.string.logout),
            stringResource(R.string.no),
            onDismiss = {
                showLogoutConfirmDialog = false
                if (it) {
                    // Nothing is returned here. The outcome arrives through model.logout, which is
                    // observed further down.
                    model.logout()
                }
            },
        )
    }

    // Each logout result is folded into one of two branches. The error branch shows a toast with
    // the error's message and leaves the user on this screen. The success branch posts a LOGOUT
    // event on the root bus, where whatever listens reacts to the session ending.
    model.logout.observeAsStateLess {
        it.fold({ error ->
            context.showToast(error.message)
        }, {
            FoodEventBus.INSTANCE.rootEventBus.postValue(FoodEvent(FoodEventType.LOGOUT))
        })
    }
}

/**
 * Stacks the user details and the header menu on top of the rounded white backdrop.
 */
@Composable
private fun ProfileHeader(navHostController: NavHostController) {
    // Inside a LazyColumn item the height constraint is unbounded, so fillMaxSize in effect only
    // fills the width and the box's height wraps its children.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(color = Color.White, shape = RectangleShape),
    ) {
        // Box draws its children in order, so the backdrop is drawn first and the column after it
        // sits on top.
        HeaderBackground()

        Column(
            modifier =
                Modifier.padding(
                    horizontal = CustomFoodPadding.defaultPadding,
                ),
            verticalArrangement = Arrangement.Top,
        ) {
            HeaderContent()
            // The header menu sits directly under the name, phone and email rows, inside the same
            // horizontal padding.
            ProfileHeaderMenu(navHostController = navHostController)
        }
    }
}

/**
 * Shows the installed app's version name in an outlined pale card with an info icon and a light
 * green border.
 */
@Composable
fun VersionDetails() {
    val context = LocalContext.current
    OutlinedCard(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = CustomFoodPadding.defaultPadding),
        shape = FoodTheme.shapes.large,
        colors =
            CardDefaults.outlinedCardColors(
                containerColor = CustomFoodColor.paleGrey,
            ),
        border = BorderStroke(CustomFoodDimension.size1, CustomFoodColor.lightGreen),
    ) {
        Row(
            modifier = Modifier.padding(CustomFoodPadding.defaultPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                modifier = Modifier.padding(top = 4.dp),
                painter = painterResource(R.drawable.ic_info),
                contentDescription = "Info",
                tint = Color.Unspecified,
            )
            Content(true) {
                Text(
                    modifier =
                        Modifier.padding(
                            start = CustomFoodPadding.padding8,
                            top = CustomFoodPadding.padding4,
                        ),
                    text =
                        buildAnnotatedString {
                            withStyle(SpanStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold)) {
                                append("Version : ")
                            }
                            withStyle(SpanStyle(fontSize = 12.sp)) {
                                // The version is read from the package manager for this app's own
                                // package with flags 0. This lookup runs again every time this
                                // text is rebuilt.
                                append(context.packageManager.getPackageInfo(context.packageName, 0).versionName)
                            }
                        },
                )
            }
        }
    }
}

/**
 * Turns a menu action into a navigation call on the supplied controller. Example: COIN selects
 * ProfileNavScreen.YumzyCoins, and that screen's route is passed to navigate.
 */
private fun handleMenuClick(
    navHostController: NavHostController,
    action: ProfileMenuAction,
) {
    val route =
        when (action) {
            // Each branch here selects a ProfileNavScreen object; the route string is read only
            // once, after the when.
            ProfileMenuAction.PROFILE -> ProfileNavScreen.EditProfile
            ProfileMenuAction.COIN -> ProfileNavScreen.YumzyCoins
            ProfileMenuAction.MANAGE_ADDRESS -> ProfileNavScreen.ManageAddress
            ProfileMenuAction.REFER_EARN -> ProfileNavScreen.ReferAndEarn
            ProfileMenuAction.SCRATCHCARDS -> ProfileNavScreen.ScratchReward
            ProfileMenuAction.HELP -> ProfileNavScreen.HelpAndSupport
            ProfileMenuAction.SETTING -> ProfileNavScreen.Settings
            else -> return
        }.route
    // Uses the default navigate options, so each tap pushes a new destination onto the back stack;
    // repeated taps are not collapsed into one.
    navHostController.navigate(route)
}
