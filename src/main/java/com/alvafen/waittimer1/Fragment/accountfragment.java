/*
 * Fills the country and state suggestion fields from the server. onCreateView requests the
 * countries at once, and picking a country suggestion requests that country's states. request
 * posts the "Activity" tag, plus country_name for states, behind a progress dialog. The country
 * and state reply methods parse the reply through parseNames and attach the names with setList, so
 * the state field has no suggestions until a country has been picked.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.alvafen.waittimer1.Adapter.AutoCompleteAdapterdemo;
import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.MessageFragmentDialog;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.Webservice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account screen with the country and state fields; countries load on open, states when a
 * country is picked.
 */
public class accountfragment extends Fragment {

	private View view;
	AutoCompleteTextView AutoComplete_country, AutoComplete_state;
	Dialog mDialog;
	FragmentDialog fragmentDialog;
	MessageFragmentDialog messageFragmentDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_account, container, false);
		AutoComplete_country = (AutoCompleteTextView) view.findViewById(R.id.country_account_autocomplete);
		AutoComplete_state = (AutoCompleteTextView) view.findViewById(R.id.state_account_autocomplete);
		AutoComplete_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The field's text is sent, not the list item at position. After a pick the field
				// holds the chosen suggestion, which is trimmed here.
				request("StateList", Constant.GETSTATE, AutoComplete_country.getText().toString().trim());
				// Focus moves to the state field, where the states will appear.
				AutoComplete_state.requestFocus();
			}
		});
		// A null country name selects the one-field form of the request.
		request("CountryList", Constant.GETCOUNTRY, null);
		return view;
	}

	private void request(String tag, String url, String countryName) {
		ConnectionDetector mConnectionDetector = new ConnectionDetector(getActivity());
		if (mConnectionDetector.isConnectingToInternet()) {
			mDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			mDialog.setContentView(R.layout.dialog_progress);
			TextView text = (TextView) mDialog.findViewById(R.id.textview);
			text.setText(getString(R.string.loading_text));
			mDialog.setCancelable(false);
			mDialog.show();
			// A null countryName posts only the tag; otherwise both are posted. For example,
			// "StateList" and "Japan" give {"Activity","country_name"} and {"StateList","Japan"}.
			String[] params = countryName == null ? new String[] { "Activity" } : new String[] { "Activity", "country_name" };
			String[] values = countryName == null ? new String[] { tag } : new String[] { tag, countryName };
			Webservice wb = new Webservice(this, mDialog, url, params, values);
			wb.execute();
		} else {
			// Offline, only the connection error shows and no request is sent.
			fragmentDialog = new FragmentDialog(R.string.internet_errortext);
			fragmentDialog.show(getFragmentManager(), "dialog");
			fragmentDialog.setCancelable(false);
		}
	}

	/** Returns the names under key from a {"response":{"response":"sucess"},"result":[...]} reply, or null. */
	private ArrayList<String> parseNames(String response, String key) {
		try {
			// A null reply shows the try-later dialog and returns null, so the caller leaves its
			// field as it was.
			if (response == null) {
				fragmentDialog = new FragmentDialog(R.string.pleasetry_later_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");
				fragmentDialog.setCancelable(false);
				return null;
			}
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getJSONObject("response").getString("response");
			if (status.equalsIgnoreCase("sucess")) {
				ArrayList<String> names = new ArrayList<String>();
				// A success without "result" throws here, and an item without the key drops the
				// whole list. Both end in the catch and return null.
				JSONArray jArray = jsonObject.getJSONArray("result");
				for (int i = 0; i < jArray.length(); i++)
					names.add(jArray.getJSONObject(i).getString(key));
				return names;
			} else if (status.equalsIgnoreCase("failure")) {
				// A failure shows the server's own "message". Any other status shows nothing and
				// returns null.
				messageFragmentDialog = new MessageFragmentDialog(jsonObject.getString("message"));
				messageFragmentDialog.show(getFragmentManager(), "dialog");
				messageFragmentDialog.setCancelable(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void setList(AutoCompleteTextView field, ArrayList<String> names) {
		// The height is in pixels. Threshold 1 lets suggestions appear after the first typed
		// character.
		field.setDropDownHeight(400);
		field.setThreshold(1);
		// Each call sets a new adapter, so a newly picked country's states replace the previous
		// ones. Both fields share the row_country layout.
		field.setAdapter(new AutoCompleteAdapterdemo(getActivity(), R.layout.row_country, R.id.textView1, names));
	}

	public void onGetResponse_Country_fragment(String response) {
		ArrayList<String> countries = parseNames(response, "country_name");
		if (countries != null)
			setList(AutoComplete_country, countries);
	}

	public void onGetResponse_State_fragment(String response) {
		ArrayList<String> states = parseNames(response, "state_name");
		if (states != null)
			setList(AutoComplete_state, states);
	}

	public void onGetResponse_LogoutLanding(String response) {
		// The body is not read; any reply closes the hosting activity.
		getActivity().finish();
	}
}
