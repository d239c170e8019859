/*
 * Runs a one-step suspend block that opens a camera app to take a photo into a fresh file, and
 * falls back to permission handling when the launch is refused. invokeSuspend names the file from
 * PendingIdRegistry.nextId(), recreates it empty, turns it into a content or file Uri by SDK
 * level, stores that Uri in k0_2.i and starts the capture for a result through the fragment's
 * activity. A missing camera app gives a toast; a SecurityException without the camera permission
 * leads either to the z_2.a dialog or to launching f0; other exceptions are only logged. With no
 * suspension point, invoke runs it all synchronously and returns Unit.
 */
package app.chat2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.resources.StringRes;
import androidx.core.content.ContextCompat;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import registry.PendingIdRegistry;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;

public final class CameraCaptureCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final ChatFragment fragment;
    
    public CameraCaptureCoroutine(final ChatFragment fragment, final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return (Continuation)new CameraCaptureCoroutine(this.fragment, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // create ignores the scope and copies only the fragment, so each invocation runs on a
        // fresh instance.
        final CameraCaptureCoroutine cameraCaptureCoroutine = (CameraCaptureCoroutine)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit unit = Unit.INSTANCE;
        cameraCaptureCoroutine.invokeSuspend(unit);
        return (Object)unit;
    }
    
    @Override
    public final Object invokeSuspend(Object fileFromDisk) {
        final ChatFragment fragment = this.fragment;
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumption result is a failure; invoke always passes Unit, so it passes
        // there.
        kotlin.ResultKt.throwOnFailure(fileFromDisk);
        try {
            final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // When nextId() returns 7 the file name is photo_7.jpg.
            final StringBuilder sb = new StringBuilder("photo_");
            sb.append(PendingIdRegistry.nextId());
            sb.append(".jpg");
            fileFromDisk = com.zoho.livechat.android.utils.s_2.INSTANCE.getFileFromDisk(sb.toString());
            // Deleting and then creating leaves an empty file at the path, so a leftover photo
            // with the same name is never handed to the camera app.
            if (((File)fileFromDisk).exists()) {
                ((File)fileFromDisk).delete();
            }
            ((File)fileFromDisk).createNewFile();
            Uri uri;
            // From API 24 a file Uri can't be shared with another app, so a FileProvider content
            // Uri is used; the authority is the package name plus .siqfileprovider, for example
            // com.example.app.siqfileprovider, and must match a declared provider or getUriForFile
            // throws.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(2);
                intent.addFlags(1);
                final Context context = fragment.getContext();
                if (context != null) {
                    final StringBuilder sb2 = new StringBuilder();
                    final Context context2 = fragment.getContext();
                    sb2.append((context2 != null) ? context2.getPackageName() : null);
                    sb2.append(".siqfileprovider");
                    uri = FileProvider.getUriForFile(context, sb2.toString(), (File)fileFromDisk);
                }
                else {
                    // Without a context no Uri is built, and null goes into both k0_2.i and the
                    // output extra.
                    uri = null;
                }
            }
            else {
                uri = Uri.fromFile((File)fileFromDisk);
            }
            // Assigned before the activity check, so k0_2.i holds the Uri even when no capture is
            // started.
            com.zoho.livechat.android.utils.k0_2.i = uri;
            intent.putExtra("output", uri);
            final ComponentActivity activity = fragment.getActivity();
            if (activity != null) {
                // Nothing starts when the fragment has no activity; the result comes back to the
                // activity under request code 1.
                activity.startActivityForResult(intent, 1);
            }
        }
        catch (ActivityNotFoundException ex) {
            // Raised when no installed app handles the capture intent.
            Toast.makeText(fragment.getActivity(), StringRes.livechat_messages_camera_notopen, 0).show();
        }
        catch (final SecurityException ex2) {
            // Handled only when the fragment has an activity and the camera permission is not
            // granted; otherwise the SecurityException is swallowed.
            if (fragment.getActivity() != null && ContextCompat.checkSelfPermission((Context)fragment.requireActivity(), "android.permission.CAMERA") != 0) {
                final int n = ChatFragment.MAX_ATTACHMENT_COUNT;
                if (fragment.getActivity() != null) {
                    boolean showSettingsDialog;
                    // A failure while checking z_2.a is logged and treated as false, so the code
                    // goes on to launch f0.
                    try {
                        showSettingsDialog = com.zoho.livechat.android.utils.z_2.a.contains("android.permission.CAMERA");
                    }
                    catch (Exception ex3) {
                        LiveChatUtil.log(ex3);
                        showSettingsDialog = false;
                    }
                    if (showSettingsDialog) {
                        final FragmentActivity activity2 = fragment.getActivity();
                        final Context activity3 = fragment.getActivity();
                        com.zoho.livechat.android.utils.z_2.a(activity2, 301, (activity3 != null) ? activity3.getString(StringRes.livechat_permission_camera) : null)
                                .setOnDismissListener(new DialogDismissListener(1, fragment));
                        // Returns early so f0 is not launched as well as the dialog.
                        return Unit.INSTANCE;
                    }
                    fragment.f0.launch("android.permission.CAMERA");
                }
            }
        }
        catch (Exception ex4) {
            // Any other failure, including file creation errors, is logged and the block still
            // returns Unit.
            LiveChatUtil.log(ex4);
        }
        return Unit.INSTANCE;
    }
}
