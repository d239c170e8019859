/*
 * Handles a button in the GDPR consent dialog of the pre-chat form. Type 0 records consent in
 * shared preferences and then submits the form; any other type does nothing.
 */
package app.article;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.util.ViewUtils;

public final class GdprConsentListener implements DialogInterface.OnClickListener {
	public final int type;
	public final PreChatFormFragment parentFragment;

	public GdprConsentListener(PreChatFormFragment parentFragment, int i) {
		this.type = i;
		this.parentFragment = parentFragment;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// Only type 0 acts; every other type ignores the click.
		switch (this.type) {
			default:
				break;
			// Consent is written before submitForm is called, and apply() makes the write
			// asynchronously.
			case 0:
				SharedPreferences.Editor edit = ViewUtils.getPreferences().edit();
				edit.putBoolean("chat_gdpr_consent", true);
				edit.apply();
				int defaultFlag = PreChatFormFragment.DEFAULT_FLAG;
				this.parentFragment.submitForm(0);
				break;
		}
	}
}
