/*
 * Suspend lambda that shows an alert saying the file upload size limit was exceeded, using the
 * activity held in ChatSessionState. create makes a fresh instance, and invoke runs its body and
 * returns the body's result.
 */
package app.chat2;

import android.app.Activity;

import app.dialog.AlertDialogHelper;
import app.resources.StringRes;
import ui.ChatSessionState;

public final class FileSizeLimitContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public FileSizeLimitContinuation(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The arity is always 2 here, whatever value the current instance was built with.
        return new FileSizeLimitContinuation(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FileSizeLimitContinuation) create(obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit unit;
        Activity activity = ChatSessionState.currentActivity;
        if (activity != null) {
            String string = activity.getString(StringRes.mobilisten_file_upload_size_limit_exceeded);
            AlertDialogHelper.INSTANCE.showAlertDialog(activity, string, activity.getString(StringRes.mobilisten_common_okay), null);
            unit = kotlin.Unit.INSTANCE;
        } else {
            // With no current activity no dialog appears, and the body returns null instead of
            // Unit.
            unit = null;
        }
        return unit;
    }
}
