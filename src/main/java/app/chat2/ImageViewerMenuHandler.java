/*
 * Handles the image viewer's toolbar menu and the result of its storage permission request.
 * onMenuItemClick takes the file on the pager's current page from the view model's image list,
 * then either shares it on a new thread or saves it. Below API level 29, saving first requests
 * WRITE_EXTERNAL_STORAGE when it is not granted. onActivityResult runs when that request returns:
 * it saves viewer.imageFile if permission was given, or passes the denial text to i0_2.e.
 */
package app.chat2;

import android.content.Context;
import android.os.Build;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zoho.livechat.android.modules.messages.ui.ImageViewerViewModel;
import com.zoho.livechat.android.utils.i0_2;

import app.chat.FileInfo;
import kotlinx.coroutines.flow.StateFlow;
import app.imageloader.ImageLoader;
import app.imageloader.ShareImageTask;
import app.resources.StringRes;
import app.resources.ViewIds;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ImageViewerMenuHandler implements ActivityResultCallback, androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {

    public final ImageViewerFragment viewer;

    public ImageViewerMenuHandler(ImageViewerFragment imageViewerFragment) {
        this.viewer = imageViewerFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Boolean isGranted = (Boolean) obj;
        int defaultIndex = ImageViewerFragment.DEFAULT_INDEX;
        ImageViewerFragment viewer = this.viewer;
        Intrinsics.checkNotNullParameter(viewer, "this$0");
        Intrinsics.checkNotNullExpressionValue(isGranted, "isGranted");
        // On grant this saves viewer.imageFile (assigned, for example, in ImageListUpdater), which
        // can differ from the file on the page that was current when the menu was tapped.
        if (isGranted) {
            Context context = viewer.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            String fileName = viewer.fileName;
            ImageLoader.saveImage(viewer.imageFile, null, context, fileName);
        } else {
            String string = viewer.getResources().getString(StringRes.livechat_permission_storagedenied);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026permission_storagedenied)");
            i0_2.e(0, string);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int defaultIndex = ImageViewerFragment.DEFAULT_INDEX;
        ImageViewerFragment viewer = this.viewer;
        Intrinsics.checkNotNullParameter(viewer, "this$0");
        ImageViewerViewModel viewModel = viewer.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // getCurrentItem must be a valid index into this list, or get throws.
        List images = (List) ((StateFlow) viewModel.images.getValue()).getValue();
        ViewPager imagePager = viewer.imagePager;
        if (imagePager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagePager");
            throw null;
        }
        File file = ((FileInfo) images.get(imagePager.getCurrentItem())).file;
        // Keep only the extension part of the file name when it has one
        String extension = viewer.fileName;
        // Without a dot, the whole name, for example photo, is passed on as the extension.
        if (StringsKt.contains(extension, ".", false)) {
            String fileName = viewer.fileName;
            // The search runs back from the last character, so photo.v2.png yields .png with the
            // dot included.
            extension = fileName.substring(StringsKt.lastIndexOf(fileName, ".", StringsKt.getLastIndex(fileName), false));
            Intrinsics.checkNotNullExpressionValue(extension, "this as java.lang.String).substring(startIndex)");
        }
        if (menuItem.getItemId() == ViewIds.share_image) {
            Context context = viewer.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            DrawableCrossFadeFactory cacheFactory = ImageLoader.INSTANCE.getFadeTransition();
            // Sharing runs on a new plain Thread, so the menu callback returns straight away while
            // ShareImageTask works.
            new Thread(new ShareImageTask(file, null, context, extension)).start();
        } else if (menuItem.getItemId() == ViewIds.download_image) {
            // From API level 29, no permission is requested and the file is saved directly below.
            if (Build.VERSION.SDK_INT < 29) {
                // The flag is set before the permission check, so it is true both when the request
                // is launched and when saving goes ahead at once.
                viewer.downloadPending = true;
                if (ContextCompat.checkSelfPermission(viewer.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    viewer.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                    // Saving is left to onActivityResult once the user answers the request.
                    return false;
                }
            }
            Context context = viewer.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            ImageLoader.saveImage(file, null, context, viewer.fileName);
        }
        // Returns false for every item, including ids it does not handle.
        return false;
    }
}
