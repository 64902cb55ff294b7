/*
 * Shows the detail screen for one fast-lane offer whose fields were stored earlier in the
 * SessionManager, and writes the user's choices back into that same store. onCreateView loads the
 * font, finds the views, reads the stored strings, then decides which rows and buttons are visible
 * from the exact business-name string before filling in the text, prices and spinners. The
 * quantity, delivery option and pickup time the user picks are saved under Constant keys. The back
 * and payment clicks replace the contents of frame_container and add the change to the back stack.
 */
package com.alvafen.waittimer1.Fragment;

import android.app.Fragment;
import android.app.TimePickerDialog;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.LogoutDialog;
import com.alvafen.waittimer1.Dialog.MessageFragmentDialog;
import com.alvafen.waittimer1.Lazyloader.ImageLoader;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener and as the selection listener for both spinners; onClick and
 * onItemSelected tell the sources apart by view id.
 */
public class FastLaneDetailFragment extends Fragment implements View.OnClickListener , AdapterView.OnItemSelectedListener{
	/**
	 * Root of the inflated layout; it must be set before initializeViewObjects, which finds every
	 * child view through it.
	 */
	private  View view;
	TextView businessname_textview_fastlane_Detail,description_textview_fastlane_Detail,
			 Valid_date_textview_fastlane_Detail,valid_date_text_textview_fastlane_Detail,Select_Delivery_Option_textview_fastlane_Detail,Quality_textview_fastlane_Detail,
			 price_textview_fastlane_Detail,Pickup_time,Time_valid,Form_text_Fastlane,To_Fastlane,To_text_Fastlane,originalprice,discountprice,offer_price;
	 Spinner Quality_text_textview_fastlane_Detail,Select_Delivery_Option__text_spinner_fastlane_Detail;
	Button uses_button_fastlane_Detail,payment_button_fastlane_Detail,Timepicker_fastlane;
	ImageView profile_imageview_fastlane_Detail,logout_fastlane_Detail_imageview,back_fastlane_Detail_imageview;
	public ImageLoader imageLoader;
	Typeface helvetica;
	SessionManager msessionManager;
	/**
	 * Every offer field is kept as the raw string from the session. perdayremaining_FastLane,
	 * price_FastLane and originalprice_Fastlane are parsed as numbers later, so a value that does
	 * not parse throws NumberFormatException there.
	 */
	String id_FastLane,business_name_FastLane,profile_img_FastLane,Description_FastLane,from_date_FastLane,to_date_FastLane,price_FastLane,Noofcoupen_FastLane,
			perdayremaining_FastLane,createdate_FastLane,businessuserid_FastLane,Coupencode_FastLane,from_time_FastLane,to_time_FastLane,originalprice_Fastlane;
	LinearLayout Delivery_option_fastlane_LinearLayout,validdate_fastlane_LinearLayout,PickupTime_fastlane_LinearLayout
			,TimeValid_fastlane_LinearLayout,Quantity_Fastlane_LinearLayout;
	MessageFragmentDialog messageFragmentDialog;
	LogoutDialog logoutDialog;
	FragmentDialog fragmentDialog;
	/**
	 * Labels "1" to n shown in the quantity spinner; onItemSelected reads it by position, so it
	 * must match that spinner's adapter.
	 */
	List<String> quantities;
	/**
	 * The three fixed delivery labels behind the delivery spinner; onItemSelected indexes into it
	 * by position.
	 */
	List<String> categoriesOption;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // The steps below run in order. The font is loaded before initializeViewObjects applies
		 // it, and views are found before getValues. HideShowLayout and setValues need both the
		 // views and the loaded strings.
		 view = inflater.inflate(R.layout.fragment_fastlane_detail, container,
				false);
		helvetica = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/HELVETICA.TTF");
		imageLoader= new ImageLoader(getActivity());
		initializeViewObjects();
		getValues();
		HideShowLayout();
		setValues();
		setListeners();
		return view;
	}

	/**
	 * Only the buttons and images are wired here; the spinners get their selection listener in
	 * setQuantity and setDeliveryOption, once their adapters are attached.
	 */
	private void setListeners() {
		payment_button_fastlane_Detail.setOnClickListener(this);
		logout_fastlane_Detail_imageview.setOnClickListener(this);
		back_fastlane_Detail_imageview.setOnClickListener(this);
		uses_button_fastlane_Detail.setOnClickListener(this);
		Timepicker_fastlane.setOnClickListener(this);

	}
	/**
	 * Creates the SessionManager kept in msessionManager, which onClick, the time picker and
	 * onItemSelected later use for writes. This must run before any of those can fire.
	 */
	private void getValues() {
		msessionManager=new SessionManager(getActivity());
		id_FastLane=msessionManager.getStringData(Constant.id_FastLane);
		business_name_FastLane=msessionManager.getStringData(Constant.business_name_FastLane);
		profile_img_FastLane=msessionManager.getStringData(Constant.profile_img_FastLane);
		Description_FastLane=msessionManager.getStringData(Constant.Description_FastLane);
		from_date_FastLane=msessionManager.getStringData(Constant.from_date_FastLane);
		to_date_FastLane=msessionManager.getStringData(Constant.to_date_FastLane);
		price_FastLane=msessionManager.getStringData(Constant.price_FastLane);
		Noofcoupen_FastLane=msessionManager.getStringData(Constant.Noofcoupen_FastLane);
		perdayremaining_FastLane=msessionManager.getStringData(Constant.perdayremaining_FastLane);
		createdate_FastLane=msessionManager.getStringData(Constant.createdate_FastLane);
		businessuserid_FastLane=msessionManager.getStringData(Constant.businessuserid_FastLane);
		Coupencode_FastLane=msessionManager.getStringData(Constant.Coupencode_FastLane);
		from_time_FastLane=msessionManager.getStringData(Constant.from_time_FastLane);
		to_time_FastLane=msessionManager.getStringData(Constant.to_time_FastLane);
		originalprice_Fastlane=msessionManager.getStringData(Constant.Originalprice_FastLane);
	}
	/**
	 * Seven separate if blocks, each an exact, case-sensitive match on the business name. Each
	 * block sets the visibility of all eleven views it covers. A name that matches none leaves the
	 * layout's own defaults in place.
	 */
	private void HideShowLayout() {
		if (business_name_FastLane.equals("Fastlane Ticket"))
		{
			validdate_fastlane_LinearLayout.setVisibility(View.VISIBLE);
			TimeValid_fastlane_LinearLayout.setVisibility(View.VISIBLE);
			Quantity_Fastlane_LinearLayout.setVisibility(View.VISIBLE);
			payment_button_fastlane_Detail.setVisibility(View.VISIBLE);
			Delivery_option_fastlane_LinearLayout.setVisibility(View.GONE);
			PickupTime_fastlane_LinearLayout.setVisibility(View.GONE);
			uses_button_fastlane_Detail.setVisibility(View.GONE);
			price_textview_fastlane_Detail.setVisibility(View.VISIBLE);
			originalprice.setVisibility(View.GONE);
			discountprice.setVisibility(View.GONE);
			offer_price.setVisibility(View.GONE);

		}
		if (business_name_FastLane.equals("Fast-Delivery"))
		{
			validdate_fastlane_LinearLayout.setVisibility(View.GONE);
			TimeValid_fastlane_LinearLayout.setVisibility(View.VISIBLE);
			Quantity_Fastlane_LinearLayout.setVisibility(View.VISIBLE);
			payment_button_fastlane_Detail.setVisibility(View.VISIBLE);
			Delivery_option_fastlane_LinearLayout.setVisibility(View.VISIBLE);
			PickupTime_fastlane_LinearLayout.setVisibility(View.GONE);
			uses_button_fastlane_Detail.setVisibility(View.GONE);
			price_textview_fastlane_Detail.setVisibility(View.VISIBLE);
			originalprice.setVisibility(View.GONE);
			discountprice.setVisibility(View.GONE);
			offer_price.setVisibility(View.GONE);
		}
		if (business_name_FastLane.equals("Fast-Pickup"))
		{
			validdate_fastlane_LinearLayout.setVisibility(View.VISIBLE);
			TimeValid_fastlane_LinearLayout.setVisibility(View.VISIBLE);
			Quantity_Fastlane_LinearLayout.setVisibility(View.VISIBLE);
			payment_button_fastlane_Detail.setVisibility(View.VISIBLE);
			Delivery_option_fastlane_LinearLayout.setVisibility(View.GONE);
			PickupTime_fastlane_LinearLayout.setVisibility(View.VISIBLE);
			uses_button_fastlane_Detail.setVisibility(View.GONE);
			price_textview_fastlane_Detail.setVisibility(View.VISIBLE);
			originalprice.setVisibility(View.GONE);
			discountprice.setVisibility(View.GONE);
			offer_price.setVisibility(View.GONE);
		}
		if (business_name_FastLane.equals("Coupon"))
		{
			validdate_fastlane_LinearLayout.setVisibility(View.VISIBLE);
			TimeValid_fastlane_LinearLayout.setVisibility(View.VISIBLE);
			Quantity_Fastlane_LinearLayout.setVisibility(View.GONE);
			payment_button_fastlane_Detail.setVisibility(View.GONE);
			Delivery_option_fastlane_LinearLayout.setVisibility(View.GONE);
			PickupTime_fastlane_LinearLayout.setVisibility(View.GONE);
			uses_button_fastlane_Detail.setVisibility(View.VISIBLE);
			price_textview_fastlane_Detail.setVisibility(View.VISIBLE);
			originalprice.setVisibility(View.GONE);
			discountprice.setVisibility(View.GONE);
			offer_price.setVisibility(View.GONE);
		}
		if (business_name_FastLane.equals("V.I.P-Pass"))
		{
			validdate_fastlane_LinearLayout.setVisibility(View.VISIBLE);
			TimeValid_fastlane_LinearLayout.setVisibility(View.VISIBLE);
			Quantity_Fastlane_LinearLayout.setVisibility(View.GONE);
			payment_button_fastlane_Detail.setVisibility(View.VISIBLE);
			Delivery_option_fastlane_LinearLayout.setVisibility(View.GONE);
			PickupTime_fastlane_LinearLayout.setVisibility(View.GONE);
			uses_button_fastlane_Detail.setVisibility(View.GONE);
			price_textview_fastlane_Detail.setVisibility(View.VISIBLE);
			originalprice.setVisibility(View.GONE);
			discountprice.setVisibility(View.GONE);
			offer_price.setVisibility(View.GONE);
		}
		// Combo Coupon is the only case that hides the single price and shows the struck-through
		// price, the discount line and the offer price.
		if (business_name_FastLane.equals("Combo Coupon"))
		{
			validdate_fastlane_LinearLayout.setVisibility(View.VISIBLE);
			TimeValid_fastlane_LinearLayout.setVisibility(View.VISIBLE);
			Quantity_Fastlane_LinearLayout.setVisibility(View.GONE);
			payment_button_fastlane_Detail.setVisibility(View.VISIBLE);
			Delivery_option_fastlane_LinearLayout.setVisibility(View.GONE);
			PickupTime_fastlane_LinearLayout.setVisibility(View.GONE);
			uses_button_fastlane_Detail.setVisibility(View.GONE);
			price_textview_fastlane_Detail.setVisibility(View.GONE);
			originalprice.setVisibility(View.VISIBLE);
			discountprice.setVisibility(View.VISIBLE);
			offer_price.setVisibility(View.VISIBLE);
		}
		if (business_name_FastLane.equals("Fast-Buy"))
		{
			validdate_fastlane_LinearLayout.setVisibility(View.GONE);
			TimeValid_fastlane_LinearLayout.setVisibility(View.GONE);
			Quantity_Fastlane_LinearLayout.setVisibility(View.VISIBLE);
			payment_button_fastlane_Detail.setVisibility(View.VISIBLE);
			Delivery_option_fastlane_LinearLayout.setVisibility(View.GONE);
			PickupTime_fastlane_LinearLayout.setVisibility(View.GONE);
			uses_button_fastlane_Detail.setVisibility(View.GONE);
			price_textview_fastlane_Detail.setVisibility(View.VISIBLE);
			originalprice.setVisibility(View.GONE);
			discountprice.setVisibility(View.GONE);
			offer_price.setVisibility(View.GONE);
		}
		// Runs after the category blocks, so a stock of zero or less hides the payment button
		// whatever the category; for example "0" hides it even for Fastlane Ticket.
		if (Integer.parseInt(perdayremaining_FastLane)<=0)
		{
			payment_button_fastlane_Detail.setVisibility(View.GONE);
		}

	}
	/**
	 * Fills the views from the loaded strings. Prices are shown as "$" plus the stored text, with
	 * no number formatting.
	 */
	private void setValues() {
		businessname_textview_fastlane_Detail.setText(business_name_FastLane);
		// The description is stored as HTML; converting it to plain text strips the markup before
		// display.
		String des= Html.fromHtml(Description_FastLane).toString();
		description_textview_fastlane_Detail.setText(des);
		price_textview_fastlane_Detail.setText("$"+price_FastLane);
		originalprice.setText("$"+price_FastLane);
		// Adds the strike-through flag to the flags taken from the price view, so the struck price
		// otherwise looks the same as the plain price.
		originalprice.setPaintFlags(price_textview_fastlane_Detail.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
		profile_imageview_fastlane_Detail.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
		imageLoader.DisplayImage(profile_img_FastLane, profile_imageview_fastlane_Detail);
		valid_date_text_textview_fastlane_Detail.setText(from_date_FastLane+" "+getString(R.string.To_date)+" "+to_date_FastLane);
		Form_text_Fastlane.setText(from_time_FastLane+" to "+to_time_FastLane);
		// The offer price shows originalprice_Fastlane, while the struck-through price above shows
		// price_FastLane.
		offer_price.setText("$"+originalprice_Fastlane);
		// Percent off = (price_FastLane - originalprice_Fastlane) / price_FastLane * 100; for
		// example 20 and 15 give 25.0. It is computed for every category, so both strings must
		// parse as doubles even when this line is hidden.
		Double dis=(((Double.valueOf(price_FastLane))-(Double.valueOf(originalprice_Fastlane)))/Double.valueOf(price_FastLane)*100);
		// The "0.00" pattern always gives two decimals, so 33.333 becomes "33.33" and 25 becomes
		// "25.00".
		DecimalFormat form = new DecimalFormat("0.00");
		discountprice.setText("Get "+form.format(dis)+"% off");
		setDeliveryOption();
		setQuantity();
	}

	/**
	 * Builds the quantity choices from the per-day remaining count; for example "3" gives "1",
	 * "2", "3".
	 */
	private void setQuantity() {
		quantities = new ArrayList<String>();
	    int size=Integer.parseInt(perdayremaining_FastLane);
		// With no stock, the list holds just "0", no adapter is attached, and a dialog the user
		// cannot cancel reports that no quantity is left.
		if (size<=0)
		{
			quantities.add("0");
			messageFragmentDialog=new MessageFragmentDialog(R.string.No_Quantity);
			messageFragmentDialog.show(getFragmentManager(), "dialog");
			messageFragmentDialog.setCancelable(false);
		}
		else
		{
			// Stores "1" as the default quantity, matching the spinner's first item, so a value
			// exists even before any selection callback.
			msessionManager.putStringData(Constant.Quantity,"1");
			for(int i=1;i<=size;i++)
		   {
		  	quantities.add(""+i);
		   }
             //Spinner item ArrayAdapter
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
					R.layout.spinner_item, quantities);

			// Drop down layout style
			dataAdapter.setDropDownViewResource(R.layout.row_spinner_item);

			// attaching data adapter to spinner
			Quality_text_textview_fastlane_Detail.setAdapter(dataAdapter);
			Quality_text_textview_fastlane_Detail.setOnItemSelectedListener(this);
		  }
		}

		/**
		 * The three labels are fixed text; the spinner is filled even when the delivery row is
		 * hidden.
		 */
		private void setDeliveryOption() {
		categoriesOption = new ArrayList<String>();
		categoriesOption.add("1-3 Items $5");
		categoriesOption.add("5-8 Items $7.50");
		categoriesOption.add("9-15 Items $10");
		//Spinner item ArrayAdapter
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item, categoriesOption);

		// Drop down layout style
		dataAdapter.setDropDownViewResource(R.layout.row_spinner_item);
		// attaching data adapter to spinner
		Select_Delivery_Option__text_spinner_fastlane_Detail.setAdapter(dataAdapter);
		Select_Delivery_Option__text_spinner_fastlane_Detail.setOnItemSelectedListener(this);
	}

	private void initializeViewObjects() {
		// Records this screen in the shared static tags on Constant.
		Constant.SEARCH_TAG="Search_FastLaneDetail";
		Constant.TAG_OnScreenFragment="Search_FastLaneDetail";

		businessname_textview_fastlane_Detail=(TextView)view.findViewById(R.id.businessname_textview_fastlane_Detail);
		description_textview_fastlane_Detail=(TextView)view.findViewById(R.id.description_textview_fastlane_Detail);
		Valid_date_textview_fastlane_Detail=(TextView)view.findViewById(R.id.Valid_date_textview_fastlane_Detail);
		valid_date_text_textview_fastlane_Detail=(TextView)view.findViewById(R.id.valid_date_text_textview_fastlane_Detail);
		Select_Delivery_Option_textview_fastlane_Detail=(TextView)view.findViewById(R.id.Select_Delivery_Option_textview_fastlane_Detail);
		Quality_textview_fastlane_Detail=(TextView)view.findViewById(R.id.Quality_textview_fastlane_Detail);
		price_textview_fastlane_Detail=(TextView)view.findViewById(R.id.price_textview_fastlane_Detail);
		originalprice=(TextView)view.findViewById(R.id.originalprice_textview_fastlane_Detail);
		discountprice=(TextView)view.findViewById(R.id.discountprice_textview_fastlane_Detail);
		offer_price=(TextView)view.findViewById(R.id.offerprice_text_textview_fastlane_Detail);
		Pickup_time=(TextView)view.findViewById(R.id.Pickup_time);
		Time_valid=(TextView)view.findViewById(R.id.Time_valid);
		Form_text_Fastlane=(TextView)view.findViewById(R.id.Form_text_Fastlane);

		Quality_text_textview_fastlane_Detail=(Spinner)view.findViewById(R.id.Quality_text_textview_fastlane_Detail);
		Select_Delivery_Option__text_spinner_fastlane_Detail=(Spinner)view.findViewById(R.id.Select_Delivery_Option__text_spinner_fastlane_Detail);
		uses_button_fastlane_Detail=(Button)view.findViewById(R.id.uses_button_fastlane_Detail);
		payment_button_fastlane_Detail=(Button)view.findViewById(R.id.payment_button_fastlane_Detail);
		Timepicker_fastlane=(Button)view.findViewById(R.id.Timepicker_fastlane);

		profile_imageview_fastlane_Detail=(ImageView)view.findViewById(R.id.profile_imageview_fastlane_Detail);
		logout_fastlane_Detail_imageview=(ImageView)view.findViewById(R.id.logout_fastlane_Detail_imageview);
		back_fastlane_Detail_imageview=(ImageView)view.findViewById(R.id.back_fastlane_Detail_imageview);

		Delivery_option_fastlane_LinearLayout=(LinearLayout)view.findViewById(R.id.Delivery_option_fastlane_LinearLayout);
		validdate_fastlane_LinearLayout=(LinearLayout)view.findViewById(R.id.validdate_fastlane_LinearLayout);
		PickupTime_fastlane_LinearLayout=(LinearLayout)view.findViewById(R.id.PickupTime_fastlane_LinearLayout);
		TimeValid_fastlane_LinearLayout=(LinearLayout)view.findViewById(R.id.TimeValid_fastlane_LinearLayout);
		Quantity_Fastlane_LinearLayout=(LinearLayout)view.findViewById(R.id.Quantity_Fastlane_LinearLayout);


		// Needs helvetica, which onCreateView loads before calling this method; the section titles
		// and prices are set bold.
		businessname_textview_fastlane_Detail.setTypeface(helvetica);
		description_textview_fastlane_Detail.setTypeface(helvetica);
		Valid_date_textview_fastlane_Detail.setTypeface(helvetica,Typeface.BOLD);
		valid_date_text_textview_fastlane_Detail.setTypeface(helvetica);
		Select_Delivery_Option_textview_fastlane_Detail.setTypeface(helvetica,Typeface.BOLD);
		Pickup_time.setTypeface(helvetica,Typeface.BOLD);
		Time_valid.setTypeface(helvetica,Typeface.BOLD);
		Form_text_Fastlane.setTypeface(helvetica);
		Quality_textview_fastlane_Detail.setTypeface(helvetica,Typeface.BOLD);
		price_textview_fastlane_Detail.setTypeface(helvetica,Typeface.BOLD);
		originalprice.setTypeface(helvetica,Typeface.BOLD);
		discountprice.setTypeface(helvetica,Typeface.BOLD);
		offer_price.setTypeface(helvetica,Typeface.BOLD);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed fall through to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.Timepicker_fastlane:
			      showTimepicker();
				break;
		case R.id.back_fastlane_Detail_imageview:
			      // Back goes to a new FastLaneFragment placed in frame_container. Because it is
			      // added to the back stack, the system back key returns to this detail screen.
			      Fragment FastlaneFragment = new FastLaneFragment();
					if (FastlaneFragment != null) {
						getFragmentManager()
								.beginTransaction()
								.replace(R.id.frame_container, FastlaneFragment,Constant.FRAGMENT_FASTLANE)
								.addToBackStack(null).commit();
					}
				break;
		case R.id.logout_fastlane_Detail_imageview:
			logoutDialog=new LogoutDialog();
			logoutDialog.show(getFragmentManager(), "dialog");
			logoutDialog.setCancelable(false);
			break;
		case R.id.payment_button_fastlane_Detail:
			// The pickup row is visible only for Fast-Pickup. In that case payment goes ahead only
			// when the time button has text, which showTimepicker sets. Otherwise an error dialog
			// is shown.
			if(PickupTime_fastlane_LinearLayout.getVisibility()==View.VISIBLE)
			{
				if (!(Timepicker_fastlane.getText().toString().length()==0))
				{
					Fragment paymentFrag = new FastLanePaymentFragment();
					if (paymentFrag != null) {
						getFragmentManager()
								.beginTransaction()
								.replace(R.id.frame_container, paymentFrag,Constant.FRAGMENT_PAYMENT)
								.addToBackStack(null).commit();
					}
				}
				else
				{
					messageFragmentDialog=new MessageFragmentDialog(R.string.Pickup_Time_error);
					messageFragmentDialog.show(getFragmentManager(), "dialog");
					messageFragmentDialog.setCancelable(false);
				}

			}
			else if (PickupTime_fastlane_LinearLayout.getVisibility()==View.GONE)
			{
				Fragment paymentFrag = new FastLanePaymentFragment();
				if (paymentFrag != null) {
					getFragmentManager()
							.beginTransaction()
							.replace(R.id.frame_container, paymentFrag,Constant.FRAGMENT_PAYMENT)
							.addToBackStack(null).commit();
				}
			}

			break;
			case R.id.uses_button_fastlane_Detail:
			// Reads the coupon code from the session again under the same key that getValues used,
			// then shows it in a dialog the user cannot cancel.
			String Code="Coupon Code: "+msessionManager.getStringData(Constant.Coupencode_FastLane);
				messageFragmentDialog=new MessageFragmentDialog(Code);
				messageFragmentDialog.show(getFragmentManager(), "dialog");
				messageFragmentDialog.setCancelable(false);
				break;
		default:
			break;
		}
	}

	/**
	 * Opens a 24-hour time picker set to the current hour and minute. The chosen time becomes the
	 * button's text and is saved to the session.
	 */
	private void showTimepicker() {
		Calendar mcurrentTime = Calendar.getInstance();
		int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
		int minute = mcurrentTime.get(Calendar.MINUTE);
		final TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
				// Acts only while the picker view is on screen; otherwise the callback leaves the
				// button text and the session unchanged.
				if(timePicker.isShown()){
					Calendar temp = Calendar.getInstance();
					temp.set(Calendar.HOUR_OF_DAY, selectedHour);
					temp.set(Calendar.MINUTE, selectedMinute);
					// Pads the hour and the minute to two digits each. For example 9 and 5 give
					// "09:05", 9 and 30 give "09:30", and 14 and 7 give "14:07".
					if(selectedHour<10 && selectedMinute<10)
					{
                      Timepicker_fastlane.setText("0" + selectedHour + ":0" + selectedMinute);
					}
					   else if (selectedHour<10)
					{
						Timepicker_fastlane.setText("0" + selectedHour + ":" + selectedMinute);
					}
					   else if (selectedMinute<10)
					{
                      Timepicker_fastlane.setText(selectedHour + ":0" + selectedMinute);
					}
					  else
					{
						Timepicker_fastlane.setText(selectedHour + ":" + selectedMinute);
					}
					// Saves the exact text shown on the button, so the stored time and the
					// displayed time always agree.
					msessionManager.putStringData(Constant.SelectedTime,Timepicker_fastlane.getText().toString());
				}

			}
		}, hour, minute, true);
		mTimePicker.setTitle("Select Time");
		mTimePicker.show();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
		// Both spinners report here; the parent's id picks which session value to update.
		switch (parent.getId()) {
			case R.id.Quality_text_textview_fastlane_Detail:
				// Compares the selected label with "1" to size and stores the one that matches.
				// Since the labels are exactly those numbers, the stored value equals the selected
				// label. When size is zero or less, no adapter is attached, so this case does not
				// fire.
				int size = Integer.parseInt(perdayremaining_FastLane);
				for(int i=1;i<=size;i++) {
					if (quantities.get(position).equalsIgnoreCase("" + i)) {
						msessionManager.putStringData(Constant.Quantity, "" + i);
					}
				}

			break;
			case R.id.Select_Delivery_Option__text_spinner_fastlane_Detail:
				// Stores the chosen label word for word under Selected_Option. A label outside the
				// three known ones stores nothing and keeps the previous value.
				if (categoriesOption.get(position).equalsIgnoreCase("1-3 Items $5"))
				{
					msessionManager.putStringData(Constant.Selected_Option,"1-3 Items $5");
				}
				else if (categoriesOption.get(position).equalsIgnoreCase("5-8 Items $7.50"))
				{
					msessionManager.putStringData(Constant.Selected_Option,"5-8 Items $7.50");
				}
				else if (categoriesOption.get(position).equalsIgnoreCase("9-15 Items $10"))
				{
					msessionManager.putStringData(Constant.Selected_Option,"9-15 Items $10");
				}

			break;
		}
	}
	/**
	 * Nothing is written here, so the last stored quantity and delivery option stay in the
	 * session.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Another interface callback
	}
}
