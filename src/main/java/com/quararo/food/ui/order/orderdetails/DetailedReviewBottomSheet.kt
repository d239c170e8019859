/*
 * Shows a bottom sheet where the user writes a detailed review of one order, attaching images
 * picked one at a time through the system photo picker and typing a message.
 * DetailedReviewBottomSheet owns both pieces of state: a snapshot list of picked image Uris and
 * the text field value. The list and the picker launcher go to UploadImagesBodyContent, which
 * shows the picked images and adds or removes entries. The text and the same list go to
 * BottomContent, whose button passes them with the order id to onSubmit and then calls onDismiss.
 * Because the picker result arrives later through the launcher callback and appends to that shared
 * list, the image row updates by recomposition.
 */
package com.quararo.food.ui.order.orderdetails

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Direction
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodTextField
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.SystemBottomSpacer
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

/**
 * Hosts the review form in a FoodBottomSheetDialog without a drag handle and lays out the header,
 * image row, message field, character counter and submit bar from top to bottom.
 */
@Composable
fun DetailedReviewBottomSheet(
    modalSheetState: SheetState,
    orderId: String,
    onDismiss: () -> Unit,
    onSubmit: (orderId: String, message: String, images: SnapshotStateList<Uri>) -> Unit
)
{

    // Held with remember, so it survives recomposition but not a configuration change. This same
    // list object is later handed to onSubmit, so the caller receives the live list rather than a
    // snapshot of it.
    val selectedImages = remember { mutableStateListOf<Uri>() }
    // The picker returns null when the user backs out without choosing, and the let skips that
    // case. Choosing the same image twice adds the same Uri twice.
    val singlePhotoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri -> uri?.let { selectedImages.add(it) } }
    )

    val contentPadding = PaddingValues(
        top = CustomFoodPadding.defaultPadding
    )

    FoodBottomSheetDialog(
        modalSheetState = modalSheetState,
        contentPadding = contentPadding,
        onDismiss = onDismiss,
        dragHandle = null
    ) {

        HeaderContent()
        UploadImagesBodyContent(selectedImages, singlePhotoPickerLauncher)
        // Starts as an empty value each time this content enters composition, so reopening the
        // sheet begins with a blank message.
        var textField by remember { mutableStateOf(TextFieldValue()) }
        FoodTextField(
            value = textField,
            onValueChange = { textField = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .padding(top = CustomFoodPadding.defaultPadding),
            placeholder = {
                Text(
                    text = stringResource(id = R.string.describe_your_experience),
                    style = FoodTheme.typography.labelLarge
                )
            },
            maxLength = 500
        )

        // Counter formatted from the current text length: after typing "Great food" the argument
        // is 10. It recomposes on every keystroke because it reads textField.
        Text(
            text = stringResource(id = R.string._500_characters, textField.text.length),
            style = FoodTheme.typography.bodySmall,
            color = CustomFoodColor.midBlack,
            textAlign = TextAlign.End,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = CustomFoodPadding.padding8)
                .padding(horizontal = CustomFoodPadding.defaultPadding)
        )

        // Receives the latest textField value on each recomposition, so the submit button's state
        // follows the text as it is typed.
        BottomContent(
            onSubmit = onSubmit, orderId = orderId,
            textField = textField, onDismiss = onDismiss, selectedImages = selectedImages
        )

    }

}

/**
 * Sticky submit bar on an elevated, square-cornered card spanning the sheet's width.
 */
@Composable
private fun BottomContent(
    onSubmit: (orderId: String, message: String, images: SnapshotStateList<Uri>) -> Unit,
    orderId: String,
    textField: TextFieldValue,
    selectedImages: SnapshotStateList<Uri>,
    onDismiss: () -> Unit
) {

    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = CustomFoodPadding.defaultPadding),
        shape = RectangleShape,
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = CustomFoodElevation.defaultElevation),
    ) {
        // Kotlin's uppercase() ignores the device locale, so the label is converted the same way
        // in every language setting.
        val submit = stringResource(R.string.submit).uppercase()
        // The third argument is true only when the message has at least one character; a message
        // of only spaces still counts as non-empty. The image list plays no part in this check, so
        // images alone never make it true. In onClick, onSubmit runs before onDismiss, so the
        // caller has the order id, text and images before the sheet is asked to close.
        FoodButton(
            Modifier
                .fillMaxWidth(1f)
                .padding(
                    horizontal = CustomFoodPadding.defaultPadding,
                    vertical = CustomFoodPadding.padding12
                ),
            submit,
            textField.text.isNotEmpty(),
            onClick = {
                onSubmit(orderId, textField.text, selectedImages)
                onDismiss()
            }
        )
        SystemBottomSpacer()
    }

}

/**
 * Renders the "upload images" title, a horizontal row holding an add tile followed by thumbnails
 * of the picked images, and a dotted separator below.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun UploadImagesBodyContent(
    selectedImages: SnapshotStateList<Uri>,
    singlePhotoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) {
    Text(
        text = stringResource(id = R.string.upload_images),
        style = FoodTheme.typography.titleMedium,
        color = FoodTheme.colorScheme.onSurface,
        modifier = Modifier
            .padding(
                horizontal = CustomFoodPadding.defaultPadding,
                vertical = CustomFoodPadding.padding24
            )
    )

    LazyRow(
        modifier = Modifier
            .padding(horizontal = CustomFoodPadding.defaultPadding),
        horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding8),
        content = {
            // The add-photo tile is offered until six images are picked
            if (selectedImages.size < 6) {
                // Placed before the thumbnails, so the add tile always sits at the left end while
                // it is shown. At five images it is still offered; the sixth pick hides it, which
                // limits the list to six images.
                item {
                    val contentPadding = PaddingValues(0.dp)
                    // Each press asks the photo picker for a single image and restricts it to
                    // images, not video. The result goes to the launcher's callback in the parent,
                    // not here.
                    OutlinedButton(
                        modifier = Modifier
                            .size(CustomFoodDimension.size56),
                        border = BorderStroke(
                            CustomFoodDimension.size1,
                            FoodTheme.colorScheme.secondary
                        ),
                        contentPadding = contentPadding,
                        shape = FoodTheme.shapes.large,
                        onClick = {
                            singlePhotoPickerLauncher.launch(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            )
                        },
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = FoodTheme.colorScheme.surfaceVariant
                        ),
                        content = {
                            Icon(
                                imageVector = ImageVector.vectorResource(R.drawable.ic_cam_room),
                                tint = Color.Unspecified,
                                contentDescription = null
                            )
                        }
                    )
                }
            }

            items(selectedImages) { imageUri ->
                Box(
                    modifier = Modifier
                        .size(CustomFoodDimension.size60),
                    content = {
                        GlideImage(
                            model = imageUri,
                            contentDescription = null,
                            modifier = Modifier
                                .size(CustomFoodDimension.size56)
                                .clip(FoodTheme.shapes.large),
                            contentScale = ContentScale.FillBounds,
                            loading = placeholder(R.drawable.ic_place_holder)
                        )
                        Icon(
                            modifier = Modifier
                                .clickableDebounce {
                                    // SnapshotStateList.remove drops the first element equal to
                                    // this Uri. If the same image was picked twice, tapping either
                                    // cross removes the earlier copy, and the row recomposes
                                    // without the add tile's limit being reached.
                                    selectedImages.remove(imageUri)
                                }
                                .align(Alignment.TopEnd),
                            painter = painterResource(R.drawable.ic_clear_red_24dp),
                            tint = Color.Unspecified,
                            contentDescription = null
                        )
                    }
                )
            }
        }
    )

    // A full-width separator one unit high, painted with a dotted shape as its background instead
    // of a solid line.
    Spacer(
        modifier = Modifier
            .padding(
                horizontal = CustomFoodPadding.defaultPadding,
                vertical = CustomFoodPadding.padding24
            )
            .background(
                color = FoodTheme.colorScheme.outlineVariant,
                shape = DottedShape(CustomFoodDimension.size8, Direction.Horizontal)
            )
            .height(CustomFoodDimension.size1)
            .fillMaxWidth(1f)
    )

}

/**
 * Title text followed by a divider, shown at the top of the sheet.
 */
@Composable
private fun HeaderContent() {
    Text(
        text = stringResource(id = R.string.detailed_reveiw),
        style = FoodTheme.typography.titleLarge,
        color = FoodTheme.colorScheme.onSurface,
        modifier = Modifier
            .padding(horizontal = CustomFoodPadding.defaultPadding)
            .padding(bottom = CustomFoodPadding.defaultPadding)
    )

    HorizontalDivider()
}

/**
 * Preview renders only an empty Column inside the theme, so it shows none of the review sheet's
 * content.
 */
@Preview(name = "ORDER_STATUS")
@Composable
private fun DetailedReviewContentPreview() {
    FoodTheme {
        Column {

        }
    }
}
