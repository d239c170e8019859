/*
 * Builds a pre-chat form and submits it. onActivityCreated walks the items of the ChatForm held in
 * k0_2.m. For each recognised visitor field it adds a row, adds a department picker when more than
 * one department applies, and adds a question box when the conversation has no question yet.
 * submitForm checks those rows and shows errors on the rows. If every check passes, it may first
 * stop to ask for chat consent, then stores the visitor details, creates or updates the
 * SalesIQChat record, saves the question message and starts loading the chat. The holder fields,
 * form items, department and visitor values set during setup are the state submitForm reads, so
 * setup must run first; when no row needs input, setup submits the form itself.
 */
package app.article;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.campaign.CampaignFieldHolder;
import app.chat.ChatForm;
import app.chat.ChatMessage;
import app.chat2.ChatFragmentInitTaskKt;
import messaging.MessageFactory;
import app.chat2.QuestionMessageFetcherKt;
import app.chat2.VisitorChatLoadTaskKt;
import registry.PendingIdRegistry;
import app.util.ViewUtils;
import app.dialog.AlertDialogHelper;
import visitor.JsonParser;
import app.livechat.push.ChatDatabase;
import app.messages.MessageStatus;
import app.model.MessageType;
import app.chat.ui.ClickHandler;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.Quadruple;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.coroutines.AppScope;
import app.message.MessageUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.ActionBar;
import app.ui.DispatchingClickListener;
import app.view.ColorUtils;
import keys.PreferenceKey;
import com.zoho.livechat.android.models.Department;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.PreferencesStore;
import com.zoho.livechat.android.utils.k0_2;
import com.zoho.livechat.android.utils.n_2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * A holder field stays null when the form did not include that field, and submitForm checks each
 * one for null to decide which rows to check.
 */
public class PreChatFormFragment extends BaseMenuFragment {
    public LinearLayout formLayout;
    public RelativeLayout submitButton;
    /**
     * The visitor values are prefilled from preferences during setup. submitForm overwrites them
     * only with non-empty or pattern-matching input, and stores whichever are non-blank.
     */
    public String visitorEmail, visitorName, visitorPhone, question;
    /**
     * Set during setup by the chat's department name, the deptid argument, a single-entry list or
     * the first-department fallback. submitForm reports a department error while it is null, which
     * keeps the later getId() call from seeing null.
     */
    public Department department;

    public FormFieldHolder nameField;
    public FormFieldHolder emailField;
    public FormFieldHolder phoneField;

    public Quadruple messageField;
    public android.support.v4.media.m_2 departmentField;
    public CampaignFieldHolder campaignField;

    /**
     * These form items are kept so submitForm can read whether each field is optional when
     * deciding if an empty value is an error.
     */
    public ChatMessage nameFormItem;
    public ChatMessage emailFormItem;
    public ChatMessage phoneFormItem;
    public static final int DEFAULT_FLAG = 0;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only the empty form shell; the field rows are added to formLayout later, in
        // onActivityCreated, once the form data is read.
        View view = inflater.inflate(LayoutIds.siq_fragment_prechat_form, container, false);
        formLayout= view.findViewById(ViewIds.siq_form_layout);
        submitButton = view.findViewById(ViewIds.siq_submit_button);
        // This uses the same background helper as the field outlines, but the color goes in the
        // first argument and the last two arguments are zero.
        Drawable ld = ColorUtils.createRoundedBackground(ColorUtils.getColor(submitButton.getContext(), ColorRes.siq_forms_submitbutton_backgroundcolor), ViewUtils.dpToPx(4), 0, 0);
        submitButton.setBackground(ld);
        TextView submitBtnText = view.findViewById(ViewIds.siq_submit_button_text);
        submitBtnText.setTypeface(ViewUtils.regularTypeface);
        return view;
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onOptionsItemSelected would not receive the home/up item enabled on the
        // action bar below.
        setHasOptionsMenu(true);
        // The cast assumes the host is an AppCompatActivity; the action bar may still be null, in
        // which case the title and up button are left alone.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getContext(), ColorRes.siq_forms_toolbar_backgroundcolor)));
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setSubtitle(null);
            ab.setTitle(StringRes.livechat_messages_title);
        }
        if(getActivity() != null)
            getActivity().getWindow().setStatusBarColor(ColorUtils.getColor(getActivity(), ColorRes.siq_forms_statusbar_color));

        // deptid preselects a department by id, chid names an existing chat, and question carries
        // a question already asked. All three stay null when there are no arguments.
        String dept = null, chid = null, question = null;
        if (getArguments() != null) {
            dept = getArguments().getString("deptid");
            chid = getArguments().getString("chid");
            question = getArguments().getString("question", null);
        }

        // Without a form there is nothing to render, and the method returns before the submit
        // button gets its listener.
        ChatForm chatForm = k0_2.m;
        if (chatForm == null)
            return;

        // Stays true only if no row that needs input is added; in that case the form submits
        // itself at the end of this method.
        boolean submit = true;

        ArrayList<ChatMessage> formList = chatForm.messages;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Records that a department item was handled, whether by showing a picker or by resolving
        // a department, so the first-department fallback below is skipped.
        boolean deptAdded = false;
        for(ChatMessage formItem : formList) {
            // Items with a field descriptor are visitor inputs, identified by the string in f;
            // items without one are checked for a departments list instead.
            androidx.appcompat.widget.t_2 formMeta = (androidx.appcompat.widget.t_2) formItem.meta.field;
            if(formMeta != null) {
                String type = (String) formMeta.f;
                if (type.equalsIgnoreCase("visitor_name")) {
                    this.nameFormItem = formItem;
                    View reqView = inflater.inflate(LayoutIds.siq_item_form_name, null);
                    nameField = new FormFieldHolder(reqView, 1);

                    nameField.labelView.setText(StringRes.livechat_messages_prechatform_traditional_name_label);
                    nameField.inputField.setHint(StringRes.livechat_messages_prechatform_traditional_name_hint);
                    // The maximum input length comes from the descriptor's b value, so typing or
                    // pasting past it is cut off.
                    nameField.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(((androidx.appcompat.widget.t_2) formItem.meta.field).b)});
                    nameField.errorView.setVisibility(View.GONE);

                    nameField.labelView.setTextColor(ColorUtils.getColor(nameField.labelView.getContext(), ColorRes.siq_forms_inputfield_title_textcolor));
                    Drawable ld = ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(1), ColorUtils.getColor(nameField.parentLayout.getContext(), ColorRes.siq_forms_outlineboxcolor));
                    nameField.parentLayout.setBackground(ld);

                    // The mandatory marker shows only for required fields; submitForm applies the
                    // same optional flag when deciding whether an empty value is an error.
                    if (formItem.meta.optional)
                        nameField.mandatoryView.setVisibility(View.GONE);
                    else
                        nameField.mandatoryView.setVisibility(View.VISIBLE);


                    // A saved name takes priority over one already held in visitorName. A saved
                    // name that isAnnonVisitorbyName accepts is discarded, so the field falls back
                    // to visitorName or stays empty.
                    String value = ViewUtils.getPreferences().getString("livechatname", null);
                    if (LiveChatUtil.isAnnonVisitorbyName(value)) {
                        value = null;
                    }
                    if (value != null) {
                        nameField.inputField.setText(value);
                        // Places the cursor at the end of the prefilled text.
                        nameField.inputField.setSelection(nameField.inputField.getText().toString().length());
                        this.visitorName = value;
                    } else if (this.visitorName != null) {
                        nameField.inputField.setText(visitorName);
                        nameField.inputField.setSelection(nameField.inputField.getText().toString().length());
                    }
                    formLayout.addView(reqView);
                } else if (type.equalsIgnoreCase("visitor_email")) {
                    emailFormItem = formItem;
                    View reqView = inflater.inflate(LayoutIds.siq_item_form_email, null);
                    emailField = new FormFieldHolder(reqView, 0);

                    emailField.labelView.setText(StringRes.livechat_messages_prechatform_traditional_email_label);
                    emailField.inputField.setHint(StringRes.livechat_messages_prechatform_traditional_email_hint);
                    emailField.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(((androidx.appcompat.widget.t_2) formItem.meta.field).b)});
                    emailField.errorView.setVisibility(View.GONE);

                    emailField.labelView.setTextColor(ColorUtils.getColor(emailField.labelView.getContext(), ColorRes.siq_forms_inputfield_title_textcolor));
                    Drawable ld = ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(1), ColorUtils.getColor(emailField.parentLayout.getContext(), ColorRes.siq_forms_outlineboxcolor));
                    emailField.parentLayout.setBackground(ld);

                    if (formItem.meta.optional)
                        emailField.mandatoryView.setVisibility(View.GONE);
                    else
                        emailField.mandatoryView.setVisibility(View.VISIBLE);

                    // Unlike the name field, a saved email is used as-is with no anonymous check;
                    // the same order of saved value, then held value, applies.
                    String value = ViewUtils.getPreferences().getString("livechatemail", null);
                    if (value != null) {
                        emailField.inputField.setText(value);
                        emailField.inputField.setSelection(emailField.inputField.getText().toString().length());
                        this.visitorEmail = value;
                    } else if (this.visitorEmail != null) {
                        emailField.inputField.setText(visitorEmail);
                        emailField.inputField.setSelection(emailField.inputField.getText().toString().length());
                    }
                    formLayout.addView(reqView);
                } else if (type.equalsIgnoreCase("visitor_phone")) {
                    phoneFormItem = formItem;
                    View reqView = inflater.inflate(LayoutIds.siq_item_form_phone, null);
                    phoneField = new FormFieldHolder(reqView, 2);

                    phoneField.labelView.setText(StringRes.livechat_messages_prechatform_traditional_phone_label);
                    phoneField.inputField.setHint(StringRes.livechat_messages_prechatform_traditional_phone_hint);
                    phoneField.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(((androidx.appcompat.widget.t_2) formItem.meta.field).b)});
                    phoneField.errorView.setVisibility(View.GONE);

                    phoneField.labelView.setTextColor(ColorUtils.getColor(phoneField.labelView.getContext(), ColorRes.siq_forms_inputfield_title_textcolor));
                    Drawable ld = ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(1), ColorUtils.getColor(phoneField.parentLayout.getContext(), ColorRes.siq_forms_outlineboxcolor));
                    phoneField.parentLayout.setBackground(ld);
                    if (formItem.meta.optional)
                        phoneField.mandatoryView.setVisibility(View.GONE);
                    else
                        phoneField.mandatoryView.setVisibility(View.VISIBLE);

                    // The phone row follows the same prefill order: the saved preference first,
                    // then any value already in visitorPhone.
                    String value = ViewUtils.getPreferences().getString("livechatphone", null);
                    if (value != null) {
                        phoneField.inputField.setText(value);
                        phoneField.inputField.setSelection(phoneField.inputField.getText().toString().length());
                        this.visitorPhone = value;
                    } else if (this.visitorPhone != null) {
                        phoneField.inputField.setText(visitorPhone);
                        phoneField.inputField.setSelection(phoneField.inputField.getText().toString().length());
                    }
                    formLayout.addView(reqView);
                }else if(type.equalsIgnoreCase("campaign")) {
                    View reqView = inflater.inflate(LayoutIds.siq_item_form_campaign, null);
                    campaignField = new CampaignFieldHolder(this, reqView);
                    ((TextView) campaignField.labelView).setText(StringRes.livechat_messages_prechatform_traditional_campaign_label);
                    formLayout.addView(reqView);
                } else {
                    // Unknown field types are skipped and do not block the automatic submit
                    continue;
                }
                // Reached only by the four recognised types, because unknown types continue before
                // this point. Any recognised row, including the campaign checkbox, turns off the
                // automatic submit.
                submit = false;
            } else {
                if(formItem.meta.departments != null) {
                    SalesIQChat chat = LiveChatUtil.getChat(chid);
                    // Gets the department list from n_2.d, passing true only when the chat exists
                    // and its status is 5.
                    ArrayList<Department> dList = n_2.d(chat != null && chat.getStatus() == 5);
                    // An existing chat with a department name takes precedence and no picker is
                    // shown. The department whose name matches case-insensitively is used, and if
                    // names repeat, the last match wins.
                    if(chat != null && chat.getDepartmentName()!= null
                            ) {
                        for (int i = 0; i < dList.size(); i++) {
                            Department eachDept = dList.get(i);
                            if (eachDept.getName().equalsIgnoreCase(chat.getDepartmentName())) {
                                this.department = eachDept;
                            }
                        }
                    }else if(dept == null && dList.size() > 1) {
                        if(inflater != null) {
                            View deptView = inflater.inflate(LayoutIds.siq_item_form_dept, null);
                            android.support.v4.media.m_2 deptHolder = new android.support.v4.media.m_2();
                            deptHolder.h = this;
                            deptHolder.a = (FrameLayout) deptView.findViewById(ViewIds.siq_dept_input_parent);
                            deptHolder.b = (RelativeLayout) deptView.findViewById(ViewIds.siq_dept_text_parent);
                            TextView labelView = (TextView) deptView.findViewById(ViewIds.siq_dept_label);
                            deptHolder.c = labelView;
                            labelView.setTypeface(ViewUtils.regularTypeface);
                            TextView errorView = (TextView) deptView.findViewById(ViewIds.siq_dept_input_error);
                            deptHolder.d = errorView;
                            errorView.setTypeface(ViewUtils.regularTypeface);
                            TextView textView = (TextView) deptView.findViewById(ViewIds.siq_dept_text);
                            deptHolder.e = textView;
                            textView.setTypeface(ViewUtils.regularTypeface);
                            ImageView dropdownIcon = (ImageView) deptView.findViewById(ViewIds.siq_dept_dropdown_icon);
                            deptHolder.g = dropdownIcon;
                            // In dark theme the dropdown arrow is tinted with its own icon color;
                            // other themes keep the image's own colors.
                            if (ColorUtils.getThemeMode(dropdownIcon.getContext()).equalsIgnoreCase("DARK")) {
                                ImageView iconView = (ImageView) deptHolder.g;
                                iconView.setColorFilter(ColorUtils.getColor(iconView.getContext(), ColorRes.siq_dropdown_downarrow_iconcolor));
                            }
                            TextView mandatoryView = (TextView) deptView.findViewById(ViewIds.siq_dept_label_mandatory);
                            deptHolder.f = mandatoryView;
                            mandatoryView.setTypeface(ViewUtils.regularTypeface);
                            departmentField = deptHolder;
                            ((TextView) departmentField.c).setText(StringRes.livechat_messages_prechatform_traditional_department_label);
                            ((TextView) departmentField.d).setVisibility(View.GONE);
                            ((TextView) departmentField.c).setTextColor(ColorUtils.getColor(((TextView) departmentField.c).getContext(), ColorRes.siq_forms_inputfield_title_textcolor));
                            Drawable ld = ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(1), ColorUtils.getColor(((RelativeLayout) departmentField.b).getContext(), ColorRes.siq_forms_outlineboxcolor));
                            ((RelativeLayout) departmentField.b).setBackground(ld);
                            if (formItem.meta.optional)
                                ((TextView) departmentField.f).setVisibility(View.GONE);
                            else
                                ((TextView) departmentField.f).setVisibility(View.VISIBLE);

                            ((FrameLayout) departmentField.a).setOnClickListener(new ClickHandler(2, this, dList, departmentField));
                            formLayout.addView(deptView);
                            deptAdded = true;
                            submit = false;
                            // continue skips the shared deptAdded assignment below, since this
                            // branch has already set it.
                            continue;
                        }
                    }else if(dept != null && dList.size() > 1){
                        for (Department eachDept : dList) {
                            if (dept.equals(String.valueOf(eachDept.getId()))) {
                                this.department = eachDept;
                            }
                        }
                    }else if(dList.size()  == 1){
                        department = dList.get(0);
                    }
                    deptAdded = true;
                }
            }
        }

        // The question field is only needed when the conversation has no question yet
        boolean hashQuestion = false;
        // For an existing chat this blocks the calling thread on the IO dispatcher while the
        // stored question message is fetched. Without a chat, a question argument alone counts as
        // having a question.
        SalesIQChat chat = LiveChatUtil.getChat(chid);
        if(chat != null) {
            String convId = chat.getConvID();
            Message questionMessage = (Message) com.zoho.livechat.android.utils.CoroutineUtils.runBlocking(kotlinx.coroutines.Dispatchers.getIO(), (scope, continuation) -> QuestionMessageFetcherKt.fetchQuestionMessage(convId, continuation));
            if (questionMessage != null) {
                hashQuestion = true;
            }
        }else if(question != null)
            hashQuestion = true;
        // The question row is added only when no question exists, and adding it also cancels the
        // automatic submit.
        if(inflater != null && !hashQuestion) {
            submit = false;
            View reqView = inflater.inflate(LayoutIds.siq_item_form_msg, null);
            Quadruple messageHolder = new Quadruple();
            messageHolder.fourth = this;
            messageHolder.first = (LinearLayout) reqView.findViewById(ViewIds.siq_msg_text_parent);
            TextView errorView = (TextView) reqView.findViewById(ViewIds.siq_msg_input_error);
            messageHolder.second = errorView;
            errorView.setTypeface(ViewUtils.regularTypeface);
            EditText inputView = (EditText) reqView.findViewById(ViewIds.siq_msg_text);
            messageHolder.third = inputView;
            inputView.addTextChangedListener(new ConnectionStatusWatcher());
            ((EditText) messageHolder.third).setTypeface(ViewUtils.regularTypeface);
            messageField = messageHolder;
            ((TextView) messageField.second).setVisibility(View.GONE);
            Drawable ld = ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(1), ColorUtils.getColor(((LinearLayout) messageField.first).getContext(), ColorRes.siq_forms_outlineboxcolor));
            ((LinearLayout) messageField.first).setBackground(ld);

            // The prefill uses the question argument if present. Otherwise it uses the question
            // stored on the chat named by chat_id, which is a different key from the chid read
            // earlier.
            if(getArguments() != null) {
                String value = getArguments().getString("question", null);
                if (value == null) {
                    value = null;
                }
                if (value != null || getArguments().getString("chat_id", null) != null) {
                    ((EditText) messageField.third).setText(value == null ? LiveChatUtil.getChat(getArguments().getString("chat_id", null)).getQuestion() : value);
                    ((EditText) messageField.third).setSelection(((EditText) messageField.third).getText().length());
                }
            }
            formLayout.addView(reqView);
        }

        // When the form had no department item, the first available department from n_2.d(false)
        // is used silently. With an empty list, department stays null.
        if(!deptAdded) {
            ArrayList<Department> dList = n_2.d(false);
            if(dList.size() > 0)
                department = dList.get(0);
        }

        // The submit button is wired for manual submission even when the automatic submit below
        // runs, so a failed automatic attempt can be retried.
        submitButton.setOnClickListener(new DispatchingClickListener(this,15));

        // With no rows added, name, email, phone and question are skipped, so only the department
        // check can fail this automatic attempt.
        if(submit) {
            int FormConsent = LiveChatUtil.getChatConsentConfig();
            submitForm(FormConsent);
        }
    }

    public final void submitForm(int consent) {
        // consent is the chat-consent setting. Only the value 1 can trigger the consent dialog,
        // and only after every check has passed.
        boolean nameError = false, emailError = false, phoneError = false, deptError = false, messageError = false;
        if(nameField != null) {
            String value = nameField.inputField.getText().toString().trim();
            if (value.length() > 0) {
                this.visitorName = value;
            }
            // Only an empty required name is an error, and any non-empty name is accepted and
            // trimmed. For example, "  Ann " is stored as "Ann"; blank input leaves visitorName
            // unchanged.
            nameError = value.length() == 0 && !nameFormItem.meta.optional;
        }

        // An empty optional field is valid; anything else has to match the pattern
        if(emailField != null) {
            String value = emailField.inputField.getText().toString().trim();
            emailError = !((value.length() == 0 && emailFormItem.meta.optional) || Patterns.EMAIL_ADDRESS.matcher(value).matches());
            if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                this.visitorEmail = value;
            }
        }

        if(phoneField != null) {
            String value = phoneField.inputField.getText().toString().trim();
            // "555-123-4567" matches the three-three-four grouping, "+1 555 123 4567" adds a
            // country code, and a bare "12345678" matches the 8-to-11-digit alternative. "12345"
            // fails, and visitorPhone is then left unchanged.
            phoneError = !((value.length() == 0 && phoneFormItem.meta.optional) || Pattern.compile("((?:\\+?\\d{1,3}[-. ]*)?(?:[(]?\\d{3}[-. )]*\\d{3}[-. ]*\\d{4,5}(?: *x\\d+)?|\\d{8,11}))").matcher(value).matches());
            if (Pattern.compile("((?:\\+?\\d{1,3}[-. ]*)?(?:[(]?\\d{3}[-. )]*\\d{3}[-. ]*\\d{4,5}(?: *x\\d+)?|\\d{8,11}))").matcher(value).matches()) {
                this.visitorPhone = value;
            }
        }

        if(campaignField != null) {
            ((AppCompatCheckBox) campaignField.checkBox).isChecked();
        }

        // A missing department is an error whether or not a picker row exists; without the row,
        // nothing on screen shows this error.
        if(department == null) {
            deptError = true;
        }

        // When the question row is shown, a question is always required. Without the row, the
        // question argument is used instead, and it may be null.
        if(messageField != null) {
            String value = ((EditText) messageField.third).getText().toString().trim();
            messageError = value.length() == 0;
            if (value.length() > 0) {
                this.question = value;
            }
        } else {
            this.question = getArguments().getString("question", null);
        }

        // Any error redraws every row that exists, so rows fixed since the last attempt lose their
        // error look. Nothing is saved on this path.
        if(nameError || emailError || phoneError || deptError || messageError) {
            if(nameField != null) {
                nameField.setErrorState(nameError);
            }
            if(emailField != null) {
                emailField.setErrorState(emailError);
            }
            if(phoneField != null) {
                phoneField.setErrorState(phoneError);
            }
            if(departmentField != null) {
                departmentField.c(deptError);
            }
            if(messageField != null) {
                if (messageError) {
                    ((TextView) messageField.second).setVisibility(View.VISIBLE);
                    // The error outline keeps the 4dp corners and 1dp width of the normal outline
                    // but uses the error color, and the message below the box is shown.
                    Drawable ld = ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(1), ColorUtils.getColor(((LinearLayout) messageField.first).getContext(), ColorRes.siq_forms_errorcolor));
                    ((LinearLayout) messageField.first).setBackground(ld);
                    ((TextView) messageField.second).setText(StringRes.livechat_messages_prechatform_traditional_question_error);
                } else {
                    ((TextView) messageField.second).setVisibility(View.GONE);
                    Drawable ld = ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(1), ColorUtils.getColor(((LinearLayout) messageField.first).getContext(), ColorRes.siq_forms_outlineboxcolor));
                    ((LinearLayout) messageField.first).setBackground(ld);
                }
            }
        } else {
            // From here on, every check has passed; the form is read again from k0_2.m to get its
            // type.
            ChatForm chatForm = k0_2.m;
            Bundle args = getArguments();

            boolean conversationFormType = "conversation".equalsIgnoreCase(chatForm.formType);
            boolean chatConsentGiven = ViewUtils.getPreferences().getBoolean("chat_gdpr_consent", false);

            // The dialog appears only when the form is not a conversation form, the consent
            // setting is 1 and no consent is stored. The method then returns before anything is
            // saved, and the dialog buttons' GdprConsentListener handles what happens next.
            if(!conversationFormType && consent == 1 && !chatConsentGiven) {
                AlertDialog.Builder alert = AlertDialogHelper.createThemedBuilder(getActivity());
                FragmentActivity hostActivity = getActivity();
                View alertLayoutView = hostActivity.getLayoutInflater().inflate(LayoutIds.siq_dialog_textview, null);
                alert.setView(alertLayoutView);
                alert.setTitle(getString(StringRes.livechat_gdpr_chatconsent_title));
                TextView contentView = alertLayoutView.findViewById(ViewIds.siq_dialog_textview);
                contentView.setTypeface(ViewUtils.regularTypeface);
                // LinkMovementMethod is what makes the clickable span below respond to taps;
                // without it the link would only be colored.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                String content = getString(StringRes.livechat_gdpr_chatconsent);
                String learnMore = getString(StringRes.livechat_gdpr_learnmore);
                String path = LiveChatUtil.getChatConsentPolicyUrl();
                // Without a policy URL only the plain consent text is shown; otherwise a
                // learn-more part is added and made clickable.
                if (TextUtils.isEmpty(path)) {
                    contentView.setText(content);
                } else {
                    SpannableString ss = new SpannableString(MessageUtils.concat(content, " ", learnMore));
                    LinkSpan cs = new LinkSpan(PreChatFormFragment.this, path);
                    // The range starts at content.length() + 1, skipping the content and one
                    // separator character. For example, with 6-character content followed by "
                    // Learn more", both spans cover index 7 to the end.
                    ss.setSpan(cs, content.length() + 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan fcs = new ForegroundColorSpan(ColorUtils.getAccentColor(getActivity()));
                    ss.setSpan(fcs, content.length() + 1, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    contentView.setText(ss);
                }

                // Both buttons use GdprConsentListener, told apart by 0 for accept and 1 for
                // decline.
                alert.setPositiveButton(StringRes.livechat_gdpr_chatconsent_accept, new GdprConsentListener(this, 0));
                alert.setNegativeButton(StringRes.livechat_gdpr_chatconsent_decline, new GdprConsentListener(this, 1));

                AlertDialog dialog = alert.create();
                // The show listener receives the dialog itself, because the dialog's buttons exist
                // only once it is shown.
                dialog.setOnShowListener(new DialogButtonColorListener(PreChatFormFragment.this, dialog));
                dialog.show();
                return;
            }
            // Blank values are not written, so stored details from an earlier session are not
            // overwritten with empty strings.
            if(visitorName != null && visitorName.trim().length() > 0) {
                PreferencesStore.getInstance().put(PreferenceKey.VisitorName,visitorName);
            }
            if(visitorEmail != null && visitorEmail.trim().length() > 0) {
                JsonParser.setVisitorEmail(visitorEmail);
            }
            if(visitorPhone != null && visitorPhone.trim().length() > 0) {
                JsonParser.setVisitorPhone(visitorPhone);
            }

            String chid = null;
            if(args != null) {
                chid = args.getString("chid");
            }

            getActivity().getContentResolver();
            SalesIQChat chat = LiveChatUtil.getChat(chid);

            // With no chat yet, a new record is made with a random UUID conversation id and status
            // 1. That id is also put into args, which are later handed on when a new ChatFragment
            // is opened.
            if (chat == null) {
                String convID = UUID.randomUUID().toString();
                if(args == null)
                    args = new Bundle();
                args.putString("convID", convID);
                chat = new SalesIQChat(convID, chid, null, PendingIdRegistry.getServerTime(), 1);
            }
            // Status 7 sets join_proactive_chat, which decides below whether a reused chat
            // fragment runs a consent check or is re-initialised.
            if(chat.getStatus() == 7){
                if(args == null)
                    args = new Bundle();
                args.putBoolean("join_proactive_chat",true);
            }
            // Here department cannot be null, because a null department failed the checks above.
            chat.setQuestion(question);
            chat.setDeptid(department.getId());
            chat.setDepartmentName(department.getName());
            chat.setLastmsgtime(PendingIdRegistry.getServerTime());
            // The chat record is synced before the question message is made, so createMessage
            // receives the chat with its question and department already set.
            ChatDatabase.INSTANCE.syncConversation(chat);

            if(messageField != null) {
                // Adding 1 to a fresh server-time read keeps the question message later than the
                // last-message time set just above.
                long msgTime = PendingIdRegistry.getServerTime() + 1L;
                // A message is created only when the visitor typed the question in this form. A
                // question that came from the arguments creates no new message.
                Message questionMessage = MessageFactory.createMessage(chat, chat.getQuestion(), msgTime, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(), "", MessageType.Question, MessageStatus.Sending);
                if (questionMessage != null)
                    MessageFactory.saveMessage(questionMessage, false);
            }

            // chat is reassigned above, so it cannot be captured by the lambda; its chid is copied
            // into a local that can.
            String loadChid = chat.getChid();
            // The load runs in the app-wide scope, so it is not cancelled when this fragment is
            // popped just below.
            kotlinx.coroutines.BuildersKt.launch(AppScope.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> VisitorChatLoadTaskKt.loadVisitorChat(loadChid, continuation));

            LiveChatUtil.setFormContextCompleted();

            LiveChatUtil.setStartChatDisabled();

            FragmentActivity hostActivity = getActivity();
            // If popBackStackImmediate() returns true and the first listed fragment is a ChatFragment, that
            // fragment is reused rather than a new one being opened.
            if (hostActivity != null && hostActivity.getSupportFragmentManager().popBackStackImmediate()) {
                List<Fragment> fragments = hostActivity.getSupportFragmentManager().getFragments();
                if (!fragments.isEmpty() && fragments.get(0) instanceof ChatFragment) {
                    ChatFragment cmfragment = (ChatFragment) fragments.get(0);
                    // For a proactive chat, the reused fragment gets a consent check. Otherwise
                    // its convID is cleared and it is re-initialised in its own lifecycle scope,
                    // and any exception from starting that coroutine is logged.
                    if (args != null && args.getBoolean("join_proactive_chat")) {
                        cmfragment.checkChatConsent(cmfragment.salesIQChat, LiveChatUtil.getChatConsentConfig());
                    } else {
                        try {
                            cmfragment.convID = null;
                            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(cmfragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ChatFragmentInitTaskKt.initChatFragment(cmfragment, continuation));
                        } catch (final Exception e) {
                            LiveChatUtil.log(e);
                        }
                    }
                }

            } else if (hostActivity instanceof ChatActivity) {
                ((ChatActivity) getActivity()).r(args, new ChatFragment());
            }

        }

        // The keyboard is hidden after both failed and successful attempts; only the
        // consent-dialog path returns before this.
        LiveChatUtil.hideKeyboard(formLayout);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Start chat is also turned off when the form is destroyed without being submitted,
        // matching the successful path above.
        LiveChatUtil.setStartChatDisabled();
    }
 

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Only the home/up item is handled, by running the activity's normal back behaviour; other
        // items return false and are passed on.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public final boolean isMenuEnabled() {
        // The keyboard is hidden first. The method returns true only when a back-stack entry was
        // actually popped, and false when there was none or no activity is attached.
        LiveChatUtil.hideKeyboard(getView());
        return getActivity()!=null && getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
