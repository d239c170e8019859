// Stand-in for the payment SDK's OTP-assist browser fragment (easypay): the assist state (d0) and countdown text (v0) app.widget.CountdownTimer drives.
package easypay.appinvoke.actions;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public class EasypayBrowserFragment extends Fragment {
    public Assist d0;
    public TextView v0;

    public static final class Assist {
        public final HashMap<String, Object> A = new HashMap<>();
        public boolean enabled;
        public int step;
        public boolean paused;

        public void e(boolean enabled) {
            this.enabled = enabled;
        }

        public void f(int step, boolean paused) {
            this.step = step;
            this.paused = paused;
        }
    }
}
