/*
 * The resolved File, or null, becomes the coroutine's result: invoke returns whatever
 * invokeSuspend returns, and create builds a fresh instance of arity 2 that carries no state.
 * Which lookup is used depends only on the device's API level.
 */
package app.chat2;

import android.os.Build;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.zoho.livechat.android.utils.k0_2;
import com.zoho.livechat.android.utils.CoroutineUtils;
import com.zoho.livechat.android.utils.s_2;

/**
 * Coroutine body that turns the shared k0_2.i into a File; it takes nothing from the scope
 * it runs in.
 */
public final class UriFileResolver extends SuspendLambda implements Function2<Object, Object, Object> {

    public UriFileResolver(int i, Continuation completion) {
        super(i, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new UriFileResolver(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UriFileResolver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(result);
        File attachmentFile;
        // From API level 24, s_2.getFileNameFromUri gets a file name from k0_2.i and
        // getFileFromDisk looks the file up by that name; below 24, the Uri's path is used
        // directly.
        if (Build.VERSION.SDK_INT >= 24) {
            s_2 fileNameUtil = s_2.INSTANCE;
            attachmentFile = fileNameUtil.getFileFromDisk(fileNameUtil.getFileNameFromUri(k0_2.i));
        } else {
            // k0_2.i is read when the body runs, so it must be set by then; if it is null, getPath
            // throws here.
            String path = k0_2.i.getPath();
            // A Uri without a path yields null, which becomes the coroutine's result.
            attachmentFile = path != null ? new File(path) : null;
        }
        return attachmentFile;
    }
}
