package app.callbacks;

import app.article.DateTimeField;
import app.article.TimeslotFragment;
import app.ui.DispatchingClickListener;
import chat.callbacks.DataCallback;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Map;

/**
 * Data callbacks chosen by type. 27: the timezone picked in the TimezoneFragment that a TimeslotFragment's
 * DispatchingClickListener opened becomes the timeslot's timezone, shown as "gmt name"; 16: the same for a
 * DateTimeField's. The other types' bodies are not known from the tree; they throw.
 */
public final class DispatchingCallback implements DataCallback {
    public final Object owner;
    public final int type;

    public DispatchingCallback(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onData(Map data) {
        if (type == 16) {
            ((DateTimeField) ((DispatchingClickListener) owner).target).setTimezone(data);
            return;
        }
        if (type != 27) throw new UnsupportedOperationException("DispatchingCallback type " + type);
        TimeslotFragment fragment = (TimeslotFragment) ((DispatchingClickListener) owner).target;
        fragment.timezoneInfo = data;
        fragment.timezoneText.setText(LiveChatUtil.getString(data.get("gmt")) + " " + LiveChatUtil.getString(data.get("name")));
    }
}
