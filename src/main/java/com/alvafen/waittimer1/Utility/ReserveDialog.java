/*
 * DialogFragment that shows one message with an OK button, taking the text either as a string or
 * as a string resource id. Both values are written to the instance state and read back in
 * onCreateDialog, so the message survives the fragment being recreated. Pressing OK pops the back
 * stack and then dismisses the dialog.
 */
package com.alvafen.waittimer1.Utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvafen.waittimer1.R;

public class ReserveDialog extends DialogFragment {

	String message = " ";
	int messageID = 0;
	Typeface helvetica;

	public ReserveDialog() {
	}

	public ReserveDialog(int messageId) {

		messageID = messageId;
	}

	public ReserveDialog(String message) {

		this.message = message;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("message", message);
		outState.putInt("messageID", messageID);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Restores what onSaveInstanceState stored under the same keys. Without this, a fragment
		// recreated through the no-argument constructor would show only the default single space.
		if (savedInstanceState != null) {
			message = savedInstanceState.getString("message");
			messageID = savedInstanceState.getInt("messageID");
		}
		helvetica = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/HELVETICA.TTF");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View convertview = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_message_ok_box, null);

		TextView textmessage = (TextView) convertview
				.findViewById(R.id.textView_dialog);
		textmessage.setTypeface(helvetica);

		// A single space means no text was given, so the resource id is used
		if (message.equalsIgnoreCase(" "))
			textmessage.setText(messageID);
		else
			textmessage.setText(message);

		Button button_ok = (Button) convertview
				.findViewById(R.id.button_dialog);
		button_ok.setTypeface(helvetica);
		builder.setView(convertview);

		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStackImmediate();
				dismiss();

			}
		});
		return builder.create();
	}
}
