/*
 * Binds a list of FeedModel items to list rows, each showing a bold title, a shortened plain-text
 * description and an image requested from ImageLoader. New rows are inflated once and reused
 * through a ViewHolder kept in the view's tag. Tapping either the row or its detail button writes
 * the item's title, description and image into SessionManager. It then uses the FeedFragment's
 * fragment manager to replace the frame container with a FeedDetailFragment, so the chosen item is
 * handed over only through those session keys.
 */
package com.alvafen.waittimer1.Adapter;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvafen.waittimer1.Fragment.FeedDetailFragment;
import com.alvafen.waittimer1.Fragment.FeedFragment;
import com.alvafen.waittimer1.Fragment.ListSearchFragment;
import com.alvafen.waittimer1.Lazyloader.ImageLoader;
import com.alvafen.waittimer1.Model.FeedModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;

import java.util.List;

public class FeedAdapter extends BaseAdapter{
	Context mContext;

	private List<FeedModel> feedItems = null;
	LayoutInflater inflater;
	public ImageLoader imageLoader;

	Typeface helvetica;
	ListSearchFragment listSearchFragment;
	FeedFragment feedFragment;
	SessionManager sessionManager;

	/**
	 * The caller's list is kept by reference, so getCount and getItem always reflect its current
	 * contents, and any change to it needs notifyDataSetChanged before rows are rebuilt.
	 */
	public FeedAdapter(Context mContext, List<FeedModel> feedItems,
			FeedFragment feedFragment) {

		this.mContext = mContext;
		this.feedItems = feedItems;
		inflater = LayoutInflater.from(mContext);
		imageLoader = new ImageLoader(mContext);
		this.feedFragment = feedFragment;
		sessionManager = new SessionManager(mContext);
	}

	@Override
	public int getCount() {

		return feedItems.size();
	}

	@Override
	public FeedModel getItem(int position) {

		return feedItems.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is simply the position, so it identifies a slot rather than a particular feed
		// item.
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Views are inflated and looked up only when no recycled row is offered; later binds fetch
		// the same widgets from the tag instead of calling findViewById again.
		if (convertView == null) {
			holder =  new ViewHolder();
			// The typeface is read from assets for each newly inflated row and kept in the shared
			// field.
			helvetica = Typeface.createFromAsset(mContext.getAssets(), "fonts/HELVETICA.TTF");
			convertView = inflater.inflate(R.layout.row_feed_list, null);

			holder.textview_title = (TextView) convertView.findViewById(R.id.businessname_textview_feedlist);
            holder.textview_description = (TextView) convertView.findViewById(R.id.description_textview_feedlist);
			holder.imageview = (ImageView) convertView.findViewById(R.id.profile_imageview_feedlist);

			holder.button_detail = (Button) convertView.findViewById(R.id.detail_button_feedlist);

			holder.textview_title.setTypeface(helvetica,Typeface.BOLD);
            holder.textview_description.setTypeface(helvetica);
			holder.button_detail.setTypeface(helvetica);



			convertView.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The HTML is flattened to plain text, cut to 15 characters and always given an ellipsis:
		// a 20-character text such as "Hello world, this is" becomes "Hello world, th...", while
		// "Hi" becomes "Hi...".
		String des = Html.fromHtml(feedItems.get(position).getDescription()).toString();
		int size = des.length();
		if(size > 15) {
			des = des.substring(0,15);
		}
		des = des.concat("...");
		holder.textview_title.setText(feedItems.get(position).getTitle());
        holder.textview_description.setText(des);

		// A white background is set on every bind before ImageLoader is asked to show the item's
		// image in this view.
		holder.imageview.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		imageLoader.DisplayImage(feedItems.get(position).getImage(), holder.imageview);
		// Listeners are replaced on every bind so a recycled row acts on its current position
		// rather than the one it was first built for.
		holder.button_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Fragment feeddetailFragment = new FeedDetailFragment();
				// The three session values are written before the transaction, so they are in
				// place when the detail fragment is attached.
				sessionManager.putStringData(Constant.FEED_TITLE,feedItems.get(position).getTitle());
				sessionManager.putStringData(Constant.FEED_DESCRIPTION,feedItems.get(position).getDescription());
				sessionManager.putStringData(Constant.FEED_IMAGE,feedItems.get(position).getImage());
				if (feeddetailFragment != null){
					// Adding the replace to the back stack lets the Back button return to the feed
					// list.
					feedFragment.getFragmentManager().beginTransaction()
							.replace(R.id.frame_container, feeddetailFragment, Constant.FRAGMENT_FEEDDETAIL).addToBackStack(null).commit();
				}
			}
		});

		// Tapping anywhere on the row does the same as the detail button.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Fragment feeddetailFragment = new FeedDetailFragment();
				sessionManager.putStringData(Constant.FEED_TITLE,feedItems.get(position).getTitle());
				sessionManager.putStringData(Constant.FEED_DESCRIPTION,feedItems.get(position).getDescription());
				sessionManager.putStringData(Constant.FEED_IMAGE,feedItems.get(position).getImage());
				if (feeddetailFragment != null){
					feedFragment.getFragmentManager().beginTransaction()
							.replace(R.id.frame_container, feeddetailFragment, Constant.FRAGMENT_FEEDDETAIL).addToBackStack(null).commit();
				}

			}
		});

		return convertView;
	}




  /**
   * Caches the row's widgets so binding a recycled row needs no lookups.
   */
  public class ViewHolder {
		TextView textview_title,textview_description;
		ImageView imageview;
		Button button_detail;
	}

}
