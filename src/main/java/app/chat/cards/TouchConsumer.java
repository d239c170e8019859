/*
 * Touch listener whose code picks the result. Code 0 returns false, so the view still handles the
 * touch. Any other code returns true and consumes it.
 */
package app.chat.cards;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {

    public final int code;

    public TouchConsumer(int code) {
        this.code = code;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (this.code) {
            case 0: {
                return false;
            }
            case 1: {
                return true;
            }
        }

        return true;
    }
}
