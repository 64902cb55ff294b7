/*
 * Shows a plain message dialog with a single OK button that only dismisses it. Like
 * FragmentDialog, it takes either a string resource id or a literal string and saves both to the
 * instance state.
 */
package com.alvafen.waittimer1.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvafen.waittimer1.R;

@SuppressWarnings("deprecation")
public class MessageFragmentDialog extends DialogFragment
{

	int messageID = 0;
    /**
     * A single space means "show messageID". Any other text is shown as it is.
     */
    String message = " ";
	Typeface helvetica;
	
	public MessageFragmentDialog()
	{
	}

	public MessageFragmentDialog(int messageID)
	{
		this.messageID = messageID;
	}

	public MessageFragmentDialog(String message)
	{
		this.message = message;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("messageID", messageID);
		outState.putString("message", message);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// A recreated dialog comes back through the empty constructor, so the text is rebuilt from
		// the saved bundle.
		if (savedInstanceState != null)
		{
			messageID = savedInstanceState.getInt("messageID");
			message = savedInstanceState.getString("message");
		}
		helvetica = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICA.TTF");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View convertview = (getActivity().getLayoutInflater()).inflate(R.layout.dialog_message_ok_box, null);
		TextView textmessage = (TextView) convertview.findViewById(R.id.textView_dialog);
		textmessage.setTypeface(helvetica);
		if (message.equalsIgnoreCase(" "))
			textmessage.setText(messageID);
		else
			textmessage.setText(message);
		Button button_ok = (Button) convertview.findViewById(R.id.button_dialog);
		button_ok.setTypeface(helvetica);
		builder.setView(convertview);
		button_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only closes the dialog. The host activity keeps running.
				dismiss();
				
			}
		});
		return builder.create();
	}
}
