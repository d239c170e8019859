/*
 * Reads this process's own log lines with logcat and then runs ShowRequestLogDialogCoroutine on
 * the main dispatcher with the lines it collected. It is a hand-built suspend lambda, so label
 * records how far it has run. The first pass reads the log and switches context, and a resume
 * after suspension only returns Unit.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the app's own log lines from logcat (on the dispatcher it is launched on) and shows them in the
 * request-log dialog on the main thread, where the visitor chooses whether to send them.
 */
public final class LogcatUploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment fragment;
    /**
     * 0 before the read, and 1 once the dialog step has been started.
     */
    private int label;

    public LogcatUploadCoroutine(ChatFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    /**
     * Each launch gets a fresh instance carrying the same fragment, so label starts at 0.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogcatUploadCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LogcatUploadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed result is a failure, its exception is rethrown here.
        CoroutineUtils.throwOnFailure(obj);
        if (label == 0) {
            ArrayList<String> lines = new ArrayList<>();
            try {
                // -d dumps the current buffer and exits, so the read loop ends. --pid keeps only
                // this process's lines, and -v time prefixes each line with its time.
                Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time", "--pid=" + android.os.Process.myPid()});
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    // Each line keeps its break: the uploader joins them without a separator.
                    lines.add(line + "\n");
                }
                reader.close();
            } catch (java.io.IOException e) {
                com.zoho.livechat.android.utils.LiveChatUtil.log(e);
            }
            // Set before the suspending call, so a resume skips the read and returns Unit.
            label = 1;
            Object result = BuildersKt.withContext(Dispatchers.getMain(), new ShowRequestLogDialogCoroutine(fragment, lines, null), this);
            // If withContext suspended, the marker is returned and the coroutine resumes later at
            // the top with label 1.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) return result;
        }
        return Unit.INSTANCE;
    }
}
