/*
 * Shows a checkout screen for a fast-lane purchase and sends its card payment. onCreateView loads
 * the font, binds the views, and fills the order summary from values kept in SessionManager. It
 * then wires the click listeners and fills three spinners, whose callback records card type and
 * expiry into fields. The pay button runs a chain of field checks and an expiry comparison, then
 * MakePayment posts twelve name/value pairs through Webservice while a progress dialog covers the
 * screen. onGetResponse_FastLane_payment parses the reply and opens Confirmation_Dialog_Payment,
 * whose OK button either moves to FastLaneFragment or just closes.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.Dialog.MessageFragmentDialog;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.ConnectionDetector;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;
import com.alvafen.waittimer1.Utility.Webservice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance listens for the three clickable views and all three spinners, telling them apart by
 * view id in onClick and onItemSelected.
 */
public class FastLanePaymentFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener {

	private View view;
	TextView Confirm_text_fastlanePAyment,Fastlane_item_FastlanePayment,Quantity_FastlanePament;
	TextView Price_FastlanePayment,Extra_amt_pay_FastlanePayment,Payable_Amount_FastlanePayment;
	TextView Quantity_text_FastlanePament,Fastlane_item_text_FastlanePayment,Price_text_FastlanePayment,Extra_amt_pay_text_FastlanePayment,Payable_Amount_text_FastlanePayment;
	TextView Name_On_Card_FastlanePayment,CreditCard_No_FastlanePayment,CCV_Code_FastlanePayment,Card_type_FastlanePayment,Expiration_Date_FastlanePayment,Amount_FastlanePayment,OptionSelected_FastlanePayment,OptionSelected_text_FastlanePayment,PickUpTime_FastlanePayment,PickUpTime_text_FastlanePayment;
	EditText Name_On_Card_text_FastlanePayment,CreditCard_No_text_FastlanePayment,CCV_Code_text_FastlanePayment,Amount_text_FastlanePayment;
	Spinner Card_type_Spinner_FastlanePayment,Expiration_Date_dayspinner_FastlanePayment,Expiration_Date_yearspinner_FastlanePayment;
	Typeface helvetica;
	/**
	 * Amount due after the per-business surcharge or delivery fee is added to Total; setValues
	 * formats it to two decimals.
	 */
	Double TotalPrice;
	ImageView back_fastlane_payment_imageview,logout_fastlane_payment_imageview;
	Button payment_button_fastlane_Payment;
	LinearLayout Extra_amt_pay_LinearLayout,Option_LinearLayout,PickupTime_LinearLAyout;
	/**
	 * Unit price times quantity, both read as strings from the session; price 10 and quantity 2
	 * give 20.
	 */
	float Total;
	List<String> cardTypes;
	List<String> categoryYear;
	List<String> categoryMonth;
	LogoutDialog logoutDialog;
	FragmentDialog fragmentDialog;
	SessionManager msessionManager;
	MessageFragmentDialog messageFragmentDialog;
	/**
	 * Last values picked in the spinners, sent unchanged as creditCardType, expMonth and expYear.
	 */
	String CardType,ExpirationMonth,ExpirationYear;
	Dialog mDialog;
	Confirmation_Dialog_Payment Confirmation_fragmentDialog;
	/**
	 * Numeric forms of the picked expiry month and year and of the current month and year, written
	 * in onItemSelected and compared by the pay button; all four start at 0.
	 */
	int EnteredMonth,TodaysMonth,TodaysYear,EnteredYear;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    // Must be inflated first, since every lookup in initializeViewObjects goes through this
	    // view.
	    view = inflater.inflate(R.layout.fastlane_payment, container, false);
		// Loaded before initializeViewObjects, which applies it to every label and field; in the
		// other order each setTypeface call would receive a null typeface.
		helvetica =Typeface.createFromAsset(getActivity().getAssets(),"fonts/HELVETICA.TTF");
	    // setValues and setListners both use the views bound here, so this call has to come before
	    // them.
	    initializeViewObjects();
	    setValues();
	    setListners();
	   
	    // Spinner listeners fire for the initial selection once laid out. That fills CardType,
	    // ExpirationMonth and ExpirationYear with the first entries before any payment can be sent.
	    setCardType();
	    setExpirationMonth();
	    setExpirationYear();
		return view;
		
	}
	/**
	 * Offers the years 2016 through 2030 inclusive, fifteen entries, as strings; the first entry
	 * is what the year spinner holds until the user picks another.
	 */
	private void setExpirationYear() {
		categoryYear = new ArrayList<String>();
		for(int i=2016;i<=2030;i++)
		{
			categoryYear.add(""+i);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, categoryYear);
		dataAdapter.setDropDownViewResource(R.layout.row_spinner_item);
		Expiration_Date_yearspinner_FastlanePayment.setAdapter(dataAdapter);
		Expiration_Date_yearspinner_FastlanePayment.setOnItemSelectedListener(this);

	}
	/**
	 * Months are unpadded strings 1 to 12, so a pick parses straight to the int that is compared
	 * with today's month.
	 */
	private void setExpirationMonth() {
		categoryMonth = new ArrayList<String>();
		categoryMonth.add("1");
		categoryMonth.add("2");
		categoryMonth.add("3");
		categoryMonth.add("4");
		categoryMonth.add("5");
		categoryMonth.add("6");
		categoryMonth.add("7");
		categoryMonth.add("8");
		categoryMonth.add("9");
		categoryMonth.add("10");
		categoryMonth.add("11");
		categoryMonth.add("12");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, categoryMonth);
		dataAdapter.setDropDownViewResource(R.layout.row_spinner_item);
		Expiration_Date_dayspinner_FastlanePayment.setAdapter(dataAdapter);
		Expiration_Date_dayspinner_FastlanePayment.setOnItemSelectedListener(this);

	}
	/**
	 * Names are sent to the server exactly as listed; list order sets the default, so Visa is
	 * selected until the user changes it.
	 */
	private void setCardType() {
		
		cardTypes = new ArrayList<String>();
		cardTypes.add("Visa");
		cardTypes.add("MasterCard");
		cardTypes.add("Discover");
		cardTypes.add("Amex");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, cardTypes);
		dataAdapter.setDropDownViewResource(R.layout.row_spinner_item);
		Card_type_Spinner_FastlanePayment.setAdapter(dataAdapter);
		Card_type_Spinner_FastlanePayment.setOnItemSelectedListener(this);

	}
	/**
	 * All three go to onClick, which switches on the view id.
	 */
	private void setListners() {
		payment_button_fastlane_Payment.setOnClickListener(this);
		back_fastlane_payment_imageview.setOnClickListener(this);
		logout_fastlane_payment_imageview.setOnClickListener(this);
	}
	/**
	 * Fills the summary rows from the session, then chooses by business name which extra rows are
	 * visible and how TotalPrice is formed.
	 */
	private void setValues() {
		msessionManager=new SessionManager(getActivity());
		Fastlane_item_text_FastlanePayment.setText(msessionManager.getStringData(Constant.business_name_FastLane));
		
		Quantity_text_FastlanePament.setText(msessionManager.getStringData(Constant.Quantity));
		Price_text_FastlanePayment.setText("$" + msessionManager.getStringData(Constant.price_FastLane));
		
		
		// Both session strings must parse as numbers, or parsing throws out of onCreateView.
		// Example: price "10" and quantity "2" give 20.0.
		Total=Float.parseFloat(msessionManager.getStringData(Constant.price_FastLane))*Integer.parseInt(msessionManager.getStringData(Constant.Quantity));
		
		// A flat 15% surcharge on Total; with Total 20 it is 3.0.
		double ExtraCharge=(Total)*0.15;
		
		String ExtraCharge_amt=String.format(Locale.US, "%.2f", ExtraCharge);
		
		// Shown in cents. For example, 1.5 becomes "$1.50" and 3.0 becomes "$3.00".
		Extra_amt_pay_text_FastlanePayment.setText("$"+ExtraCharge_amt);
		
		
		OptionSelected_FastlanePayment.setText(msessionManager.getStringData(Constant.Selected_Option));
		// Each of the three option labels maps to a fixed fee shown with two decimals; any other
		// label leaves the layout's own text in place.
		if(msessionManager.getStringData(Constant.Selected_Option).equals("1-3 Items $5"))
		{
			OptionSelected_text_FastlanePayment.setText("$05.00");
		}
		
		if(msessionManager.getStringData(Constant.Selected_Option).equals("5-8 Items $7.50"))
		{
			OptionSelected_text_FastlanePayment.setText("$07.50");
		}
		
		if(msessionManager.getStringData(Constant.Selected_Option).equals("9-15 Items $10"))
		{
			OptionSelected_text_FastlanePayment.setText("$10.00");
		}
		
		PickUpTime_text_FastlanePayment.setText(msessionManager.getStringData(Constant.SelectedTime));
		
		// TotalPrice is assigned only for these four business names. For Fast-Delivery it is also
		// assigned only for the three option literals. Otherwise it keeps its previous value, null
		// on first creation, and unboxing it below throws.
		if(msessionManager.getStringData(Constant.business_name_FastLane).equals("V.I.P-Pass"))
		{
			Extra_amt_pay_LinearLayout.setVisibility(View.VISIBLE);
			Option_LinearLayout.setVisibility(View.GONE);
			PickupTime_LinearLAyout.setVisibility(View.GONE);
			// With Total 20 this gives 20 + 3.0 = 23.0.
			TotalPrice=(Total+ExtraCharge);

			
		}
		else if(msessionManager.getStringData(Constant.business_name_FastLane).equals("Combo Coupon"))
		{
			// The surcharge row is hidden in this branch, yet the payable amount below still adds
			// ExtraCharge, so a Total of 20 becomes 23.0.
			Extra_amt_pay_LinearLayout.setVisibility(View.GONE);
			Option_LinearLayout.setVisibility(View.GONE);
			PickupTime_LinearLAyout.setVisibility(View.GONE);
			TotalPrice=(Total+ExtraCharge);

		}
		else if(msessionManager.getStringData(Constant.business_name_FastLane).equals("Fast-Delivery"))
		{
			Extra_amt_pay_LinearLayout.setVisibility(View.GONE);
			Option_LinearLayout.setVisibility(View.VISIBLE);
			PickupTime_LinearLAyout.setVisibility(View.GONE);
			
			
			OptionSelected_FastlanePayment.setText(msessionManager.getStringData(Constant.Selected_Option));
			if(msessionManager.getStringData(Constant.Selected_Option).equals("1-3 Items $5"))
			{
				// The option fee is multiplied by the quantity rather than added once per order.
				TotalPrice=Total+(5.0*Integer.parseInt(msessionManager.getStringData(Constant.Quantity)));
			}
			
			if(msessionManager.getStringData(Constant.Selected_Option).equals("5-8 Items $7.50"))
			{
				// Example: Total 20 and quantity 2 give 20 + 7.5 × 2 = 35.0.
				TotalPrice=Total+(7.5*Integer.parseInt(msessionManager.getStringData(Constant.Quantity)));
			}
			
			if(msessionManager.getStringData(Constant.Selected_Option).equals("9-15 Items $10"))
			{
				TotalPrice=Total+(10.0*Integer.parseInt(msessionManager.getStringData(Constant.Quantity)));
			}
		}
		else if(msessionManager.getStringData(Constant.business_name_FastLane).equals("Fast-Pickup"))
		{
			Extra_amt_pay_LinearLayout.setVisibility(View.GONE);
			Option_LinearLayout.setVisibility(View.GONE);
			PickupTime_LinearLAyout.setVisibility(View.VISIBLE);
			// No fee is added here; only the pickup time row is shown.
			TotalPrice=Total+0.0;
			
		}
		
		// Shown in cents in both places. For example, 18.0 becomes "$18.00".
		String Payable_amt=String.format(Locale.US, "%.2f", TotalPrice.doubleValue());
		
		
		Payable_Amount_text_FastlanePayment.setText("$"+Payable_amt);
		// The amount field gets the same text as the payable row; MakePayment does not read it
		// back when sending the payment.
		Amount_text_FastlanePayment.setText("$"+Payable_amt);
		
	}
	private void initializeViewObjects()
	{
		// Writes this screen's tag into two static fields of Constant, which are shared state
		// outside this fragment.
		Constant.SEARCH_TAG="Search_FastLanePayment";
		Constant.TAG_OnScreenFragment = "Search_FastLanePayment";
		Confirm_text_fastlanePAyment=(TextView)view.findViewById(R.id.Confirm_text_fastlanePAyment);
		Fastlane_item_FastlanePayment=(TextView)view.findViewById(R.id.Fastlane_item_FastlanePayment);
		Fastlane_item_text_FastlanePayment=(TextView)view.findViewById(R.id.Fastlane_item_text_FastlanePayment);
		Quantity_FastlanePament=(TextView)view.findViewById(R.id.Quantity_FastlanePament);
		Quantity_text_FastlanePament=(TextView)view.findViewById(R.id.Quantity_text_FastlanePament);
		Price_FastlanePayment=(TextView)view.findViewById(R.id.Price_FastlanePayment);
		Price_text_FastlanePayment=(TextView)view.findViewById(R.id.Price_text_FastlanePayment);
		Extra_amt_pay_FastlanePayment=(TextView)view.findViewById(R.id.Extra_amt_pay_FastlanePayment);
		Extra_amt_pay_text_FastlanePayment=(TextView)view.findViewById(R.id.Extra_amt_pay_text_FastlanePayment);
		Payable_Amount_FastlanePayment=(TextView)view.findViewById(R.id.Payable_Amount_FastlanePayment);
		Payable_Amount_text_FastlanePayment=(TextView)view.findViewById(R.id.Payable_Amount_text_FastlanePayment);
		Name_On_Card_FastlanePayment=(TextView)view.findViewById(R.id.Name_On_Card_FastlanePayment);
		CreditCard_No_FastlanePayment=(TextView)view.findViewById(R.id.CreditCard_No_FastlanePayment);
		CCV_Code_FastlanePayment=(TextView)view.findViewById(R.id.CCV_Code_FastlanePayment);
	
		Card_type_FastlanePayment=(TextView)view.findViewById(R.id.Card_type_FastlanePayment);
		Expiration_Date_FastlanePayment=(TextView)view.findViewById(R.id.Expiration_Date_FastlanePayment);
		Amount_FastlanePayment=(TextView)view.findViewById(R.id.Amount_FastlanePayment);
		OptionSelected_FastlanePayment=(TextView)view.findViewById(R.id.OptionSelected_FastlanePayment);
		OptionSelected_text_FastlanePayment=(TextView)view.findViewById(R.id.OptionSelected_text_FastlanePayment);
		PickUpTime_FastlanePayment=(TextView)view.findViewById(R.id.PickUpTime_FastlanePayment);
		PickUpTime_text_FastlanePayment=(TextView)view.findViewById(R.id.PickUpTime_text_FastlanePayment);
		
		Amount_text_FastlanePayment=(EditText)view.findViewById(R.id.Amount_text_FastlanePayment);
		CCV_Code_text_FastlanePayment=(EditText)view.findViewById(R.id.CCV_Code_text_FastlanePayment);
		CreditCard_No_text_FastlanePayment=(EditText)view.findViewById(R.id.CreditCard_No_text_FastlanePayment);
		Name_On_Card_text_FastlanePayment=(EditText)view.findViewById(R.id.Name_On_Card_text_FastlanePayment);
		Card_type_Spinner_FastlanePayment=(Spinner)view.findViewById(R.id.Card_type_Spinner_FastlanePayment);
		Expiration_Date_dayspinner_FastlanePayment=(Spinner)view.findViewById(R.id.Expiration_Date_dayspinner_FastlanePayment);
		Expiration_Date_yearspinner_FastlanePayment=(Spinner)view.findViewById(R.id.Expiration_Date_yearspinner_FastlanePayment);
		back_fastlane_payment_imageview=(ImageView)view.findViewById(R.id.back_fastlane_payment_imageview);
		logout_fastlane_payment_imageview=(ImageView)view.findViewById(R.id.logout_fastlane_payment_imageview);
		payment_button_fastlane_Payment=(Button)view.findViewById(R.id.payment_button_fastlane_Payment);
		Extra_amt_pay_LinearLayout=(LinearLayout)view.findViewById(R.id.Extra_amt_pay_LinearLayout);
		Option_LinearLayout=(LinearLayout)view.findViewById(R.id.Option_LinearLayout);
		PickupTime_LinearLAyout=(LinearLayout)view.findViewById(R.id.PickupTime_LinearLAyout);
		
		
		
		
		//set Typeface
		Confirm_text_fastlanePAyment.setTypeface(helvetica, Typeface.BOLD);
		Fastlane_item_FastlanePayment.setTypeface(helvetica);
		Fastlane_item_text_FastlanePayment.setTypeface(helvetica);
		Quantity_FastlanePament.setTypeface(helvetica);
		Quantity_text_FastlanePament.setTypeface(helvetica);
		Price_FastlanePayment.setTypeface(helvetica);
		Price_text_FastlanePayment.setTypeface(helvetica);
		Extra_amt_pay_FastlanePayment.setTypeface(helvetica);
		Extra_amt_pay_text_FastlanePayment.setTypeface(helvetica);
		Payable_Amount_FastlanePayment.setTypeface(helvetica);
		Payable_Amount_text_FastlanePayment.setTypeface(helvetica);
		Name_On_Card_FastlanePayment.setTypeface(helvetica);
		CreditCard_No_FastlanePayment.setTypeface(helvetica);
		CCV_Code_FastlanePayment.setTypeface(helvetica);

		Card_type_FastlanePayment.setTypeface(helvetica);
		Expiration_Date_FastlanePayment.setTypeface(helvetica);
		Amount_FastlanePayment.setTypeface(helvetica);
		OptionSelected_FastlanePayment.setTypeface(helvetica);
		OptionSelected_text_FastlanePayment.setTypeface(helvetica);
		PickUpTime_FastlanePayment.setTypeface(helvetica);
		PickUpTime_text_FastlanePayment.setTypeface(helvetica);
		
		Amount_text_FastlanePayment.setTypeface(helvetica);
		CCV_Code_text_FastlanePayment.setTypeface(helvetica);
		CreditCard_No_text_FastlanePayment.setTypeface(helvetica);
		Name_On_Card_text_FastlanePayment.setTypeface(helvetica);
		
		payment_button_fastlane_Payment.setTypeface(helvetica);
	}
	@Override
	public void onClick(View v) {
		
		// Each case is picked by the id of the clicked view; any other id falls through to default
		// and does nothing.
		switch (v.getId()) {
		case R.id.back_fastlane_payment_imageview:
			// Replaces the content of frame_container with a new detail fragment and adds the
			// transaction to the back stack, so Back returns to this screen.
			Fragment FastlaneDetailFragment = new FastLaneDetailFragment();
			if (FastlaneDetailFragment != null) 
			{
				getFragmentManager()
				.beginTransaction()
				.replace(
						R.id.frame_container,
						FastlaneDetailFragment,
						Constant.FRAGMENT_FASTLANE_DETAIL)
						.addToBackStack(null).commit();

			}
			
			break;
		case R.id.logout_fastlane_payment_imageview:
			// Made non-cancelable after show, so touching outside it or pressing Back does not
			// close it.
			logoutDialog = new LogoutDialog();
			logoutDialog.show(getFragmentManager(), "dialog");
			logoutDialog.setCancelable(false);
			break;
		case R.id.payment_button_fastlane_Payment:
			
			// Matches one or more ASCII digits and nothing else; an empty string does not match.
			String regex = "[0-9]+";

			// Checks run in order; the first one that fails sets an error on its own field and
			// focuses it, and no later check or payment runs.
			if(Name_On_Card_text_FastlanePayment.getText().length() == 0)
			{
				Name_On_Card_text_FastlanePayment.setError(getString(R.string.Empty_name_fastlane_error));
				Name_On_Card_text_FastlanePayment.requestFocus();


			}
			else if(Name_On_Card_text_FastlanePayment.getText().toString().contains(".") ||
					Name_On_Card_text_FastlanePayment.getText().toString().contains("-") ||
					Name_On_Card_text_FastlanePayment.getText().toString().contains("*") ||
					Name_On_Card_text_FastlanePayment.getText().toString().contains("&") ||
					Name_On_Card_text_FastlanePayment.getText().toString().contains("!") ||
					Name_On_Card_text_FastlanePayment.getText().toString().contains("@") ||
					Name_On_Card_text_FastlanePayment.getText().toString().contains("#") ||
					Name_On_Card_text_FastlanePayment.getText().toString().contains("%") ||
					Name_On_Card_text_FastlanePayment.getText().toString().contains("&") ||
					Name_On_Card_text_FastlanePayment.getText().toString().contains("*"))
			{
				// Rejects names that contain any of . - * & ! @ # %; letters, digits, spaces and
				// other marks pass.
				Name_On_Card_text_FastlanePayment.setError(getString(R.string.valid_name_fastlane_error));
				Name_On_Card_text_FastlanePayment.requestFocus();
			}

			//Credit card number
			else if(CreditCard_No_text_FastlanePayment.getText().length() == 0)
			{
				CreditCard_No_text_FastlanePayment.setError(getString(R.string.Empty_Creditcard_number_fastlane_error));
				CreditCard_No_text_FastlanePayment.requestFocus();

			}
			else if(!CreditCard_No_text_FastlanePayment.getText().toString().matches(regex))
			{
				// Any character other than a digit ends up here.
				CreditCard_No_text_FastlanePayment.setError(getString(R.string.valid_Creditcard_number_fastlane_error));
				CreditCard_No_text_FastlanePayment.requestFocus();
			}
			else if(CreditCard_No_text_FastlanePayment.getText().toString().contains(" ") ||
					CreditCard_No_text_FastlanePayment.getText().toString().contains("-")	)
			{
				CreditCard_No_text_FastlanePayment.setError(getString(R.string.valid_Creditcard_number_fastlane_error));
				CreditCard_No_text_FastlanePayment.requestFocus();
			}
			else if(CreditCard_No_text_FastlanePayment.getText().length()<13)
			{
				// A digits-only number shorter than 13 is refused; there is no upper length limit
				// at this point.
				CreditCard_No_text_FastlanePayment.setError(getString(R.string.valid_Creditcard_number_fastlane_error));
				CreditCard_No_text_FastlanePayment.requestFocus();
			}
			else if(CCV_Code_text_FastlanePayment.getText().length() == 0)
			{
				CCV_Code_text_FastlanePayment.setError(getString(R.string.Empty_cvv_fastlane_error));
				CCV_Code_text_FastlanePayment.requestFocus();

			}
			else if(!CCV_Code_text_FastlanePayment.getText().toString().matches(regex))
			{
				// The CVV only has to be all digits; its length is not checked.
				CCV_Code_text_FastlanePayment.setError(getString(R.string.valid_cvv_fastlane_error));
				CCV_Code_text_FastlanePayment.requestFocus();
			}
			else if(EnteredYear<=TodaysYear)
			{
				// Reached only when the picked year is at most the current one. A past year always
				// fails. The current year fails only for a month before today's: with today's
				// month 5, month 4 of this year shows the error and month 5 pays, while any later
				// year goes to the outer else and pays.
				if(EnteredMonth<TodaysMonth || EnteredYear<TodaysYear)
				{
					Log.e("TodaysMonth", "TodaysMonth"+TodaysMonth);
					Log.e("EnteredMonth", "EnteredMonth"+EnteredMonth);

					messageFragmentDialog =new MessageFragmentDialog(R.string.Expiration_Month_Error);
					messageFragmentDialog.show(getFragmentManager(), "dialog");  
					messageFragmentDialog.setCancelable(false);
				}
				else
				{
					MakePayment();
				}
			}
			else
			{
				MakePayment();
			}
			break;

		default:
			break;
		}

	}
	/**
	 * Sends the payment only when ConnectionDetector reports a connection, and otherwise shows the
	 * internet error dialog. Any exception raised while building or starting the request is
	 * printed and nothing is shown to the user.
	 */
	private void MakePayment() {
		try {
			ConnectionDetector mConnectionDetector =new ConnectionDetector(getActivity());
			if(mConnectionDetector.isConnectingToInternet()){
				// A full-screen, translucent progress dialog that cannot be cancelled; it is
				// handed to Webservice together with this fragment.
				mDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
				mDialog.setContentView(R.layout.dialog_progress);

				TextView text = (TextView)mDialog.findViewById(R.id.textview);
				text.setText(getString(R.string.loading_text));

				mDialog.setCancelable(false);
				mDialog.show();	
				
				String businessID=msessionManager.getStringData(Constant.BUSINESS_ID);
				// Param and Value are parallel arrays: index i of one names the field whose value
				// sits at index i of the other, so both must grow and be filled together.
				String[] Param = new String[12];
				String[] Value = new String[12];
				Param[0] = "Activity";
				Param[1] = "business_id";
				Param[2] = "fastlane_id";
				Param[3] = "quantity";
				Param[4] = "cardOnName";
				Param[5] = "creditCardNumber";
				Param[6] = "cvv";
				Param[7] = "creditCardType";
				Param[8] = "expMonth";
				Param[9] = "expYear";
				Param[10] = "user_id";
				Param[11] = "delivery_option";

				
				Value[0] = "FastLanePaymentActivity";
				Value[1] = businessID;
				Value[2] = msessionManager.getStringData(Constant.id_FastLane);
				Value[3] = msessionManager.getStringData(Constant.Quantity);
				// Card fields are sent exactly as typed, with no trimming.
				Value[4] = Name_On_Card_text_FastlanePayment.getText().toString();
				Value[5] = CreditCard_No_text_FastlanePayment.getText().toString();
				Value[6] = CCV_Code_text_FastlanePayment.getText().toString();
				Value[7] = CardType;
				// ExpirationMonth holds the selected month, sent as expMonth.
				Value[8] = ExpirationMonth;
				Value[9] = ExpirationYear;
				Value[10]= msessionManager.getStringData(Constant.KEY_USERID);
				// The option label is sent for every business, not only for Fast-Delivery.
				Value[11]= msessionManager.getStringData(Constant.Selected_Option);


				Log.e("URL--->", "URL--->https://api.example/index.php?option=com_business_category&task=fastlane_dashboard.fastlane_payment");
				// The card number and CVV are replaced by asterisks in this log line; the other
				// values, including the name on the card, appear in full.
				Log.e("parameters--->", "parameters--->    "+Param[1]+Value[1]+" "+Param[2]+Value[2]+" "
						+Param[3]+Value[3] +" "+Param[4]+Value[4] +" "+Param[5]+"****" +" "
						+Param[6]+"****"+" "+Param[7]+Value[7]+" "+Param[8]+Value[8]+
						" "+Param[9]+Value[9]+" "+Param[10]+Value[10]+" "+Param[11]+Value[11]);
				Webservice wb = new Webservice(this, mDialog, "https://api.example/index.php?option=com_business_category&task=fastlane_dashboard.fastlane_payment", Param, Value);
				wb.execute();
			
			}else{
				fragmentDialog=new FragmentDialog(R.string.internet_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");  
				fragmentDialog.setCancelable(false);


				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Expects JSON shaped {"response":{"response":"..."}}. A null body, a missing key or bad JSON
	 * shows the try-later dialog.
	 */
	public void onGetResponse_FastLane_payment(String json) 
	{
		Log.e("Responce--->","Responce--->" + json);
		try {
			if(json == null){

				fragmentDialog=new FragmentDialog(R.string.pleasetry_later_errortext);
				fragmentDialog.show(getFragmentManager(), "dialog");  
				fragmentDialog.setCancelable(false);
			}
			else
			{
				JSONObject mainJO = new JSONObject(json);
            	JSONObject subArray=mainJO.getJSONObject("response");
                String response=subArray.getString("response");

                
                // Compared ignoring case with the literal "sucess"; a value that matches neither
                // this nor "failure" shows no dialog at all.
                if(response.equalsIgnoreCase("sucess"))
				{
                	// The status "sucess" passed here must match exactly the string the dialog's
                	// OK button tests for.
                	Confirmation_fragmentDialog =new Confirmation_Dialog_Payment(getString(R.string.Payment_Success),"sucess");
					Confirmation_fragmentDialog.show(getFragmentManager(), "dialog");  
					Confirmation_fragmentDialog.setCancelable(false);
				
				}
                else if(response.equalsIgnoreCase("failure"))
				{
                	Confirmation_fragmentDialog =new Confirmation_Dialog_Payment(getString(R.string.Payment_Fail),"fail");
					Confirmation_fragmentDialog.show(getFragmentManager(), "dialog");  
					Confirmation_fragmentDialog.setCancelable(false);
				}
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			fragmentDialog=new FragmentDialog(R.string.pleasetry_later_errortext);
			fragmentDialog.show(getFragmentManager(), "dialog");  
			fragmentDialog.setCancelable(false);
		}
	}
	/**
	 * The dialog takes its message and status through the constructor and keeps them in its
	 * saved state, so the framework can rebuild it.
	 */
	public static class Confirmation_Dialog_Payment extends DialogFragment
	{
		/**
		 * Both are restored in onCreateDialog when the framework rebuilds the dialog, and status
		 * decides what OK does.
		 */
		String msg,status;

		/**
		 * Used when the fragment is recreated; msg and status stay null until onCreateDialog reads
		 * them from the Bundle.
		 */
		public Confirmation_Dialog_Payment() {}

		public Confirmation_Dialog_Payment(String msg,String status) {
			this.msg=msg;
			this.status=status;
			
		}
		@Override
		public void onSaveInstanceState(Bundle outState)
		{
			super.onSaveInstanceState(outState);
			outState.putString("msg", msg);
			outState.putString("status", status);
		}
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			if (savedInstanceState != null)
			{
				msg=savedInstanceState.getString("msg");
				status=savedInstanceState.getString("status");
			}
			
			// Loaded again on each creation, separately from the copy the enclosing fragment
			// holds.
			Typeface helvetica =Typeface.createFromAsset(getActivity().getAssets(),"fonts/HELVETICA.TTF");

			AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
			// Inflated with no parent and set as the whole dialog view; the builder adds no
			// buttons of its own, so the layout's button is the only action.
			View convertview = getActivity().getLayoutInflater().inflate(R.layout.dialog_message_ok_box, null);
			TextView textview_title=(TextView)convertview.findViewById(R.id.textView_dialog);

			Button button_ok=(Button)convertview.findViewById(R.id.button_dialog);
			button_ok.setTypeface(helvetica);
			textview_title.setTypeface(helvetica);
			textview_title.setText(msg);

			button_ok.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// status must be non-null, since equals is called on it. "sucess" opens a new
					// FastLaneFragment in frame_container on the back stack and then dismisses,
					// "fail" only dismisses, and any other value leaves the dialog open.
					if(status.equals("sucess"))
					{
						Fragment FastlaneFragment = new FastLaneFragment();
						if (FastlaneFragment != null) 
						{
							getFragmentManager()
							.beginTransaction()
							.replace(
									R.id.frame_container,
									FastlaneFragment,
									Constant.FRAGMENT_FASTLANE)
									.addToBackStack(null).commit();
							// Dismissed only after the replace is committed, so the new screen is
							// queued before the dialog goes away.
							dismiss();
						
						}
					}
					else if(status.equals("fail"))
					{
						dismiss();
					
					}

				}	
			});
			builder.setView(convertview);
			return builder.create();
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// The view parameter here hides the fragment's view field; only parent's id is used to
		// pick the spinner.
		switch (parent.getId()) {
		case R.id.Card_type_Spinner_FastlanePayment:

			// On selecting a spinner item
			String item = parent.getItemAtPosition(pos).toString();
			// Stored exactly as listed in setCardType, for example "MasterCard".
			CardType=item;
			
			break;
			
		case R.id.Expiration_Date_dayspinner_FastlanePayment:

			// On selecting a spinner item
			String itemMonth = parent.getItemAtPosition(pos).toString();
			ExpirationMonth=itemMonth;
			
			 Date Today = new Date();
	         // "MM" yields a zero-padded month such as "05", which parses to 5 and so lines up
	         // with the unpadded spinner values.
	         final SimpleDateFormat format = new SimpleDateFormat("MM");
	         String TodayStr = format.format(Today);
	         
	         EnteredMonth=Integer.parseInt(ExpirationMonth);
	         // Today's month is captured only when the month spinner fires, so it reflects the
	         // time of that pick, not the time of the payment tap.
	         TodaysMonth=Integer.parseInt(TodayStr);

			break;
			
		case R.id.Expiration_Date_yearspinner_FastlanePayment:

			// On selecting a spinner item
			String itemyear = parent.getItemAtPosition(pos).toString();
			ExpirationYear=itemyear;
			
			
			 Date TodayYear = new Date();
	         // "yyyy" yields the four-digit current year, comparable with the spinner's year
	         // strings once parsed.
	         final SimpleDateFormat formatyear = new SimpleDateFormat("yyyy");
	         String TodayYearStr = formatyear.format(TodayYear);
	         
	         EnteredYear=Integer.parseInt(ExpirationYear);
	         // As with the month, today's year is captured only when the year spinner fires.
	         TodaysYear=Integer.parseInt(TodayYearStr);
			
			break;
			
			
		default:
			break;
		}
		
		

	}
	/**
	 * Nothing is cleared here, so the last picked card type and expiry stay in effect.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
