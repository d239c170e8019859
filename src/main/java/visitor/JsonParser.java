package visitor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.i0_2;

import datasource.VisitorLocalDataSource;
import cache.VisitorInfoCache;
import kotlin.Result;
import repository.VisitorRepository;

/** The visitor's details as the app and the pre-chat form set them: custom information, phone and email. */
public final class JsonParser {
    private JsonParser() {
    }

    /** Sets one entry of the visitor's custom information, sent with the visitor's conversations. */
    public static void addInfo(String key, String value) {
        VisitorRepository repository = (VisitorRepository) i0_2.c.getValue();
        VisitorLocalDataSource localDataSource = repository.localDataSource;
        ((VisitorInfoCache) localDataSource.cache.getValue()).customInfo.put(key, value);
    }

    /** Sets the visitor's phone ("livechatphone"). */
    public static void savePhone(String phone) {
        Application application = MobilistenInitProvider.application;
        if (application == null) return;
        SharedPreferences preferences = application.getSharedPreferences("siq_session", Context.MODE_PRIVATE);
        preferences.edit().putString("livechatphone", phone).apply();
    }

    /** Sets the visitor's phone, as {@link #savePhone(String)} (the pre-chat form's phone field). */
    public static void setVisitorPhone(String phone) {
        savePhone(phone);
    }

    /** Sets the visitor's email ("livechatemail"), which the pre-chat form and the conversations read back. */
    public static void setVisitorEmail(String email) {
        Application application = MobilistenInitProvider.application;
        if (application == null) return;
        SharedPreferences preferences = application.getSharedPreferences("siq_session", Context.MODE_PRIVATE);
        preferences.edit().putString("livechatemail", email).apply();
    }

    /** The visitor's email set by {@link #setVisitorEmail(String)}; null when none. */
    public static String getEmail() {
        Application application = MobilistenInitProvider.application;
        return application == null ? null : application.getSharedPreferences("siq_session", Context.MODE_PRIVATE).getString("livechatemail", null);
    }

    /** Logs the failure a result holds (a value made by ResultKt.createFailure); a success is ignored. */
    public static void checkResult(Object result) {
        if (result instanceof Result.Failure) {
            LiveChatUtil.log(((Result.Failure) result).exception);
        }
    }
}
