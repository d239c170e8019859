/*
 * Holds the views of a chat screen's header, footer, input, list and status areas as public
 * fields, which other code fills in and reads directly. Its only behaviour writes a localized
 * "connected to" message into connectedText with the inserted name in bold.
 */
package app.chat.widgets;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.StringRes;

public final class ChatHeaderViews {
    public LinearLayout bottomBarLeft;
    public LinearLayout bottomBarRight;
    public TextView footerTitle;
    public TextView titleText;
    public View divider;
    public ConstraintLayout headerLayout;
    public TextView connectedText;
    public RecyclerView recyclerView;
    public LinearLayout contentLayout;
    public LinearLayout footerLeft;
    public TextView subtitleText;
    public EditText inputField;
    public ImageView sendIcon;
    public RelativeLayout statusPanel;
    public RelativeLayout emptyPanel;
    public ImageView attachIcon;
    public ProgressBar progressBar;
    public RelativeLayout actionPanel;
    public TextView statusText;
    public RelativeLayout leftPanel;
    public LinearLayout footerRight;
    public LinearLayout footerRow;
    public TextView emptyText;
    public LinearLayout statusRow;
    public TextView chipText;
    public FrameLayout overlayFrame;
    public TextView hintText;
    public ImageView statusIcon;
    public LinearLayout chipRowOne;
    public RelativeLayout rightPanel;
    public TextView infoText;
    public Group groupBox;
    public LinearLayout chipRowTwo;
    public LinearLayout chipRowThree;
    public TextView reopenButton;

    /**
     * connectedText must already be set and str must not be null, since its length and position
     * are read below.
     */
    public final void showConnectedMessage(String str) {
        // The resource string serves as a String.format pattern and str fills its first
        // placeholder.
        String format = String.format(this.connectedText.getContext().getString(StringRes.mobilisten_chat_connected_to_operator_or_bot), str);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append((CharSequence) format);
        // The name is expected to appear in the formatted text; indexOf gives its first position,
        // e.g. "Connected to Bot" with str "Bot" gives 13, so the bold span covers 13 to 16.
        int indexOf = format.indexOf(str);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the name
        // does not take on the bold style.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), indexOf, str.length() + indexOf, 33);
        this.connectedText.setText(spannableStringBuilder);
    }
}
