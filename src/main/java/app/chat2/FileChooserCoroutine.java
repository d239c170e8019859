/*
 * A coroutine body that opens the system chooser for the fragment's file intent so the user can
 * pick a file to upload. invoke makes a fresh copy through create, bound to the given
 * continuation, and runs it at once with Unit. The body never suspends and finishes in one pass.
 */
package app.chat2;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FileChooserCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ChatFragment fragment;

    public final Intent intent;

    public FileChooserCoroutine(Intent intent, ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = chatFragment;
        this.intent = intent;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ChatFragment chatFragment = this.fragment;
        return new FileChooserCoroutine(this.intent, chatFragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileChooserCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        ComponentActivity activity = this.fragment.getActivity();
        // Without an attached activity nothing is launched, and the body returns null rather than
        // Unit.
        if (activity != null) {
            // The chooser's result comes back to the activity's onActivityResult under request
            // code 0.
            activity.startActivityForResult(Intent.createChooser(this.intent, "Select a File to Upload"), 0);
            return Unit.INSTANCE;
        }
        return null;
    }
}
