package android.support.v4.media;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ColorRes;
import app.util.ViewUtils;
import app.view.ColorUtils;

/**
 * The pre-chat form's department field: a the input's frame, b the outlined box, c the label, d the
 * error text, e the chosen department's text, f the mandatory mark, g the dropdown icon, h the form.
 */
public final class m_2 {
    public Object a, b, c, d, e, f, g, h;

    /** Shows or clears the field's error look, as FormFieldHolder.setErrorState does. */
    public final void c(boolean error) {
        ((TextView) d).setVisibility(error ? View.VISIBLE : View.GONE);
        ((TextView) c).setTextColor(ColorUtils.getColor(((TextView) c).getContext(), error ? ColorRes.siq_forms_errorcolor : ColorRes.siq_forms_inputfield_title_textcolor));
        RelativeLayout box = (RelativeLayout) b;
        box.setBackground(ColorUtils.createRoundedBackground(0, ViewUtils.dpToPx(4.0f), ViewUtils.dpToPx(1.0f), ColorUtils.getColor(box.getContext(), error ? ColorRes.siq_forms_errorcolor : ColorRes.siq_forms_outlineboxcolor)));
    }
}
