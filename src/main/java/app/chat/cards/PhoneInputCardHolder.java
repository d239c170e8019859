/*
 * Renders a chat message that asks for a phone number, and keeps the partly typed number across
 * rebinds. The constructor looks up and styles the views once. bindMessage then fills the text and
 * image, and shows the input row only for the last message of a chat in certain statuses that
 * carries an input card. The number is restored from cardData.values first, else from the card's
 * prefilled value and code, else left empty with a code from getDefaultCountryCode. onTextChanged
 * writes each edit and the current code back to cardData.values, and afterTextChanged hides the
 * error that setErrorVisible shows.
 */
package app.chat.cards;

import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.callbacks.CardActionListener;
import chat.callbacks.ChatActionHandler;
import app.widget.ValueMap;
import app.message.MessageUtils;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import countries.JsonParser;
import app.util.ViewUtils;
import app.dispatch.TextViewUtils;
import app.imageloader.ImageLoader;
import app.json.JsonUtil;
import app.resources.ColorRes;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.view.ColorUtils;

import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Chat card that asks for a phone number, with a country code picker and send button. It also acts
 * as the field's TextWatcher, mirroring each edit into cardData.values so a later bind can
 * restore what was typed.
 */
public final class PhoneInputCardHolder extends BaseChatViewHolder implements TextWatcher {
    public final ImageView cardImage;
    public final EditText phoneEdit;
    public final RelativeLayout sendButton;
    public final TextView phoneText;
    public final LinearLayout countryCodeLayout;
    public final TextView countryCodeText;
    public final TextView flexTimeView;
    public final ConstraintLayout phoneContainer;
    public final ImageView countryDropdown;
    public final TextView errorView;
    public final ChatActionHandler chatActionHandler;
    public final TextView timeView;
    /**
     * Holds the typed number under the keys value and ccode. bindMessage reads it before any card
     * prefill, and onTextChanged rewrites it on every edit.
     */
    public final ValueMap cardData;
    public final CardActionListener actionListener;
    /**
     * Row with the code picker, the number field and the send button. It is hidden unless
     * bindMessage decides the card still accepts input.
     */
    public final LinearLayout inputParent;

    public PhoneInputCardHolder(ConstraintLayout quickRepliesLayout, boolean z, ChatActionHandler chatActionHandler, ValueMap inputCardData, CardActionListener cardActionListener) {
        super(quickRepliesLayout, z);
        this.chatActionHandler = chatActionHandler;
        this.cardData = inputCardData;
        this.actionListener = cardActionListener;
        this.phoneContainer = (ConstraintLayout) quickRepliesLayout.findViewById(ViewIds.siq_chat_card_type_input_phone);
        // The card is set to the widest allowed card width here. bindMessage later caps it again
        // through setMaxWidth, depending on what the message shows.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.phoneContainer.getLayoutParams();
        layoutParams.width = BaseChatViewHolder.maxCardWidth();
        this.phoneContainer.setLayoutParams(layoutParams);
        this.cardImage = (ImageView) quickRepliesLayout.findViewById(ViewIds.siq_chat_card_image);
        this.phoneText = (TextView) quickRepliesLayout.findViewById(ViewIds.siq_input_phone_card_text);
        this.phoneText.setTypeface(ViewUtils.regularTypeface);
        BaseChatViewHolder.styleMessageText(this.phoneText);
        this.countryCodeLayout = (LinearLayout) quickRepliesLayout.findViewById(ViewIds.siq_chat_card_input_ccode);
        this.countryCodeText = (TextView) quickRepliesLayout.findViewById(ViewIds.siq_chat_card_input_ccode_text);
        this.countryCodeText.setTypeface(ViewUtils.regularTypeface);
        this.countryDropdown = (ImageView) quickRepliesLayout.findViewById(ViewIds.siq_chat_card_input_ccode_dropdown);
        this.phoneEdit = (EditText) quickRepliesLayout.findViewById(ViewIds.siq_chat_card_input_phone_edittext);
        this.phoneEdit.setBackground(ColorUtils.createRoundedBackground(ColorUtils.getColor(this.phoneEdit.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), ViewUtils.dpToPx(4.0f), 0, 0));
        this.phoneEdit.setTypeface(ViewUtils.regularTypeface);
        this.inputParent = (LinearLayout) quickRepliesLayout.findViewById(ViewIds.siq_chat_card_input_phone_parent);
        this.sendButton = (RelativeLayout) quickRepliesLayout.findViewById(ViewIds.siq_chat_card_input_send_button);
        this.errorView = (TextView) quickRepliesLayout.findViewById(ViewIds.siq_chat_card_input_errorview);
        this.errorView.setTypeface(ViewUtils.regularTypeface);
        this.flexTimeView = (TextView) quickRepliesLayout.findViewById(ViewIds.siq_flex_input_phone_timetextview);
        this.flexTimeView.setTypeface(ViewUtils.regularTypeface);
        this.timeView = (TextView) quickRepliesLayout.findViewById(ViewIds.siq_input_phone_timetextview);
        this.timeView.setTypeface(ViewUtils.regularTypeface);
    }

    @Override
    public final void bindMessage(SalesIQChat salesIQChat, Message message) {
        boolean z;
        super.bindMessage(salesIQChat, message);
        TextViewUtils.setFormattedText(this.phoneText, message.getMessage(), leftAligned);
        ImageView imageView = this.countryDropdown;
        imageView.setColorFilter(ColorUtils.getColor(imageView.getContext(), ColorRes.siq_dropdown_downarrow_iconcolor));
        // The image is shown only when the message has meta, a display card and a card image.
        // Without one, z starts true, so the card may still get the full width.
        if (message.getMeta() == null || message.getMeta().getDisplayCard() == null || MessageUtils.getCardImage(message) == null) {
            this.cardImage.setVisibility(8);
            z = true;
        } else {
            this.cardImage.setVisibility(0);
            ImageLoader.loadImageScaled(this.cardImage, message.getMeta().getDisplayCard().getImage(), 12.0f);
            z = false;
        }
        // The click listener is attached even when the image is hidden.
        this.cardImage.setOnClickListener(new ClickDispatcher(11, this, message));
        // Input is offered only for the last message, only while the chat status is 2, 5 or 6, and
        // only if meta has an input card. Otherwise the whole input row is removed with GONE (8).
        if (!message.isLastMessage() || !(salesIQChat.getStatus() == 2 || salesIQChat.getStatus() == 6 || salesIQChat.getStatus() == 5) || message.getMeta() == null || message.getMeta().getInputCard() == null) {
            this.inputParent.setVisibility(8);
        } else {
            this.inputParent.setVisibility(0);
            String placeholder = message.getMeta().getInputCard().getPlaceholder();
            EditText editText = this.phoneEdit;
            editText.setHint(placeholder);
            // Values typed earlier take priority over the card's prefilled data, so a rebind keeps
            // the user's edits.
            Hashtable hashtable = this.cardData.values;
            String savedValue;
            String savedCountryCode;
            if (hashtable != null) {
                savedValue = (String) hashtable.get("value");
                savedCountryCode = (String) hashtable.get("ccode");
            } else {
                savedCountryCode = null;
                savedValue = null;
            }
            List countryList = JsonParser.getCountryList();
            // An empty saved value counts as none and falls through to the prefill branch. A
            // restored value puts the cursor at the end of the text, and a missing saved code
            // leaves the picker text empty.
            if (savedValue != null && savedValue.length() > 0) {
                editText.setText(savedValue);
                editText.setSelection(editText.getText().toString().length());
                this.countryCodeText.setText(savedCountryCode);
            } else if (message.getMeta() != null && message.getMeta().getInputCard() != null && (message.getMeta().getInputCard().getValue() != null || message.getMeta().getInputCard().getCountryCode() != null)) {
                // The prefill replaces cardData.values with a new table that holds only the fields
                // the card supplies.
                Hashtable newValues = new Hashtable<>();
                String value = message.getMeta().getInputCard().getValue();
                if (value != null) {
                    // Strip the country code from a prefilled number
                    if (message.getMeta().getInputCard().getCountryCode() != null && value.contains(message.getMeta().getInputCard().getCountryCode())) {
                        // replace removes every occurrence of the code, not just a leading one.
                        // For example, the value +919876543210 with the code +91 becomes
                        // 9876543210.
                        value = value.replace(message.getMeta().getInputCard().getCountryCode(), "");
                    }
                    newValues.put("value", value);
                }
                String countryCode;
                if (message.getMeta().getInputCard().getCountryCode() != null) {
                    newValues.put("ccode", message.getMeta().getInputCard().getCountryCode());
                    countryCode = message.getMeta().getInputCard().getCountryCode();
                } else {
                    // Without a prefilled code, a code is guessed for display but not stored in
                    // newValues.
                    countryCode = getDefaultCountryCode();
                }
                this.cardData.values = newValues;
                // If the card supplied only a country code, value is null here and the field is
                // emptied.
                editText.setText(value);
                editText.setSelection(editText.getText().toString().length());
                this.countryCodeText.setText(countryCode);
            } else {
                // With nothing saved or prefilled, the field is cleared so text from an earlier
                // bind does not remain.
                editText.setText(null);
                this.countryCodeText.setText(getDefaultCountryCode());
            }
            editText.post(new PostRunnable(this, 1));
            String str = editText.getText().toString().trim();
            // The trimmed text must match the whole pattern. It accepts an optional prefix of one
            // to three digits with an optional plus, then groups of 3, 3 and 4 or 5 digits with
            // optional brackets, dashes, dots or spaces and an optional x extension, or else 8 to
            // 11 bare digits. For example, 555-123-4567 passes and no error is shown, while 12345
            // fails and shows the error. Empty text never shows it.
            if (str.length() <= 0 || Pattern.compile("((?:\\+?\\d{1,3}[-. ]*)?(?:[(]?\\d{3}[-. )]*\\d{3}[-. ]*\\d{4,5}(?: *x\\d+)?|\\d{8,11}))").matcher(str).matches()) {
                setErrorVisible(message.getMeta(), false);
            } else {
                setErrorVisible(message.getMeta(), true);
            }
            BaseChatViewHolder.applyRoundedBackground(this.sendButton, ViewUtils.dpToPx(3.0f), ColorRes.colorAccent);
            BaseChatViewHolder.applyRoundedBackground(editText, ViewUtils.dpToPx(3.0f), ColorRes.siq_chat_card_button_backgroundcolor);
            BaseChatViewHolder.applyRoundedBackground(this.countryCodeLayout, ViewUtils.dpToPx(3.0f), ColorRes.siq_chat_card_button_backgroundcolor);
            this.sendButton.setOnClickListener(new TelephoneSubmitListener(this, message));
            // The picker's click handler receives the country list fetched above.
            this.countryCodeLayout.setOnClickListener(new ClickDispatcher(12, this, countryList));
            z = false;
        }
        int maxWidth;
        // z is true only when no image is shown and the input row is hidden. Such cards get the
        // full card width, and all others are capped at 240dp for both the container and the text.
        if (z) {
            this.phoneContainer.setMaxWidth(BaseChatViewHolder.maxCardWidth());
            maxWidth = BaseChatViewHolder.maxCardWidth();
        } else {
            this.phoneContainer.setMaxWidth(ViewUtils.dpToPx(240.0f));
            maxWidth = ViewUtils.dpToPx(240.0f);
        }
        MessageUtils.setMaxTextWidth(28.0f, maxWidth, this.phoneText);
        BaseChatViewHolder.bindTimeViews(message, z, this.phoneContainer, this.flexTimeView, this.timeView);
    }

    /**
     * Picks a dialing code for the device. It uses the network country from telephony, else the
     * locale's country, and looks it up upper-cased in the code table. For example, the network
     * ISO in becomes IN and returns +91. An unknown country, a blank entry or a failure returns
     * +1.
     */
    public final String getDefaultCountryCode() {
        String str = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.phoneEdit.getContext().getSystemService("phone");
            String networkCountryIso = telephonyManager != null ? telephonyManager.getNetworkCountryIso() : null;
            // A null or empty ISO string triggers the locale fallback.
            if (networkCountryIso == null || networkCountryIso.length() == 0) {
                networkCountryIso = this.phoneEdit.getContext().getResources().getConfiguration().locale.getCountry();
            }
            str = networkCountryIso;
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
        // The table is parsed once into the static JsonParser.countryCodes and reused by later
        // calls and by any code that reads that field.
        if (JsonParser.countryCodes == null) {
            // Keys are two-letter upper-case country codes and values are dialing prefixes. Some
            // prefixes carry an area part, as GG maps to +44-1481, and several countries share
            // one, as US and CA both map to +1.
            String str2 = "{\"TL\":\"+670\",\"TK\":\"+690\",\"TJ\":\"+992\",\"TH\":\"+66\",\"TG\":\"+228\",\"GY\":\"+592\",\"TD\":\"+235\",\"TC\":\"+1-649\",\"GW\":\"+245\",\"GU\":\"+1-671\",\"GT\":\"+502\",\"GR\":\"+30\",\"GQ\":\"+240\",\"GP\":\"+590\",\"SZ\":\"+268\",\"SY\":\"+963\",\"GN\":\"+224\",\"SX\":\"+599\",\"GM\":\"+220\",\"GL\":\"+299\",\"SV\":\"+503\",\"ST\":\"+239\",\"GI\":\"+350\",\"SS\":\"+211\",\"GH\":\"+233\",\"SR\":\"+597\",\"GG\":\"+44-1481\",\"GF\":\"+594\",\"GE\":\"+995\",\"GD\":\"+1-473\",\"SO\":\"+252\",\"SN\":\"+221\",\"SM\":\"+378\",\"GB\":\"+44\",\"SL\":\"+232\",\"GA\":\"+241\",\"SK\":\"+421\",\"SJ\":\"+47\",\"SI\":\"+386\",\"SH\":\"+290\",\"SG\":\"+65\",\"SE\":\"+46\",\"SD\":\"+249\",\"SC\":\"+248\",\"SB\":\"+677\",\"SA\":\"+966\",\"FR\":\"+33\",\"FO\":\"+298\",\"FM\":\"+691\",\"RW\":\"+250\",\"FK\":\"+500\",\"FJ\":\"+679\",\"RU\":\"+7\",\"FI\":\"+358\",\"RS\":\"+381\",\"RO\":\"+40\",\"RE\":\"+262\",\"ET\":\"+251\",\"ES\":\"+34\",\"ER\":\"+291\",\"EH\":\"+212\",\"EG\":\"+20\",\"EE\":\"+372\",\"EC\":\"+593\",\"DZ\":\"+213\",\"QA\":\"+974\",\"DO\":\"+1-809\",\"PY\":\"+595\",\"DM\":\"+1-767\",\"PW\":\"+680\",\"DK\":\"+45\",\"DJ\":\"+253\",\"PT\":\"+351\",\"PS\":\"+970\",\"PR\":\"+1-787\",\"DE\":\"+49\",\"PN\":\"+870\",\"PM\":\"+508\",\"PL\":\"+48\",\"PK\":\"+92\",\"PH\":\"+63\",\"PG\":\"+675\",\"CZ\":\"+420\",\"PF\":\"+689\",\"CY\":\"+357\",\"PE\":\"+51\",\"CX\":\"+61\",\"CW\":\"+599\",\"CV\":\"+238\",\"CU\":\"+53\",\"PA\":\"+507\",\"CR\":\"+506\",\"CO\":\"+57\",\"CN\":\"+86\",\"CM\":\"+237\",\"CL\":\"+56\",\"CK\":\"+682\",\"CI\":\"+225\",\"CH\":\"+41\",\"CG\":\"+242\",\"CF\":\"+236\",\"CD\":\"+243\",\"CC\":\"+61\",\"OM\":\"+968\",\"CA\":\"+1\",\"BZ\":\"+501\",\"BY\":\"+375\",\"BW\":\"+267\",\"BT\":\"+975\",\"BS\":\"+1-242\",\"BR\":\"+55\",\"BQ\":\"+599\",\"BO\":\"+591\",\"NZ\":\"+64\",\"BN\":\"+673\",\"BM\":\"+1-441\",\"BL\":\"+590\",\"BJ\":\"+229\",\"NU\":\"+683\",\"BI\":\"+257\",\"BH\":\"+973\",\"BG\":\"+359\",\"NR\":\"+674\",\"BF\":\"+226\",\"BE\":\"+32\",\"NP\":\"+977\",\"BD\":\"+880\",\"NO\":\"+47\",\"BB\":\"+1-246\",\"BA\":\"+387\",\"NL\":\"+31\",\"ZW\":\"+263\",\"NI\":\"+505\",\"NG\":\"+234\",\"AZ\":\"+994\",\"NF\":\"+672\",\"NE\":\"+227\",\"AX\":\"+358-18\",\"AW\":\"+297\",\"NC\":\"+687\",\"ZM\":\"+260\",\"AU\":\"+61\",\"NA\":\"+264\",\"AT\":\"+43\",\"AS\":\"+1-684\",\"AR\":\"+54\",\"MZ\":\"+258\",\"AO\":\"+244\",\"MY\":\"+60\",\"AM\":\"+374\",\"MX\":\"+52\",\"AL\":\"+355\",\"MW\":\"+265\",\"MV\":\"+960\",\"MU\":\"+230\",\"ZA\":\"+27\",\"AI\":\"+1-264\",\"MT\":\"+356\",\"MS\":\"+1-664\",\"AG\":\"+1-268\",\"MR\":\"+222\",\"AF\":\"+93\",\"MQ\":\"+596\",\"AE\":\"+971\",\"MP\":\"+1-670\",\"AD\":\"+376\",\"MO\":\"+853\",\"MN\":\"+976\",\"MM\":\"+95\",\"ML\":\"+223\",\"MK\":\"+389\",\"YT\":\"+262\",\"MH\":\"+692\",\"MG\":\"+261\",\"MF\":\"+590\",\"ME\":\"+382\",\"MD\":\"+373\",\"MC\":\"+377\",\"MA\":\"+212\",\"LY\":\"+218\",\"YE\":\"+967\",\"LV\":\"+371\",\"LU\":\"+352\",\"LT\":\"+370\",\"LS\":\"+266\",\"LR\":\"+231\",\"LK\":\"+94\",\"LI\":\"+423\",\"LC\":\"+1-758\",\"LB\":\"+961\",\"LA\":\"+856\",\"KZ\":\"+7\",\"KY\":\"+1-345\",\"KW\":\"+965\",\"KR\":\"+82\",\"KP\":\"+850\",\"KN\":\"+1-869\",\"KM\":\"+269\",\"KI\":\"+686\",\"KH\":\"+855\",\"WS\":\"+685\",\"KG\":\"+996\",\"KE\":\"+254\",\"WF\":\"+681\",\"JP\":\"+81\",\"JO\":\"+962\",\"JM\":\"+1-876\",\"VU\":\"+678\",\"JE\":\"+44-1534\",\"VN\":\"+84\",\"VI\":\"+1-340\",\"VG\":\"+1-284\",\"VE\":\"+58\",\"VC\":\"+1-784\",\"VA\":\"+379\",\"IT\":\"+39\",\"IS\":\"+354\",\"IR\":\"+98\",\"IQ\":\"+964\",\"IO\":\"+246\",\"UZ\":\"+998\",\"IN\":\"+91\",\"UY\":\"+598\",\"IM\":\"+44-1624\",\"IL\":\"+972\",\"US\":\"+1\",\"IE\":\"+353\",\"ID\":\"+62\",\"UM\":\"+1\",\"UG\":\"+256\",\"UA\":\"+380\",\"HU\":\"+36\",\"HT\":\"+509\",\"HR\":\"+385\",\"TZ\":\"+255\",\"HN\":\"+504\",\"TW\":\"+886\",\"TV\":\"+688\",\"HK\":\"+852\",\"TT\":\"+1-868\",\"TR\":\"+90\",\"TO\":\"+676\",\"TN\":\"+216\",\"TM\":\"+993\"}";
            JsonParser.countryCodes = (Hashtable) JsonUtil.parse(str2);
        }
        String str3 = (str == null || !JsonParser.countryCodes.containsKey(str.toUpperCase())) ? null : (String) JsonParser.countryCodes.get(str.toUpperCase());
        // A blank table entry is treated like a missing one.
        return (str3 == null || str3.trim().length() == 0) ? "+1" : str3;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Reuses the existing table when there is one, so keys written elsewhere are kept.
        // Otherwise a new table is created and stored.
        Hashtable hashtable = this.cardData.values != null ? this.cardData.values : new Hashtable();
        hashtable.put("value", charSequence.toString());
        // The saved code is the picker text at the moment of this edit.
        hashtable.put("ccode", this.countryCodeText.getText().toString());
        this.cardData.values = hashtable;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Any edit hides the error at once. In this file, only setErrorVisible shows it again.
        this.errorView.setVisibility(8);
    }

    /**
     * With z true, shows the card's first error message, or the default phone error text when that
     * list is null or empty, and meta must not be null. If meta has no input card, the view is
     * made visible with whatever text it held. With z false, the view is hidden.
     */
    public final void setErrorVisible(Message.Meta meta, boolean z) {
        if (z) {
            this.errorView.setVisibility(0);
            if (meta.getInputCard() != null) {
                List<String> error = meta.getInputCard().getError();
                if (error == null || error.size() <= 0) {
                    this.errorView.setText(StringRes.livechat_messages_prechatform_traditional_phone_error);
                    return;
                } else {
                    this.errorView.setText(String.valueOf(error.get(0)));
                    return;
                }
            }
            return;
        }
        this.errorView.setVisibility(8);
    }
}
