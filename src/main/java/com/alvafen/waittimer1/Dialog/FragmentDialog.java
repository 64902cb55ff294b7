/*
 * Shows a message dialog whose OK button restarts the app and whose Exit button finishes the host
 * activity. The text comes either from a string resource id or from a literal string. Both values
 * are saved to the instance state so the dialog can be rebuilt after recreation.
 */
package com.alvafen.waittimer1.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvafen.waittimer1.R;

@SuppressWarnings("deprecation")
public class FragmentDialog extends DialogFragment
{

	/**
	 * A single space in message marks "show messageID instead". The resource-id constructor leaves
	 * message at that marker.
	 */
	int messageID = 0;
    String message = " ";
	Typeface helvetica;
	
	/**
	 * The system recreates the dialog through this empty constructor, after which onCreateDialog
	 * restores the fields from the saved bundle.
	 */
	public FragmentDialog()
	{
	}

	public FragmentDialog(int messageID)
	{
		this.messageID = messageID;
	}

	public FragmentDialog(String message)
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
		// Restores the fields written in onSaveInstanceState, because a recreated instance starts
		// with the defaults.
		if (savedInstanceState != null)
		{
			messageID = savedInstanceState.getInt("messageID");
			message = savedInstanceState.getString("message");
		}
		helvetica = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICA.TTF");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View convertview = (getActivity().getLayoutInflater()).inflate(R.layout.dialog_message_box, null);
		TextView textmessage = (TextView) convertview.findViewById(R.id.textView_dialog);
		textmessage.setTypeface(helvetica);
		// Example: new FragmentDialog(R.string.x) leaves message at " " and shows the resource
		// text, while new FragmentDialog("Hi") shows "Hi".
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
				dismiss();
				// Restart the app from its launcher activity
				Intent i =getActivity().getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
				// CLEAR_TASK combined with NEW_TASK drops the activities in the current task, so
				// the launcher activity starts alone.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		});
		Button button_Exit = (Button) convertview.findViewById(R.id.button_exit_dialog);
		button_Exit.setTypeface(helvetica);
		builder.setView(convertview);
		button_Exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				// Ends only the host activity. The app is not restarted on this path.
				getActivity().finish();
			}
		});
		return builder.create();
	}
}
