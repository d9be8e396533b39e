/*
 * Creates plain Dialog objects themed with R.style.dialog and inflates layouts for them from the
 * stored context. Callers inflate a view, get a dialog, then set that view as the dialog's
 * content.
 */
package com.bradenia.android.ihome.ui.scenario;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class MyDialog {

	private Context context;

	public MyDialog(Context context) {
		this.context = context;
	}

	public MyDialog() {
	}

	public Dialog getDialog() {
		Dialog dialog = new Dialog(context, R.style.dialog);
		return dialog;
	}

	public View getDialogView(int viewresID) {
		// The layout is inflated with no parent, so its root layout params are ignored until a
		// window sizes it.
		View view = LayoutInflater.from(context).inflate(viewresID, null);
		return view;
	}
}
