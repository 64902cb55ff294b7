/*
 * Shows a five-star review dialog with a message field, and also holds a separate network request
 * that fetches favorite status. onCreateDialog inflates the layout and wires each star so that
 * tapping star n fills stars 1 to n, outlines the rest and stores n in rating. Both of its buttons
 * just dismiss the dialog. getfavorite checks connectivity, shows a blocking progress overlay and
 * starts a Webservice call with this fragment and that overlay. onGetResponse_Get_Favorite1 parses
 * a reply and reports the result by toast.
 */
package com.alvafen.waittimer1.Dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.ReserveDialog;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ReviewDialog extends DialogFragment {
	EditText textmessage;
	ImageView rate1, rate2, rate3, rate4, rate5;
	Typeface helvetica;
	FragmentDialog fragmentDialog;
	Dialog mDialog;
	ReserveDialog reserveDialog;
	SessionManager sessionManager;
	/**
	 * Star rating chosen in the dialog: 0 until a star is tapped, then 1 to 5 matching the tapped
	 * star.
	 */
	int rating=0;
	/**
	 * Business id posted by the second request branch of getfavorite.
	 */
	String businessID;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Font loaded from the app's assets and applied to the message field and both buttons.
		helvetica = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/HELVETICA.TTF");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Get the layout inflater
        View convertview = getActivity().getLayoutInflater().inflate(R.layout.dialog_review, null);
		rate1 = (ImageView) convertview.findViewById(R.id.button_rate1);
		rate2 = (ImageView) convertview.findViewById(R.id.button_rate2);
		rate3 = (ImageView) convertview.findViewById(R.id.button_rate3);
		rate4 = (ImageView) convertview.findViewById(R.id.button_rate4);
		rate5 = (ImageView) convertview.findViewById(R.id.button_rate5);
		textmessage = (EditText) convertview.findViewById(R.id.message_textview);
		textmessage.setTypeface(helvetica);
		// Each star listener repaints all five stars, so no fill is left over from an earlier,
		// higher choice; e.g. tapping star 2 after star 4 fills stars 1-2, outlines stars 3-5 and
		// sets rating to 2.
		rate1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rate1.setImageResource(R.drawable.star_fill);
				rate2.setImageResource(R.drawable.star_outline);
				rate3.setImageResource(R.drawable.star_outline);
				rate4.setImageResource(R.drawable.star_outline);
				rate5.setImageResource(R.drawable.star_outline);
				rating=1;
			}
		});
		rate2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rate1.setImageResource(R.drawable.star_fill);
				rate2.setImageResource(R.drawable.star_fill);
				rate3.setImageResource(R.drawable.star_outline);
				rate4.setImageResource(R.drawable.star_outline);
				rate5.setImageResource(R.drawable.star_outline);
				rating=2;
			}
		});
		rate3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rate1.setImageResource(R.drawable.star_fill);
				rate2.setImageResource(R.drawable.star_fill);
				rate3.setImageResource(R.drawable.star_fill);
				rate4.setImageResource(R.drawable.star_outline);
				rate5.setImageResource(R.drawable.star_outline);
				rating=3;
			}
		});
		rate4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rate1.setImageResource(R.drawable.star_fill);
				rate2.setImageResource(R.drawable.star_fill);
				rate3.setImageResource(R.drawable.star_fill);
				rate4.setImageResource(R.drawable.star_fill);
				rate5.setImageResource(R.drawable.star_outline);
				rating=4;
			}
		});
		rate5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rate1.setImageResource(R.drawable.star_fill);
				rate2.setImageResource(R.drawable.star_fill);
				rate3.setImageResource(R.drawable.star_fill);
				rate4.setImageResource(R.drawable.star_fill);
				rate5.setImageResource(R.drawable.star_fill);
				rating=5;
			}
		});
		Button button_ok = (Button) convertview.findViewById(R.id.button_positive);
		button_ok.setTypeface(helvetica);
		builder.setView(convertview);
		// The positive and negative buttons only close the dialog; neither of them reads the
		// rating or the message text.
		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		Button button_Exit = (Button) convertview.findViewById(R.id.button_negative);
		button_Exit.setTypeface(helvetica);
		builder.setView(convertview);

		button_Exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});


		// The inflated view supplies its own buttons, so the builder is given no title and no
		// built-in buttons.
		return builder.create();
	}

	/**
	 * Shows a progress overlay and posts the request when online, otherwise shows the internet
	 * error dialog; any exception thrown along the way is printed and swallowed.
	 */
	public void getfavorite(){
		try {
			ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());
			String UserSession = "1";
			if (mConnectionDetector.isConnectingToInternet()) {
				// Full-screen translucent overlay with a loading message, made non-cancelable so
				// the user cannot back out while the request runs; it is passed to Webservice
				// together with this fragment.
				mDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
				mDialog.setContentView(R.layout.dialog_progress);
				TextView text = (TextView) mDialog.findViewById(R.id.textview);
				text.setText(getString(R.string.loading_text));
				mDialog.setCancelable(false);
				mDialog.show();
				// params and values are parallel arrays: the name at index i is posted with the
				// value at index i, e.g. Activity=GetFavorite.
				String params[] = new String[3];
				String values[] = new String[3];
				// Both branches post to the same endpoint and differ only in the Activity name and
				// the user_id and business_id values.
				if(UserSession.equals("1")) {
					params[0] = "Activity";
					params[1] = "user_id";
					params[2] = "business_id";
					values[0] = "GetFavorite";
					values[1] = "2216";
					values[2] = "1";
					Webservice wb = new Webservice(this, mDialog,
							"https://api.example/clientnew/app/index.php?option=com_business_category&controller=categorys&task=categorys.business_mobile_getfavorite",
							params, values);
					wb.execute();
				}
				else
				{
					params[0] = "Activity";
					params[1] = "user_id";
					params[2] = "business_id";
					values[0] = "GetFavorite1";
					values[1] = "0";
					values[2] = businessID;
					Webservice wb = new Webservice(this, mDialog,
							"https://api.example/clientnew/app/index.php?option=com_business_category&controller=categorys&task=categorys.business_mobile_getfavorite",
							params, values);
					wb.execute();

				}
				// Shown right after execute() returns, on every online path.
				Toast.makeText(getActivity(), "GetFavorite-2", Toast.LENGTH_LONG).show();

			} else {
				// Offline path: no request is sent, and a non-cancelable error dialog with the
				// internet error text is shown instead.
				fragmentDialog = new FragmentDialog(R.string.internet_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}


	}

	/**
	 * Expects a JSON object whose "response" member is itself an object holding a string
	 * "response"; e.g. {"response":{"response":"Sucess"}} toasts Sucess and then 1, because the
	 * comparison ignores case. A null reply is ignored, and malformed JSON or missing keys raise a
	 * JSONException, which is printed so that no toast appears.
	 */
	public void onGetResponse_Get_Favorite1(String response){
		String response_string=null;
		if (response != null) {
			try {
				JSONObject jobject=new JSONObject(response).getJSONObject("response");
				response_string = jobject.getString("response");
				Toast.makeText(getActivity(), response_string, Toast.LENGTH_LONG).show();
				if(response_string.equalsIgnoreCase("sucess"))
				{
					Toast.makeText(getActivity(),"1",Toast.LENGTH_LONG).show();

				}
				else
				{
					Toast.makeText(getActivity(),"2",Toast.LENGTH_LONG).show();

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


}
