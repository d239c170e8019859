package app.draft;

import android.app.Application;

import app.context.AppContextProvider;
import app.json.JsonUtil;

import kotlin.jvm.functions.Function0;

/**
 * The lazy values of ConversationRepository: the application's content resolver (null before the
 * application is known) and the Gson that serialises last messages.
 */
final class RepositoryLambdas implements Function0<Object> {
    static final RepositoryLambdas CONTENT_RESOLVER = new RepositoryLambdas(0);
    static final RepositoryLambdas GSON = new RepositoryLambdas(1);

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
