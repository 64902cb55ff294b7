/*
 * Asks the user to confirm logout. On confirmation it clears the image cache, resets the stored
 * login state, returns to the login screen and sends a logout request for the stored user id.
 * Without a network connection it leaves the session as it is and shows a non-cancellable message
 * dialog instead. The cancel button only closes the dialog.
 */
package com.alvafen.waittimer1.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvafen.waittimer1.Lazyloader.ImageLoader;
import com.alvafen.waittimer1.LoginActivity;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;

public class LogoutDialog extends DialogFragment
{
	Typeface helvetica;
	Dialog mDialog;
	Intent intent;
	FragmentDialog fragmentDialog;
	SessionManager sessionManager;

	@SuppressWarnings("deprecation")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		helvetica = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICA.TTF");
		sessionManager = new SessionManager(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View convertview =(getActivity().getLayoutInflater()).inflate(R.layout.dialog_confirmation, null);
		TextView textview_title = (TextView) convertview.findViewById(R.id.cofirmation_message_textview);
		Button button_ok = (Button) convertview.findViewById(R.id.button_positive);
		Button button_cancel = (Button) convertview.findViewById(R.id.button_negative);

		button_ok.setTypeface(helvetica);
		button_cancel.setTypeface(helvetica);
		textview_title.setTypeface(helvetica);

		textview_title .setText(getResources().getString(R.string.logout_confirmation));

		button_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The dialog is dismissed before logout() runs, so the logout steps work on the
				// host activity after this dialog has gone.
				dismiss();
				logout();
			}
		});

		button_cancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dismiss();
			}
		});

		builder.setView(convertview);
		return builder.create();
	}

	private void logout()
	{
		// The cache is cleared whether or not the device is online.
		ImageLoader imageLoader = new ImageLoader(getActivity());
		imageLoader.clearCache();
		ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());
		try
		{
			if (mConnectionDetector.isConnectingToInternet()) 
			{
				// params and values are parallel arrays, with params[i] sent alongside values[i].
				// For example, Activity=Logout and user_id=the stored id.
				String[] params = new String[2];
				String[] values = new String[2];

				params[0] = "Activity";
				params[1] = "user_id";
			
				values[0] = "Logout";
				// The user id is read here, before KEY_USERID is removed below, so the request
				// still carries it.
				values[1] = sessionManager.getStringData(Constant.KEY_USERID);
				Log.e("URL--->",  "URL--->http://waittimer.example/index.php?option=com_users&task=user.appUserLogout");
				Log.e("parameters--->", "parameters--->    "+params[1]+" "+values[1]);
				// Session reset: the list tag goes back to MainCategory, remember-me and the user
				// id are removed, and the login flag is set to Logedout.
				sessionManager.putStringData("TAG_LIST", "MainCategory");
				sessionManager.removeData(Constant.KEY_REMEMBER_ME);
				sessionManager.removeData(Constant.KEY_USERID);
				sessionManager.putStringData(Constant.LOGEDIN,"Logedout");
				
				intent = new Intent(getActivity(),LoginActivity.class);
		 		// NEW_TASK with CLEAR_TASK removes the current task's activities, so Back cannot
		 		// return to the logged-in screens.
		 		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		 		startActivity(intent);
		 		getActivity().finish();
				// The request is built and started after navigation to the login screen has
				// already been requested.
				Webservice wb=new Webservice(LogoutDialog.this,"https://waittimer.example/index.php?option=com_users&task=user.appUserLogout",params,values);
				wb.execute();
			
		}
		 else 
				{
					// Offline, no session data changes. setCancelable(false) means only the
					// dialog's own buttons can close it.
					fragmentDialog=new FragmentDialog(R.string.internet_errortext);
					fragmentDialog.show(getFragmentManager(), "dialog");
					fragmentDialog.setCancelable(false);
	
				}
}
		catch (Exception e)
		{
		}

	}

	public void onGetResponse_Logout(String response) 
	{
	}
}
