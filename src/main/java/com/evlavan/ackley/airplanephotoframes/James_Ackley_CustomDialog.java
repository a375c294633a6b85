/*
 * Shows the dialog layout as a full activity; tapping its decline button opens a Dialog that
 * reuses that same layout with a title and message set. The Dialog's own decline button only
 * dismisses that Dialog.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

public class James_Ackley_CustomDialog extends Activity {
	private ImageButton buttonClick;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.james_ackley_dialog);

		// reference buttonClick
		buttonClick = (ImageButton) findViewById(R.id.declineButton);

		// set a onClick listener for buttonClick
		buttonClick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Custom Dialog
				final Dialog dialog = new Dialog(
						James_Ackley_CustomDialog.this);
				// Inflating the same layout gives the dialog its own textDialog and declineButton,
				// separate from the activity's views.
				dialog.setContentView(R.layout.james_ackley_dialog);
				dialog.setTitle("Custom Dialog");

				// set the message
				TextView text = (TextView) dialog.findViewById(R.id.textDialog);
				text.setText("Custom dialog Android example.");

				// Display the dialog
				dialog.show();
				ImageButton declineButton = (ImageButton) dialog
						.findViewById(R.id.declineButton);
				// This lookup uses dialog.findViewById, so it binds the dialog's button, not the
				// activity's button handled above.
				declineButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
	}
}
