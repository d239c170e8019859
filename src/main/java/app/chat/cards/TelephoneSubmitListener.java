/*
 * On submit, reads the country code and number from the holder's cardData and checks the pair
 * against a phone pattern. A match is sent through the ChatFragment and clears the stored values;
 * a miss, like missing input, shows the card's error.
 */
package app.chat.cards;

import android.view.View;

import app.model.MessageType;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TelephoneSubmitListener implements View.OnClickListener {
    public final Message message;
    public final PhoneInputCardHolder holder;

    public TelephoneSubmitListener(final PhoneInputCardHolder phoneInputCardHolder, final Message message) {
        this.holder = phoneInputCardHolder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = null;
        String countryCode = null;
        Hashtable<String, String> data = holder.cardData.values;
        if (data != null) {
            phoneNumber = data.get("value");
            countryCode = data.get("ccode");
        }

        // A missing table, a null or blank number, or a missing country code all show the error
        // without checking the pattern.
        if (phoneNumber != null && phoneNumber.trim().length() > 0 && countryCode != null) {
            Pattern p = Pattern.compile("((?:\\+?\\d{1,3}[-. ]*)?(?:[(]?\\d{3}[-. )]*\\d{3}[-. ]*\\d{4,5}(?: *x\\d+)?|\\d{8,11}))"); // regex for phone number
            // Code and number are matched with no space between them. "+1" and "5551234567" give
            // "+15551234567", which the first alternative accepts as +1, 555, 123 and 4567.
            Matcher m = p.matcher(countryCode.trim() + phoneNumber.trim());
            if (m.matches()) {
                // The sent text has a space between code and number, such as "+1 5551234567". The
                // holder's actionHandler must be a ChatFragment, or the cast below throws.
                String submission = countryCode.trim() + " " + phoneNumber.trim();
                ((ChatFragment) holder.actionHandler).sendUserMessage(submission, MessageType.WidgetInputTelephone, submission, null);
                holder.cardData.values = null;
            } else {
                holder.setErrorVisible(message.getMeta(), true);
            }
        } else {
            holder.setErrorVisible(message.getMeta(), true);
        }
    }
}
