/*
 * Binds ReviewModel items to list rows showing the reviewer's name in bold, the review text, its
 * date and a profile picture. Rows are inflated once and reused through a ViewHolder kept in the
 * view's tag. Pictures are requested from ImageLoader using a fixed profile-image address followed
 * by each review's image name.
 */
package com.alvafen.waittimer1.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvafen.waittimer1.Fragment.BusinessDetailFragment;
import com.alvafen.waittimer1.Fragment.ListSearchFragment;
import com.alvafen.waittimer1.Lazyloader.ImageLoader;
import com.alvafen.waittimer1.Model.ReviewModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.SessionManager;

import java.util.List;

public class ReviewAdapter extends BaseAdapter{
	Context mContext;

	private List<ReviewModel> reviews = null;
	LayoutInflater inflater;
	public ImageLoader imageLoader;

	Typeface helvetica;
	ListSearchFragment listSearchFragment;
	BusinessDetailFragment businessDetailFragment;
	SessionManager sessionManager;

	/**
	 * The list is held by reference, so changes to it appear after notifyDataSetChanged; the
	 * fragment and session manager are stored but not used in binding.
	 */
	public ReviewAdapter(Context mContext, List<ReviewModel> reviews, BusinessDetailFragment businessDetailFragment) {

		this.mContext = mContext;
		this.reviews = reviews;
		inflater = LayoutInflater.from(mContext);
		imageLoader = new ImageLoader(mContext);
		this.businessDetailFragment = businessDetailFragment;
		sessionManager = new SessionManager(mContext);
	}

	@Override
	public int getCount() {

		return reviews.size();
	}

	@Override
	public ReviewModel getItem(int position) {

		return reviews.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only a new row is inflated and styled with the asset typeface; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder =  new ViewHolder();
			helvetica = Typeface.createFromAsset(mContext.getAssets(), "fonts/HELVETICA.TTF");
			convertView = inflater.inflate(R.layout.row_review_list, null);

            holder.textview_username = (TextView) convertView.findViewById(R.id.username);
            holder.textview_content = (TextView) convertView.findViewById(R.id.user_review);
            holder.imageview = (ImageView) convertView.findViewById(R.id.profile_imageview_user);
			holder.textview_date = (TextView) convertView.findViewById(R.id.review_date);


            holder.textview_username.setTypeface(helvetica,Typeface.BOLD);
            holder.textview_content.setTypeface(helvetica);
			holder.textview_date.setTypeface(helvetica);


			convertView.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Name, text and date are set as given, with no HTML conversion or null handling.
		holder.textview_username.setText(reviews.get(position).getUsername());
        holder.textview_content.setText(reviews.get(position).getDescription());
		holder.textview_date.setText(reviews.get(position).getReviewdate());
		holder.imageview.setBackgroundColor(mContext.getResources().getColor(R.color.white));

		// The stored image name is appended to the profile base address, and the white background
		// is reset before the request.
		imageLoader.DisplayImage("http://www.app-host.example/images/profile/" + reviews.get(position).getImage(), holder.imageview);


		return convertView;
	}

  /**
   * Holds the widgets looked up once per inflated row.
   */
  public class ViewHolder {
		TextView textview_username,textview_content,textview_date;
		ImageView imageview;
	}

}
