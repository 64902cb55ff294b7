/*
 * Binds FavModel favourites to rows of row_fav_list, reusing inflated rows through a ViewHolder
 * held in each view's tag, and fills each row with the business name, its category and a lazily
 * loaded profile picture. The detail button and the row itself do the same thing when clicked.
 * Each stores the business id under Constant.BUSINESS_ID, then replaces frame_container with a
 * BusinessDetailFragment on the back stack, using the FragmentManager of the ListSearchFragment
 * given to the constructor.
 */
package com.alvafen.waittimer1.Adapter;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvafen.waittimer1.Fragment.BusinessDetailFragment;
import com.alvafen.waittimer1.Fragment.ListSearchFragment;
import com.alvafen.waittimer1.Lazyloader.ImageLoader;
import com.alvafen.waittimer1.Model.FavModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;

import java.util.List;

public class FavListAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater inflater;

	public class ViewHolder {
		TextView textview_businessName, textview_businessCategory;
		ImageView imageview_businessProfile;
		Button button_businessdetail;

	}

	/**
	 * The favourites shown, in row order; positions index straight into this list.
	 */
	private List<FavModel> favourites = null;
	public ImageLoader imageLoader;
	ListSearchFragment listSearchFragment;
	Typeface helvetica;
	SessionManager sessionManager;

	



	/**
	 * listSearchFragment supplies the FragmentManager that both click handlers use for the detail
	 * transaction.
	 */
	public FavListAdapter(Context context, List<FavModel> favourites, ListSearchFragment listSearchFragment) {

		this.mContext = context;
		this.favourites = favourites;
		inflater = LayoutInflater.from(mContext);
		this.imageLoader = new ImageLoader(this.mContext);
		this.listSearchFragment=listSearchFragment;
		sessionManager = new SessionManager(mContext);


	}

	@Override
	public int getCount() {
		return favourites.size();
	}

	@Override
	public FavModel getItem(int position) {
		return favourites.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so it shifts whenever items before the row change.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;

		if (view == null) {

			holder = new ViewHolder();
			// The typeface is loaded from assets only when a new row is inflated; recycled rows
			// keep the fonts already set on their views.
			helvetica = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/HELVETICA.TTF");
			view = inflater.inflate(R.layout.row_fav_list, null);
			holder.textview_businessName = (TextView) view
					.findViewById(R.id.businessname_textview_searchlist);
			holder.textview_businessCategory = (TextView) view
					.findViewById(R.id.business_Category_textview_searchlist);
			holder.imageview_businessProfile = (ImageView) view
					.findViewById(R.id.profile_imageview_searchlist);
			holder.button_businessdetail = (Button) view
					.findViewById(R.id.detail_button_searchlist);
			holder.textview_businessName.setTypeface(helvetica, Typeface.BOLD);
			holder.textview_businessCategory.setTypeface(helvetica);
			holder.button_businessdetail.setTypeface(helvetica);
			
						

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();

		}
		System.out.println(favourites.get(position).getBusinessName());
		holder.textview_businessName.setText(favourites.get(position).getBusinessName());
		holder.textview_businessCategory.setText(favourites.get(position).getBusinessCategory());
		imageLoader.DisplayImage(favourites.get(position)
				.getBusinessProfilePicture(), holder.imageview_businessProfile);
		// Both listeners are set again on every bind, so the captured position always matches the
		// row currently shown.
		holder.button_businessdetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Fragment  bussinessdetailFragment = new BusinessDetailFragment();
					// The business id is stored before the commit, so it is already in the session
					// when the detail fragment is created.
					sessionManager.putStringData(Constant.BUSINESS_ID, favourites.get(position).getBusinessID());

				if (bussinessdetailFragment != null) {
					// Adding the transaction to the back stack lets back navigation return to this
					// list.
					listSearchFragment.getFragmentManager()
							.beginTransaction()
							.replace(R.id.frame_container, bussinessdetailFragment, Constant.FRAGMENT_BUSINESSDETAIL)
							.addToBackStack(null)
							.commit();
				}

			}
		});

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Fragment  bussinessdetailFragment = new BusinessDetailFragment();

				sessionManager.putStringData(Constant.BUSINESS_ID, favourites.get(position).getBusinessID());

				// This is the same transaction as the button's, so a tap anywhere on the row opens
				// the same business detail screen.
				if (bussinessdetailFragment != null) {
					listSearchFragment.getFragmentManager()
							.beginTransaction()
							.replace(R.id.frame_container, bussinessdetailFragment, Constant.FRAGMENT_BUSINESSDETAIL)
							.addToBackStack(null)
							.commit();
				}

			}

		});

		return view;
	}
}
