/*
 * Tints the negative and positive buttons of an AlertDialog with the accent color when the dialog
 * is shown. The type chosen by the constructor decides where the color's Context comes from.
 */
package app.article;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resources.ColorRes;
import androidx.appcompat.app.AlertDialog;
import app.view.ColorUtils;

/**
 * type 0 means target is a PreChatFormFragment; type 1 means target is a ContextThemeWrapper.
 */
public final class DialogButtonColorListener implements DialogInterface.OnShowListener {
	public final int type;
	public final Object target;
	public final AlertDialog dialog;

	/**
	 * Sets type 1, so onShow uses the target itself as the Context.
	 */
	public DialogButtonColorListener(AlertDialog dialog, ContextThemeWrapper target) {
		this.type = 1;
		this.dialog = dialog;
		this.target = target;
	}

	/**
	 * Sets type 0, so onShow reads the fragment's Context at the moment the dialog is shown.
	 */
	public DialogButtonColorListener(PreChatFormFragment target, AlertDialog dialog) {
		this.type = 0;
		this.target = target;
		this.dialog = dialog;
	}

	// -2 is the negative button, -1 the positive one
	@Override
	public final void onShow(DialogInterface dialogInterface) {
		switch (this.type) {
			// Covers type 1 and casts target straight to Context.
			default:
				this.dialog.getButton(-2).setTextColor(ColorUtils.getColor((Context) this.target, ColorRes.colorAccent));
				this.dialog.getButton(-1).setTextColor(ColorUtils.getColor((Context) this.target, ColorRes.colorAccent));
				break;
			// Uses getContext(), so the fragment must still be attached when the dialog is shown.
			case 0:
				this.dialog.getButton(-2).setTextColor(ColorUtils.getColor(((Fragment) this.target).getContext(), ColorRes.colorAccent));
				this.dialog.getButton(-1).setTextColor(ColorUtils.getColor(((Fragment) this.target).getContext(), ColorRes.colorAccent));
				break;
		}
	}
}
