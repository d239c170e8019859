/*
 * Suspend lambda that prepares an attachment preview. It computes the file size from the URI, then
 * launches a separate coroutine in the fragment's lifecycle scope that shows an
 * ImagePreviewCoroutine. It returns Unit right after launching and does not wait for the preview.
 */
package app.chat2;

import android.net.Uri;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.InputStream;

public final class SendAttachmentLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri $uri;
    public final ChatFragment this$0;
    /**
     * The stream is handed on unread and is not closed here.
     */
    public final InputStream stream;
    public final String name;
    public final String mimeType;

    public SendAttachmentLambda(ChatFragment chatFragment, String name, String mimeType, InputStream inputStream, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
        this.name = name;
        this.mimeType = mimeType;
        this.stream = inputStream;
        this.$uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies every captured value into the new instance and drops the incoming value, since
        // the body never reads it.
        return new SendAttachmentLambda(this.this$0, this.name, this.mimeType, this.stream, this.$uri, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SendAttachmentLambda) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        String name = this.name;
        String mimeType = this.mimeType;
        InputStream inputStream = this.stream;
        ChatFragment chatFragment = this.this$0;
        Uri uri = this.$uri;
        // Without a URI the size is 0 and getFileSize is not called.
        long fileSize = uri != null ? ChatFragment.Companion.getFileSize(chatFragment, uri) : 0L;
        int i = ChatFragment.MAX_ATTACHMENT_COUNT;
        chatFragment.getClass();
        // Launched with an empty extra context and default start, so it runs on the lifecycle
        // scope's dispatcher and is cancelled when that lifecycle is destroyed. The constructor
        // takes mimeType, stream, name in that order, unlike this class's fields.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(chatFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> new ImagePreviewCoroutine(chatFragment, mimeType, inputStream, name, fileSize).show(scope, c));
        return Unit.INSTANCE;
    }
}
