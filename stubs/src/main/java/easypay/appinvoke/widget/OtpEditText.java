// Stand-in for the payment SDK's OTP input (easypay): a tap puts the cursor at the end of the text, then the app's own click listener (W) runs.
package easypay.appinvoke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.DispatchingClickListener;

public class OtpEditText extends AppCompatEditText {
    public View.OnClickListener W;

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new DispatchingClickListener(this, 19));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        W = listener;
    }
}
