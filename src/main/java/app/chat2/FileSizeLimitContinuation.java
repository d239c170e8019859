package app.chat2;

import android.app.Activity;

import app.dialog.AlertDialogHelper;
import res.StringIds;
import ui.ChatSessionState;

public final class FileSizeLimitContinuation extends tj.i_2 implements ak.e_2 {
    public FileSizeLimitContinuation(int arity, rj.f_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final rj.f_2 create(Object obj, rj.f_2 continuation) {
        // Arity is always 2 here, whatever arity this instance was built with.
        return new FileSizeLimitContinuation(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Unlike the sibling bodies, this returns invokeSuspend's own result, which is null when
        // no activity is present.
        return ((FileSizeLimitContinuation) create(obj, (rj.f_2) continuation)).invokeSuspend(nj.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        nj.q_2 unit;
        // The size-limit alert appears only while ChatSessionState holds a current activity.
        Activity activity = ChatSessionState.currentActivity;
        if (activity != null) {
            String string = activity.getString(StringIds.mobilisten_file_upload_size_limit_exceeded);
            AlertDialogHelper.showAlertDialog(activity, string, activity.getString(StringIds.mobilisten_common_okay), null, 244);
            unit = nj.q_2.a;
        } else {
            unit = null;
        }
        return unit;
    }
}
