/*
 * Routes a click to one of many chat actions, chosen by an integer code fixed at construction.
 * Most codes cast a listener field of the holder in extra to ChatFragment and open the image of
 * the Message in dispatcher. Other codes switch department, send a message, open a URI, run a
 * conversation task or show a country picker. Codes 12 and 0 work as a pair: 12 builds the picker
 * with a CountrySelectCallback holding this dispatcher, and 0 walks back through such a callback
 * to the phone card holder. Every cast assumes the caller paired the code with matching argument
 * types, and a mismatch throws ClassCastException.
 */
package app.chat.cards;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.NamedItem;
import app.chat.ui.ChatCardAdapter;
import app.chat.ui.TimeslotCountryAdapter;
import app.chat2.ChatDialogClickListener2;
import app.dialog.AlertDialogHelper;
import app.article.ConversationFragment;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.tasks.ConversationTask;
import app.model.MessageType;
import androidx.appcompat.app.AlertDialog;
import app.util.ViewUtils;
import com.zoho.livechat.android.models.Department;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Click listener whose action is selected by {@code code}; {@code extra} and
 * {@code dispatcher} carry the objects that action works on.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * For every code except 21, this is the holder or adapter the action reads its listener or
     * data from.
     */
    public final Object extra;
    /**
     * The payload the action works on. Depending on code it is a Message, Department, String,
     * SalesIQChat, NamedItem, country list or clicked item holder.
     */
    public final Object dispatcher;
    public final int code;

    public ClickDispatcher(int code, Object extra, Object dispatcher) {
        this.code = code;
        this.extra = extra;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 0: {
                TimeslotCountryAdapter adapter = (TimeslotCountryAdapter) extra;
                // The adapter's contactId must be a CountrySelectCallback like the one built by
                // code 12. Its dispatcher field must be that code-12 listener, whose extra is the
                // PhoneInputCardHolder.
                final CountrySelectCallback callback = (CountrySelectCallback) adapter.contactId;
                NamedItem item = (NamedItem) dispatcher;
                ClickDispatcher holder = (ClickDispatcher) callback.dispatcher;
                ((PhoneInputCardHolder) holder.extra).countryCodeText.setText(item.key);
                final PhoneInputCardHolder holder2 = (PhoneInputCardHolder) holder.extra;
                // The picked key goes into the code field and is stored under "ccode" in the
                // card's values, which are created when still null. Picking the "+44" search
                // result writes "+44" to both.
                Hashtable params = holder2.cardData.values;
                if (params == null) {
                    params = new Hashtable<>();
                }
                params.put("ccode", item.key);
                holder2.cardData.values = params;
                ((AlertDialog) callback.dialog).dismiss();
                break;
            }
            case 1:
                ConversationViewHolder chatHost = (ConversationViewHolder) extra;
                ConversationFragment conversationHandler = chatHost.handler;
                SalesIQChat chat = (SalesIQChat) dispatcher;
                // Submits a ConversationTask built with 10, the fragment and the chat to
                // LiveChatUtil's executor instead of running it on the click thread.
                LiveChatUtil.getExecutorService().submit(new ConversationTask(10, conversationHandler, chat));
                break;
            case 2: {
                BaseChatViewHolder holder = (BaseChatViewHolder) extra;
                // Does nothing when the holder has no chatHandler; otherwise the handler must be a
                // ChatFragment.
                if(holder.chatHandler != null) {
                    ChatFragment cf = (ChatFragment) holder.chatHandler;
                    Department d = (Department) dispatcher;
                    // When chat consent is required, the department change waits on a consent
                    // dialog whose listener carries the department. Otherwise the change happens
                    // at once.
                    if (LiveChatUtil.requireChatGDPRConsent()) {
                        cf.showChatConsentDialog("", new ChatDialogClickListener2(cf, d, 1));
                    } else {
                        cf.changeDepartment(d);
                    }
                }
                break;
            }
            case 3: {
                ChatCardAdapter adapter = (ChatCardAdapter) extra;
                // Same department switch as code 2, but the holder comes from the adapter's source
                // field.
                BaseChatViewHolder viewHolder = (BaseChatViewHolder) adapter.source;
                if(viewHolder.chatHandler != null) {
                    ChatFragment cf = (ChatFragment) viewHolder.chatHandler;
                    Department d = (Department) dispatcher;
                    if (LiveChatUtil.requireChatGDPRConsent()) {
                        cf.showChatConsentDialog("", new ChatDialogClickListener2(cf, d, 1));
                    } else {
                        cf.changeDepartment(d);
                    }
                }
                break;
            }
            case 4: {
                ChatCardAdapter adapter = (ChatCardAdapter) extra;
                BaseChatViewHolder viewHolder = (BaseChatViewHolder) adapter.source;
                if(viewHolder.chatHandler != null) {
                    ChatFragment cf = (ChatFragment) viewHolder.chatHandler;
                    String s = (String) dispatcher;
                    // Sends the string in dispatcher as a chat message, with the other three
                    // arguments null.
                    cf.sendChatMessage(s, null, null, null);
                }
                break;
            }
            // Codes 5 to 11, 13 to 16, 18, 20, 23, 24 and default differ only in the holder type
            // and listener field they read. Each one opens the bot card image of the Message in
            // dispatcher.
            case 5: {
                CalendarCardHolder holder = (CalendarCardHolder) extra;
                ((ChatFragment) holder.messageListener).openBotCardImage((Message) dispatcher);
                break;
            }
            case 6: {
                DropdownCardHolder holder = (DropdownCardHolder) extra;
                ((ChatFragment) holder.listener).openBotCardImage((Message) dispatcher);
                break;
            }
            case 7: {
                BaseChatViewHolder holder = (BaseChatViewHolder) extra;
                ((ChatFragment) holder.cardActionListener).openBotCardImage((Message) dispatcher);
                break;
            }
            case 8: {
                BaseChatViewHolder holder = (BaseChatViewHolder) extra;
                ((ChatFragment) holder.cardActionListener).openBotCardImage((Message) dispatcher);
                break;
            }
            case 9: {
                InputNameCardViewHolder holder = (InputNameCardViewHolder) extra;
                ((ChatFragment) holder.submitCallback).openBotCardImage((Message) dispatcher);
                break;
            }
            case 10: {
                PasswordInputCard holder = (PasswordInputCard) extra;
                ((ChatFragment) holder.callback).openBotCardImage((Message) dispatcher);
                break;
            }
            case 11: {
                PhoneInputCardHolder holder = (PhoneInputCardHolder) extra;
                ((ChatFragment) holder.actionListener).openBotCardImage((Message) dispatcher);
                break;
            }
            case 12: {
                // Both the theme and the inflater come from the clicked view's context, which must
                // be an AppCompatActivity.
                final AlertDialog.Builder b = AlertDialogHelper.createThemedBuilder((AppCompatActivity) v.getContext());
                LayoutInflater inflater = ((AppCompatActivity) v.getContext()).getLayoutInflater();
                View dialogview = inflater.inflate(LayoutIds.siq_dialog_phone_countries, null);
                b.setView(dialogview);
                EditText search = dialogview.findViewById(ViewIds.siq_chat_card_input_phone_countries_search);
                search.setTypeface(ViewUtils.regularTypeface);
                // Focus goes to the search box before the dialog is shown, so the keyboard forced
                // open below types into it.
                search.requestFocus();
                RecyclerView lv = dialogview.findViewById(ViewIds.siq_chat_card_input_phone_countries);
                final AlertDialog dialog = b.create();

                PhoneInputCardHolder holder = (PhoneInputCardHolder) extra;
                ArrayList<NamedItem> countries = (ArrayList<NamedItem>) dispatcher;

                // The callback keeps this dispatcher and the dialog. Code 0 reads both: the
                // dispatcher to reach the phone holder, and the dialog to dismiss it after a pick.
                CountrySelectCallback callback = new CountrySelectCallback(this, dialog);
                TimeslotCountryAdapter adapter = new TimeslotCountryAdapter(holder, countries, callback);
                lv.setAdapter(adapter);
                lv.setHasFixedSize(true);
                lv.setLayoutManager(new LinearLayoutManager(v.getContext()));
                // Each edit of the search text refilters this same adapter through
                // CountrySearchWatcher.
                search.addTextChangedListener(new CountrySearchWatcher(adapter));

                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                // The gravity is set before show(), so the dialog opens at the top of the window.
                layoutParams.gravity = Gravity.TOP;

                dialog.getWindow().setAttributes(layoutParams);

                dialog.show();
                InputMethodManager inputMethodManager = (InputMethodManager) holder.countryCodeText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED opens the soft keyboard without waiting for a tap on the search
                // field.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            }
            case 13: {
                UrlInputCard holder = (UrlInputCard) extra;
                ((ChatFragment) holder.responseHandler).openBotCardImage((Message) dispatcher);
                break;
            }
            case 14: {
                // Only code 14 checks its listener for null, and it does nothing when the listener
                // is absent.
                RatingCard holder = (RatingCard) extra;
                if (holder.responseHandler != null) {
                    ((ChatFragment) holder.responseHandler).openBotCardImage((Message) dispatcher);
                }
                break;
            }
            case 15: {
                LinksActionsHolder holder = (LinksActionsHolder) extra;
                ((ChatFragment) holder.listener).openBotCardImage((Message) dispatcher);
                break;
            }
            case 16: {
                InputCardHolder holder = (InputCardHolder) extra;
                ((ChatFragment) holder.listener).openBotCardImage((Message) dispatcher);
                break;
            }
            case 17: {
                ImageCardAdapter holder = (ImageCardAdapter) extra;
                // Opens the element image at the clicked item's position within the adapter's
                // message. getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the
                // holder has no current position.
                ActionsViewHolder actionsViewHolder = (ActionsViewHolder) dispatcher;
                ((ChatFragment) holder.host.callback).openBotCardElementImage(holder.message, actionsViewHolder.getAdapterPosition());
                break;
            }
            case 18: {
                DisplayCardViewHolder2 holder = (DisplayCardViewHolder2) extra;
                ((ChatFragment) holder.inputCallback).openBotCardImage((Message) dispatcher);
                break;
            }
            case 19: {
                DisplayCardViewHolder2 holder = (DisplayCardViewHolder2) extra;
                // The id is sent as both the message text and its value, typed as a dropdown
                // input.
                String id = (String) dispatcher;
                ((ChatFragment) holder.actionHandler).sendUserMessage(id, MessageType.WidgetInputDropdown, id, null);
                break;
            }
            case 20: {
                SelectionCardHolder holder = (SelectionCardHolder) extra;
                ((ChatFragment) holder.actionListener).openBotCardImage((Message) dispatcher);
                break;
            }
            case 21: {
                String url = (String) dispatcher;
                // Opens the URL string using the clicked view's context.
                LiveChatUtil.handleUri(v.getContext(), url);
                break;
            }
            case 22: {
                ImageCardAdapter adapter = (ImageCardAdapter) extra;
                // Same as code 17, except that the clicked item is an ImageCardHolder.
                ImageCardHolder holder = (ImageCardHolder) dispatcher;
                ((ChatFragment) adapter.host.callback).openBotCardElementImage(adapter.message, holder.getAdapterPosition());
                break;
            }
            case 23: {
                SliderCardViewHolder holder = (SliderCardViewHolder) extra;
                ((ChatFragment) holder.cardActionHandler).openBotCardImage((Message) dispatcher);
                break;
            }
            case 24: {
                RatingCardViewHolder holder = (RatingCardViewHolder) extra;
                ((ChatFragment) holder.cardActionHandler).openBotCardImage((Message) dispatcher);
                break;
            }
            // Any code not listed, including negatives and values above 24, treats extra as an
            // ActionCard.
            default: {
                ActionCard holder = (ActionCard)extra;
                ((ChatFragment) holder.responseHandler).openBotCardImage((Message) dispatcher);
                break;
            }
        }
    }
}
