/*
 * Binds the name, email or phone input of the pre-chat form, together with its label, error text
 * and mandatory marker, applying the regular typeface to each. The kind given to the constructor
 * picks which set of view IDs is looked up, and setErrorState later uses the same kind to pick the
 * error message. Showing an error turns the label and outline to the error color; clearing it
 * restores the normal colors and hides the error text.
 */
package app.article;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ColorRes;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.view.ColorUtils;

import app.util.ViewUtils;

/**
 * Each instance wraps a single field of the form, chosen by kind.
 */
public final class FormFieldHolder {
    /**
     * 1 is the name field, 2 the phone field, and 0 or any other value the email field.
     */
    public final int kind;
    public final LinearLayout parentLayout;
    public final TextView labelView;
    public final EditText inputField;
    public final TextView errorView;
    public final TextView mandatoryView;

    /**
     * The view must contain the IDs for the chosen kind, since every lookup result is used without
     * a null check.
     */
    public FormFieldHolder(View view, int i) {
        this.kind = i;
        // The default branch comes before case 2 in the source, but Java still sends 2 to its own
        // case; every value other than 1 or 2 falls to the email views.
        switch (i) {
            case 1:
                this.parentLayout = (LinearLayout) view.findViewById(ViewIds.siq_name_text_parent);
                // Only the name field gets its outline background here; the email and phone
                // outlines are left as the layout defines them until setErrorState is called.
                this.parentLayout.setBackground(ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4.0f), ViewUtils.dpToPx(1.0f), ColorUtils.getColor(this.parentLayout.getContext(), ColorRes.siq_forms_outlineboxcolor)));
                this.labelView = (TextView) view.findViewById(ViewIds.siq_name_label);
                this.labelView.setTypeface(ViewUtils.regularTypeface);
                this.labelView.setBackgroundColor(ColorUtils.getColor(this.labelView.getContext(), ColorRes.siq_forms_backgroundcolor));
                this.inputField = (EditText) view.findViewById(ViewIds.siq_name_text);
                this.inputField.setTypeface(ViewUtils.regularTypeface);
                this.errorView = (TextView) view.findViewById(ViewIds.siq_name_input_error);
                this.errorView.setTypeface(ViewUtils.regularTypeface);
                this.mandatoryView = (TextView) view.findViewById(ViewIds.siq_name_label_mandatory);
                this.mandatoryView.setTypeface(ViewUtils.regularTypeface);
                return;
            // Email views; for kind 0 they match the email error message in setErrorState.
            default:
                this.parentLayout = (LinearLayout) view.findViewById(ViewIds.siq_email_text_parent);
                this.labelView = (TextView) view.findViewById(ViewIds.siq_email_label);
                this.labelView.setTypeface(ViewUtils.regularTypeface);
                this.inputField = (EditText) view.findViewById(ViewIds.siq_email_text);
                this.inputField.setTypeface(ViewUtils.regularTypeface);
                this.errorView = (TextView) view.findViewById(ViewIds.siq_email_input_error);
                this.errorView.setTypeface(ViewUtils.regularTypeface);
                this.mandatoryView = (TextView) view.findViewById(ViewIds.siq_email_label_mandatory);
                this.mandatoryView.setTypeface(ViewUtils.regularTypeface);
                return;
            // Phone views, the only ones whose text direction and alignment are changed.
            case 2:
                this.parentLayout = (LinearLayout) view.findViewById(ViewIds.siq_phone_text_parent);
                this.labelView = (TextView) view.findViewById(ViewIds.siq_phone_label);
                this.labelView.setTypeface(ViewUtils.regularTypeface);
                this.inputField = (EditText) view.findViewById(ViewIds.siq_phone_text);
                this.inputField.setTypeface(ViewUtils.regularTypeface);
                // 5 is TEXT_DIRECTION_LTR and, for alignment, TEXT_ALIGNMENT_VIEW_START, so digits
                // run left to right even in a right-to-left layout.
                this.inputField.setTextDirection(5);
                this.inputField.setTextAlignment(5);
                this.errorView = (TextView) view.findViewById(ViewIds.siq_phone_input_error);
                this.errorView.setTypeface(ViewUtils.regularTypeface);
                this.mandatoryView = (TextView) view.findViewById(ViewIds.siq_phone_label_mandatory);
                this.mandatoryView.setTypeface(ViewUtils.regularTypeface);
                return;
        }
    }

    /**
     * With true, shows the error text and paints the label and outline in the error color; with
     * false, hides the error text and restores the normal label color and outline.
     */
    public final void setErrorState(boolean z) {
        // Here the default branch covers kind 2 and any other value outside 0 and 1, and shows the
        // phone error text.
        switch (this.kind) {
            // For example, kind 2 with true shows the phone error message inside an outline 1dp
            // wide with 4dp corners.
            default:
                if (z) {
                    this.errorView.setVisibility(0);
                    this.labelView.setTextColor(ColorUtils.getColor(this.labelView.getContext(), ColorRes.siq_forms_errorcolor));
                    this.parentLayout.setBackground(ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4.0f), ViewUtils.dpToPx(1.0f), ColorUtils.getColor(this.parentLayout.getContext(), ColorRes.siq_forms_errorcolor)));
                    this.errorView.setText(StringRes.livechat_messages_prechatform_traditional_phone_error);
                    return;
                }
                this.errorView.setVisibility(8);
                this.labelView.setTextColor(ColorUtils.getColor(this.labelView.getContext(), ColorRes.siq_forms_inputfield_title_textcolor));
                this.parentLayout.setBackground(ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4.0f), ViewUtils.dpToPx(1.0f), ColorUtils.getColor(this.parentLayout.getContext(), ColorRes.siq_forms_outlineboxcolor)));
                return;
            // The name field's error state uses the name error message.
            case 1:
                if (z) {
                    this.errorView.setVisibility(0);
                    this.labelView.setTextColor(ColorUtils.getColor(this.labelView.getContext(), ColorRes.siq_forms_errorcolor));
                    this.parentLayout.setBackground(ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4.0f), ViewUtils.dpToPx(1.0f), ColorUtils.getColor(this.parentLayout.getContext(), ColorRes.siq_forms_errorcolor)));
                    this.errorView.setText(StringRes.livechat_messages_prechatform_traditional_name_error);
                    return;
                }
                this.errorView.setVisibility(8);
                this.labelView.setTextColor(ColorUtils.getColor(this.labelView.getContext(), ColorRes.siq_forms_inputfield_title_textcolor));
                this.parentLayout.setBackground(ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4.0f), ViewUtils.dpToPx(1.0f), ColorUtils.getColor(this.parentLayout.getContext(), ColorRes.siq_forms_outlineboxcolor)));
                return;
            // Kind 0, the email field, uses the email error message.
            case 0:
                if (z) {
                    this.errorView.setVisibility(0);
                    this.labelView.setTextColor(ColorUtils.getColor(this.labelView.getContext(), ColorRes.siq_forms_errorcolor));
                    this.parentLayout.setBackground(ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4.0f), ViewUtils.dpToPx(1.0f), ColorUtils.getColor(this.parentLayout.getContext(), ColorRes.siq_forms_errorcolor)));
                    this.errorView.setText(StringRes.livechat_messages_prechatform_traditional_email_error);
                    return;
                }
                this.errorView.setVisibility(8);
                this.labelView.setTextColor(ColorUtils.getColor(this.labelView.getContext(), ColorRes.siq_forms_inputfield_title_textcolor));
                this.parentLayout.setBackground(ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4.0f), ViewUtils.dpToPx(1.0f), ColorUtils.getColor(this.parentLayout.getContext(), ColorRes.siq_forms_outlineboxcolor)));
                return;
        }
    }
}
