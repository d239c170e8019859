/*
 * Clears PendingIdRegistry on every text change made while ConnectionState.state is anything other
 * than CONNECTED; the before and after callbacks do nothing.
 */
package app.article;

import android.text.Editable;
import android.text.TextWatcher;

import livechat.form.ConnectionState;
import livechat.form.ConnectionStatus;

import registry.PendingIdRegistry;

public final class ConnectionStatusWatcher implements TextWatcher {
	public ConnectionStatusWatcher() {
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		// While connected, edits leave the registry untouched.
		if (ConnectionState.state != ConnectionStatus.CONNECTED) {
			PendingIdRegistry.clear();
		}
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}
}
