/*
 * Counts down in one-second ticks in one of two modes, fixed by the constructor. Mode 0 is built
 * from a chat message and forwards each tick and the finish to every LoaderTimerListener held in
 * payload. Mode 1 is built from the browser fragment, writes a seconds countdown through setText
 * on the fragment's v0, and on finish sets two flags to false.
 */
package app.widget;

import android.os.CountDownTimer;

import app.resources.ChatMessage;

import com.zoho.livechat.android.listeners.LoaderTimerListener;

import easypay.appinvoke.actions.EasypayBrowserFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import vg.a_2;

public final class CountdownTimer extends CountDownTimer {

  public final int mode;
  public final Object target;
  public final Serializable payload;
  /**
   * Aliases payload in mode 0, so listeners added through it are the ones notified; stays null in
   * mode 1.
   */
  public Serializable listeners;

  public CountdownTimer(long sTime, ChatMessage message) {
    super(sTime, 1000);
	mode = 0;
	payload = new ArrayList<LoaderTimerListener>();
	listeners = payload;
    target = message;
  }

  @Override
  public void onFinish() {
	switch (mode) {
		case 0:
		Iterator iterator = ((ArrayList) payload).iterator();

		while (iterator.hasNext()) {
		  LoaderTimerListener l = (LoaderTimerListener) iterator.next();
		  l.onFinish((ChatMessage) target);
		}
		break;
		default:
		EasypayBrowserFragment easypayFrag = (EasypayBrowserFragment) target;

		// Every flag update is skipped when d0 is null.
		if (easypayFrag.d0 != null) {
			String event_desc;
			easypayFrag.d0.e(true);
			easypayFrag.d0.A.put("OTPManuallyEntered", false);
			event_desc = "AssistAnalytics:OTPManuallyEntered:false";
			a_2.C(easypayFrag.d0, event_desc);
			easypayFrag.d0.f(0, false);
			easypayFrag.d0.A.put("isPauseButtonTapped", false);
			event_desc = "AssistAnalytics:isPauseButtonTapped:false";
			a_2.C(easypayFrag.d0, event_desc);
		}
		break;
	}
  }

  @Override
  public void onTick(long millisUntilFinished) {
	switch (mode) {
		case 0:
		Iterator iterator = ((ArrayList) payload).iterator();

		while (iterator.hasNext()) {
		  LoaderTimerListener l = (LoaderTimerListener) iterator.next();
		  // Integer division truncates, so 2999 ms left reports 2.
		  l.onTick((int) (millisUntilFinished / 1000L));
		}
		break;
		default:
		long seconds = millisUntilFinished / 1000L;
		String message = "";
		
		// With prefix Wait and 3 seconds left the text reads Wait 3 seconds, and one second uses
		// the singular; below one second onFinish runs and the text is cleared to empty.
		if (seconds > 1) {
			message = (String) payload + " " + seconds + " seconds";
		} else if (seconds == 1) {
			message = (String) payload + " " + seconds + " second";
		} else {
			onFinish();
		}
		 
		((EasypayBrowserFragment) target).v0.setText(message);
		break;
	}
  }
  
  public CountdownTimer(EasypayBrowserFragment easypayFrag, String msgInfo) {
	  super(8000, 1000);
	  mode = 1;
	  target = easypayFrag;
	  payload = msgInfo;
  }
}
