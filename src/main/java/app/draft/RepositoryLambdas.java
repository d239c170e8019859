package app.draft;

import android.app.Application;

import app.context.AppContextProvider;
import app.json.JsonUtil;

import kotlin.jvm.functions.Function0;

/**
 * The lazy values of ConversationRepository: the application's content resolver (null before the
 * application is known) and the Gson that serialises last messages.
 */
public final class RepositoryLambdas implements Function0<Object> {
    static final RepositoryLambdas CONTENT_RESOLVER = new RepositoryLambdas(0);
    static final RepositoryLambdas GSON = new RepositoryLambdas(1);

    /** Called with the conversation r_2 fetched after a chat-status event: the chat screen reloads that chat. */
    public static final kotlin.jvm.functions.Function1<Object, kotlin.Unit> CHAT_STATUS_CALLBACK = conversation -> {
        Object chatId = conversation instanceof java.util.Map ? ((java.util.Map<?, ?>) conversation).get("chat_id") : null;
        Application application = AppContextProvider.getApplication();
        if (application != null) {
            android.content.Intent intent = new android.content.Intent("receivelivechat");
            intent.putExtra("message", "refreshchat");
            intent.putExtra("chid", chatId != null ? chatId.toString() : null);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
        }
        return kotlin.Unit.INSTANCE;
    };

    private final int kind;

    private RepositoryLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            Application application = AppContextProvider.getApplication();
            return application != null ? application.getContentResolver() : null;
        }
        return JsonUtil.gson;
    }
}
