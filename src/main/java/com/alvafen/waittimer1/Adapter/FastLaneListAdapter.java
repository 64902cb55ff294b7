/*
 * Binds a list of FastLaneListModel offers to rows of row_fastlane_list, reusing inflated rows
 * through a ViewHolder kept in each view's tag. Each bind fills the title, a shortened plain-text
 * description, both prices and a computed discount, and hides the payment button once the offer's
 * to_date has been reached. The payment button copies the offer's fields into SessionManager under
 * the *_FastLane keys, then replaces frame_container with a FastLaneDetailFragment on the back
 * stack. A row click writes the same keys but starts no transaction; on a "Combo Coupon" row it
 * checks the row's box and enables its button, so the purchase still goes through the button.
 */
package com.alvafen.waittimer1.Adapter;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Dialog.MessageFragmentDialog;
import com.alvafen.waittimer1.Fragment.FastLaneDetailFragment;
import com.alvafen.waittimer1.Fragment.FastLaneFragment;
import com.alvafen.waittimer1.Fragment.ListSearchFragment;
import com.alvafen.waittimer1.Lazyloader.ImageLoader;
import com.alvafen.waittimer1.Model.FastLaneListModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Reads the list passed to the constructor directly on every call, so getCount, getItem and
 * getView always reflect its current contents.
 */
public class FastLaneListAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater inflater;

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups; one instance is
	 * stored as the tag of each inflated row.
	 */
	public class ViewHolder {
		TextView textview_title, textview_description,
                 textview_originalprice, textview_discount;
		ImageView imageview,cubox;
		TextView price;
		Button button_payment;

	}

	/**
	 * The offers shown, in row order; every position used in this class indexes straight into this
	 * list.
	 */
	private List<FastLaneListModel> offers = null;
	public ImageLoader imageLoader;
	ListSearchFragment listSearchFragment;
	Typeface helvetica;
	SessionManager sessionManager;
    MessageFragmentDialog messageFragmentDialog;
	/**
	 * Supplies the FragmentManager both for the detail transaction and for the expiry message
	 * dialog.
	 */
	FastLaneFragment fastLaneFragment;
	FragmentDialog fragmentDialog;

	public FastLaneListAdapter(Context context, List<FastLaneListModel> offers,
			FastLaneFragment fastLaneFragment) {

		this.mContext = context;
		this.offers = offers;
		inflater = LayoutInflater.from(mContext);
		this.imageLoader = new ImageLoader(this.mContext);
		this.fastLaneFragment = fastLaneFragment;
		// The SessionManager is read on each bind for the combo flag and written on clicks to hand
		// the chosen offer's fields to the detail screen.
		sessionManager = new SessionManager(mContext);

	}

	@Override
	public int getCount() {
		return offers.size();
	}

	@Override
	public FastLaneListModel getItem(int position) {
		return offers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position, so a row's id changes when items before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;

		if (view == null) {

			holder = new ViewHolder();
			// The typeface is loaded from assets only when a new row is inflated; recycled rows
			// keep the fonts already applied to their views.
			helvetica = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/HELVETICA.TTF");
			// Inflating with a null root means the row's root layout attributes are not resolved
			// against the list.
			view = inflater.inflate(R.layout.row_fastlane_list, null);
			holder.textview_title = (TextView) view
					.findViewById(R.id.businessname_textview_fastlanelist);
			holder.price = (TextView) view
					.findViewById(R.id.price_textview_fastlanelist);

			holder.textview_description = (TextView) view
					.findViewById(R.id.description_textview_fastlanelist);
			holder.imageview = (ImageView) view
					.findViewById(R.id.profile_imageview_fastlane_list);
			holder.button_payment=(Button) view
					.findViewById(R.id.payment_button_fastlanelist);
			holder.textview_originalprice = (TextView) view
					.findViewById(R.id.originalprice_textview_fastlanelist);
			holder.textview_discount = (TextView) view
					.findViewById(R.id.discount_textview_fastlanelist);
			holder.cubox = (ImageView) view.findViewById(R.id.cubox);

			holder.textview_title.setTypeface(helvetica, Typeface.BOLD);
			holder.textview_description.setTypeface(helvetica);
			holder.price.setTypeface(helvetica);
			holder.button_payment.setTypeface(helvetica);

			holder.textview_originalprice.setTypeface(helvetica);
			holder.textview_discount.setTypeface(helvetica);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();

		}
		String substr = null;

		// Html.fromHtml strips the markup, so the length checks below count only the visible
		// characters.
		String des = Html.fromHtml(
				offers.get(position).getDescription()).toString();

		// A text of 16 to 59 characters is kept whole with "..." added. One of 61 or more is cut
		// to its first 60 characters plus "...", so 80 characters become 63. A text of exactly 60
		// characters, or of 15 or fewer, is shown as is.
		int size = des.length();

		if (size > 15 && size < 60) {

			substr = des;

			substr = substr.concat("...");
		}

		else if (size > 60) {
			substr = des.substring(0, 60);
			substr = substr.concat("...");
		}

		else {
			substr = des;

		}
		// A session value of "1" under key "0" makes the title use getBusinessName. Any other
		// value uses getCouponTitle.
		if (sessionManager.getStringData(Constant.KEY_COMBOCOUPON).equals("1")) {
			holder.textview_title.setText(offers.get(position)
					.getBusinessName());

		} else {
			holder.textview_title.setText(offers.get(position)
					.getCouponTitle());

		}
		// A "Combo Coupon" row shows its price gray and struck through beside the original price
		// and discount, and always gets an unchecked box here, so a check set by a row click is
		// lost whenever the row is bound again.
		if (offers.get(position).getCouponTitle()
				.equals("Combo Coupon")) {
			holder.price.setTextColor(mContext.getResources().getColor(
					R.color.gray));
			holder.price.setPaintFlags(holder.price.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
			holder.textview_originalprice.setVisibility(View.VISIBLE);
			holder.textview_discount.setVisibility(View.VISIBLE);
			holder.cubox.setVisibility(View.VISIBLE);
			holder.cubox.setImageResource(R.drawable.unchecked);
		}

		else {

			// These are reset explicitly because a recycled view may have shown them for a combo
			// row.
			holder.price.setTextColor(mContext.getResources().getColor(
					R.color.app_orange));
			holder.price.setPaintFlags(holder.price.getPaintFlags()
					& ~Paint.STRIKE_THRU_TEXT_FLAG);
			holder.textview_originalprice.setVisibility(View.GONE);
			holder.textview_discount.setVisibility(View.GONE);
			holder.cubox.setVisibility(View.GONE);

		}

		holder.textview_description.setText(substr);
		holder.price.setText("$"
				+ offers.get(position).getprice());
		holder.textview_originalprice.setText("$"
				+ offers.get(position).getOriginalprice());
		// The discount is (price - originalPrice) / price * 100, formatted to two decimals. For
		// example, a price of 10 and an original of 8 give (10 - 8) / 10 * 100, shown as "20.00%
		// off". Double.valueOf throws NumberFormatException on non-numeric text, and a price of 0
		// yields an infinite or NaN result rather than an exception.
		Double dis = 0.00;
		Double price = Double.valueOf(offers.get(position)
				.getprice());
		Double originalPrice = Double.valueOf(offers.get(position)
				.getOriginalprice());
		dis = (price - originalPrice) / Double.valueOf(offers.get(position)
				.getprice())
				* 100;
		DecimalFormat form = new DecimalFormat("0.00");

		holder.textview_discount.setText(form.format(dis) + "% off");

		// The white background fills the image view while ImageLoader fetches the coupon image
		// into it.
		holder.imageview.setBackgroundColor(mContext.getResources().getColor(
				R.color.white));

		imageLoader.DisplayImage(offers.get(position)
				.getCouponImage(), holder.imageview);

		// Only the exact title "Coupon" gets "Get Coupon"; every other title, combo coupons
		// included, reads "Buy Now".
		if (offers.get(position).getCouponTitle()
				.equals("Coupon")) {
			holder.button_payment.setText("Get Coupon");

		} else {
			holder.button_payment.setText("Buy Now");
		}

        // to_date must use the yyyy-MM-dd pattern. Today is formatted and parsed back with the
        // same pattern so that both calendars sit at midnight and are compared by date alone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");


        String ExpiryDateStr = offers.get(position).getto_date();
		Date ExpiryDay = null;
        try {
            ExpiryDay = formatter.parse(ExpiryDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both calendars are final because the row click listener captures them, so its expiry
        // check uses the date from the last bind, not the time of the click.
        final Calendar ExpireDate = Calendar.getInstance();
        ExpireDate.setTime(ExpiryDay);

        Date Today = new Date();
        String strtoday= formatter.format(Today);

        Date TodayDay = null;
        try {
            TodayDay= formatter.parse(strtoday);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(TodayDay);

        // The button is hidden when today is on or after the expiry date, so an offer whose
        // to_date is today already shows no button.
        if(!currentDate.before(ExpireDate))
        {
            holder.button_payment.setVisibility(View.GONE);
        }
        else
        {
            holder.button_payment.setVisibility(View.VISIBLE);
        }

		// A combo coupon's button is disabled on bind; only a row click on it enables it.
		holder.button_payment.setEnabled(!offers.get(position).getCouponTitle().equals("Combo Coupon"));

		// Listeners are replaced on every bind, so the captured position and holder always belong
		// to the row currently shown.
		holder.button_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Fragment fastLanedetailFragment = new FastLaneDetailFragment();

				// All of the offer's fields are written before the transaction, so they are
				// already stored when the detail fragment is created.
				sessionManager.putStringData(Constant.id_FastLane, offers
						.get(position).getOfferId());
				sessionManager.putStringData(Constant.business_name_FastLane,
						offers.get(position).getCouponTitle());
				sessionManager.putStringData(
						Constant.profile_img_FastLane,
						offers.get(position)
								.getCouponImage());
				sessionManager.putStringData(Constant.Description_FastLane,
						offers.get(position).getDescription());
				sessionManager.putStringData(Constant.from_date_FastLane,
						offers.get(position).getFromdate());
				sessionManager.putStringData(Constant.to_date_FastLane,
						offers.get(position).getto_date());

				sessionManager.putStringData(Constant.price_FastLane, offers
						.get(position).getprice());
				sessionManager.putStringData(Constant.Noofcoupen_FastLane,
						offers.get(position).getNoofcoupen());
				sessionManager.putStringData(Constant.perdayremaining_FastLane,
						offers.get(position).getperdayremaining());
				sessionManager.putStringData(Constant.createdate_FastLane,
						offers.get(position).getcreatedate());
				sessionManager.putStringData(Constant.businessuserid_FastLane,
						offers.get(position).getbusinessuserid());
				sessionManager.putStringData(Constant.Coupencode_FastLane,
						offers.get(position).getCoupencode());

				sessionManager.putStringData(Constant.from_time_FastLane,
						offers.get(position).getfrom_time());

				sessionManager.putStringData(Constant.to_time_FastLane,
						offers.get(position).getto_time());

				sessionManager.putStringData(Constant.Originalprice_FastLane,
						offers.get(position).getOriginalprice());

				if (fastLanedetailFragment != null) {
					// Replacing frame_container and adding the transaction to the back stack lets
					// the back button return to this list.
					fastLaneFragment
							.getFragmentManager()
							.beginTransaction()
							.replace(R.id.frame_container,
									fastLanedetailFragment, Constant.FRAGMENT_FASTLANE_DETAIL)
							.addToBackStack(null)
							.commit();
				}

			}
		});

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

                // Only an unexpired row runs this branch. It stores the same keys as the button
                // without starting a transaction. An expired row instead gets a message dialog
                // that is marked not cancelable after it is shown.
                if (currentDate.before(ExpireDate)) {

                    Fragment fragment = new FastLaneDetailFragment();

                    sessionManager.putStringData(Constant.id_FastLane,
                            offers.get(position).getOfferId());
                    sessionManager.putStringData(Constant.business_name_FastLane,
                            offers.get(position).getCouponTitle());
                    sessionManager.putStringData(Constant.profile_img_FastLane,
                            offers.get(position)
                                    .getCouponImage());
                    sessionManager.putStringData(Constant.Description_FastLane,
                            offers.get(position).getDescription());
                    sessionManager.putStringData(Constant.from_date_FastLane,
                            offers.get(position).getFromdate());
                    sessionManager.putStringData(Constant.to_date_FastLane,
                            offers.get(position).getto_date());

                    sessionManager.putStringData(Constant.price_FastLane,
                            offers.get(position).getprice());
                    sessionManager.putStringData(Constant.Noofcoupen_FastLane,
                            offers.get(position).getNoofcoupen());
                    sessionManager.putStringData(Constant.perdayremaining_FastLane,
                            offers.get(position)
                                    .getperdayremaining());
                    sessionManager.putStringData(Constant.createdate_FastLane,
                            offers.get(position).getcreatedate());
                    sessionManager.putStringData(Constant.businessuserid_FastLane,
                            offers.get(position).getbusinessuserid());
                    sessionManager.putStringData(Constant.Coupencode_FastLane,
                            offers.get(position).getCoupencode());

                    sessionManager.putStringData(Constant.from_time_FastLane,
                            offers.get(position).getfrom_time());

                    sessionManager.putStringData(Constant.to_time_FastLane,
                            offers.get(position).getto_time());

                    sessionManager.putStringData(Constant.Originalprice_FastLane,
                            offers.get(position).getOriginalprice());

                    if (offers.get(position).getCouponTitle()
                            .equals("Combo Coupon")) {

                        int i, k;

                        int j = 0;
                        k = 0;

                        // Each pass only touches this row's holder, so other rows keep their box
                        // state. The loop always ends with k equal to offers.size() and j equal to
                        // position, so the clicked row is left checked with its button enabled.
                        for (i = 0; i < offers.size(); i++) {
                            if (i == position) {
                                holder.button_payment.setEnabled(false);
                                holder.cubox.setImageResource(R.drawable.unchecked);
                                j = position;

                            } else {
                                holder.cubox
                                        .setImageResource(R.drawable.unchecked);
                                holder.button_payment.setEnabled(false);

                            }
                            k++;

                        }
                        if (k == offers.size() && j == position) {
                            holder.cubox.setImageResource(R.drawable.checked);
                            holder.button_payment.setEnabled(true);

                        }
                    }

                }
                else {

                    messageFragmentDialog = new MessageFragmentDialog(
                            R.string.Fastlane_Expire_errortext);
                    messageFragmentDialog.show(fastLaneFragment.getFragmentManager(),
                            "dialog");
                    messageFragmentDialog.setCancelable(false);

				}

			}

		});

		return view;
	}
}
