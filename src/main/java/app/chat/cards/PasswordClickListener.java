/*
 * Handles the two controls of a password input card, chosen by mode. Mode 0 toggles whether the
 * typed password is masked, and any other mode submits it. Submitting sends a masked placeholder
 * through the card's action handler, cast to ChatFragment, and clears the card's stored input
 * values; an empty field shows an error instead.
 */
package app.chat.cards;

import android.graphics.PorterDuff;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;

import app.model.MessageType;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringRes;
import app.view.ColorUtils;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

public final class PasswordClickListener implements View.OnClickListener {
    public final int mode;
    public final PasswordInputCard holder;

    public PasswordClickListener(PasswordInputCard holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                TransformationMethod method = holder.passwordEdit.getTransformationMethod();

                // A null transformation means the text is shown in plain form, so the tap masks it
                // and shows the visibility icon; otherwise masking is removed and the
                // visibility-off icon is shown.
                if(method == null) {
                    holder.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // The selection is moved to the end after each switch, so the cursor stays
                    // after the last typed character.
                    holder.passwordEdit.setSelection(holder.passwordEdit.getText().length());
                    holder.visibilityIcon.setImageDrawable(holder.visibilityIcon.getContext().getResources().getDrawable(DrawableIds.salesiq_visibility));
                } else {
                    holder.passwordEdit.setTransformationMethod(null);
                    holder.passwordEdit.setSelection(holder.passwordEdit.getText().length());
                    holder.visibilityIcon.setImageDrawable(holder.visibilityIcon.getContext().getResources().getDrawable(DrawableIds.salesiq_visibility_off));
                }
                holder.visibilityIcon.setColorFilter(ColorUtils.getColor(holder.visibilityIcon.getContext(), ColorRes.siq_chat_password_visibility_iconcolor), PorterDuff.Mode.SRC_ATOP);
                break;
            default:
                // Null text and zero-length text both count as empty; for example, an untouched
                // field shows the error and sends nothing.
                if (holder.passwordEdit != null && holder.passwordEdit.getText() != null && holder.passwordEdit.getText().length() > 0) {
                    ((ChatFragment) holder.actionHandler).sendUserMessage("********", MessageType.WidgetInputName, holder.passwordEdit.getText().toString(), null);
                    // Cleared only after a send. The cast above throws if actionHandler is not a
                    // ChatFragment.
                    holder.inputState.values = null;
                } else {
                    holder.errorView.setVisibility(View.VISIBLE);
                    holder.errorView.setText(StringRes.livechat_widgets_input_password_error);
                }
                break;
        }
    }
}
