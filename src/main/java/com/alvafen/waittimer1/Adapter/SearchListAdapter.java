/*
 * Binds a list of search results to rows showing business name, category and a lazily loaded
 * profile picture, and turns a tap on the row or on its detail button into fragment navigation.
 * Both click handlers read the combo-coupon flag from the session. When it is "1" they store the
 * business id and name and open the fast-lane screen; otherwise they store only the id and open
 * the business detail screen. The new screen replaces whatever is in frame_container through the
 * owning search fragment's fragment manager and is pushed on the back stack. The list is kept as
 * passed in and is only read.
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
import com.alvafen.waittimer1.Fragment.FastLaneFragment;
import com.alvafen.waittimer1.Fragment.ListSearchFragment;
import com.alvafen.waittimer1.Lazyloader.ImageLoader;
import com.alvafen.waittimer1.Model.SearchResultModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;

import java.util.List;

public class SearchListAdapter extends BaseAdapter{
	Context mContext;
	LayoutInflater inflater;
	private List<SearchResultModel> listSearchresult = null;
	Typeface helvetica;
	public ImageLoader imageLoader;
	ListSearchFragment listSearchFragment;
    SessionManager sessionManager;
    
	/**
	 * The list is stored as given, not copied, so changes the caller makes appear after
	 * notifyDataSetChanged. A null list makes getCount throw.
	 */
	public SearchListAdapter(Context context, List<SearchResultModel> listSearchresult,ListSearchFragment listSearchFragment){
		mContext = context;
		this.listSearchresult = listSearchresult;
		inflater = LayoutInflater.from(mContext);
		imageLoader= new ImageLoader(mContext);
		this.listSearchFragment=listSearchFragment;
		sessionManager=new SessionManager(mContext);
	}
	
	/**
	 * Holds the row's child views in the view's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		TextView textview_businessCategory;
		TextView  textview_businessName;
		ImageView imageview_businessProfile;
		Button button_businessdetail;
	}

	public int getCount()
	{
		return listSearchresult.size();
	}

	public SearchResultModel getItem(int position)
	{
		return listSearchresult.get(position);
	}

	public long getItemId(int position)
	{
		// Ids are just positions, so they do not stay tied to an item if the list is reordered or
		// shrinks.
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent)
	{
		
		final ViewHolder holder;
		// Only a new row is inflated and styled. A recycled row already carries its holder and
		// typeface, so the font asset is loaded once per inflated row rather than on every bind.
		if (view == null)
		{
			holder = new ViewHolder();
			helvetica = Typeface.createFromAsset(mContext.getAssets(), "fonts/HELVETICA.TTF");
			view = inflater.inflate(R.layout.row_search_list, null);
			holder.textview_businessName=(TextView) view.findViewById(R.id.businessname_textview_searchlist);
			holder.textview_businessCategory=(TextView) view.findViewById(R.id.business_Category_textview_searchlist);
			holder.imageview_businessProfile=(ImageView) view.findViewById(R.id.profile_imageview_searchlist);
			holder.button_businessdetail=(Button) view.findViewById(R.id.detail_button_searchlist);
			holder.textview_businessName.setTypeface(helvetica,Typeface.BOLD);
			holder.textview_businessCategory.setTypeface(helvetica);
            holder.button_businessdetail.setTypeface(helvetica);
            view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		System.out.println(listSearchresult.get(position).getBusinessName());
		 
		 // Text and image are set on every bind because a recycled row still shows the previous
		 // item's data.
		 holder.textview_businessName.setText(listSearchresult.get(position).getBusinessName());
		 holder.textview_businessCategory.setText(listSearchresult.get(position).getBusinessCategory());
		

		 imageLoader.DisplayImage(listSearchresult.get(position).getBusinessProfilePicture(), holder.imageview_businessProfile);
		 // The listener is replaced on each bind so it captures the current position. Otherwise a
		 // recycled row would open the business it showed earlier.
		 holder.button_businessdetail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Fragment fragment = null;
					
					// Example: a stored flag of "1" opens FastLaneFragment tagged
					// FRAGMENT_FASTLANE. Any other value, such as "0", opens
					// BusinessDetailFragment and stores no name.
					if(sessionManager.getStringData(Constant.KEY_COMBOCOUPON).equals("1"))
						{
						fragment = new FastLaneFragment();
						sessionManager.putStringData(Constant.BUSINESS_ID, listSearchresult.get(position).getBusinessID());
						// The name is read back from the bound text view, which was set to this
						// position's business name above.
						sessionManager.putStringData(Constant.BUSINESS_NAME, holder.textview_businessName.getText().toString());
						
						if (fragment != null) 
			            {
							// replace removes whatever is in frame_container, and
							// addToBackStack(null) lets Back bring the search list back.
							listSearchFragment.getFragmentManager().beginTransaction()
                           .replace(R.id.frame_container, fragment, Constant.FRAGMENT_FASTLANE)
                           .addToBackStack(null).commit();
			            }
						
						}
		 else
		 {
				fragment = new BusinessDetailFragment();
				sessionManager.putStringData(Constant.BUSINESS_ID, listSearchresult.get(position).getBusinessID());
				
				if (fragment != null) 
	            {
					listSearchFragment.getFragmentManager().beginTransaction()
							.replace(R.id.frame_container, fragment, Constant.FRAGMENT_BUSINESSDETAIL)
							.addToBackStack(null).commit();
	            }
		 }
		
				}
			});
		
		 // A tap anywhere on the row repeats the button's routing, so both paths write the same
		 // session keys and open the same screen.
		 view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Fragment fragment = null;
					if(sessionManager.getStringData(Constant.KEY_COMBOCOUPON).equals("1"))
					{
					fragment = new FastLaneFragment();
					sessionManager.putStringData(Constant.BUSINESS_ID, listSearchresult.get(position).getBusinessID());
					sessionManager.putStringData(Constant.BUSINESS_NAME, holder.textview_businessName.getText().toString());
					if (fragment != null) 
		            {
						listSearchFragment.getFragmentManager().beginTransaction()
                       .replace(R.id.frame_container, fragment, Constant.FRAGMENT_FASTLANE)
                       .addToBackStack(null).commit();
		            }
					
			
	            }
					else
					{
						fragment = new BusinessDetailFragment();
						sessionManager.putStringData(Constant.BUSINESS_ID, listSearchresult.get(position).getBusinessID());
						
						if (fragment != null) 
			            {
							listSearchFragment.getFragmentManager().beginTransaction()
									.replace(R.id.frame_container, fragment, Constant.FRAGMENT_BUSINESSDETAIL)
									.addToBackStack(null).commit();
			            }
					}
				}
			});
		return view;
	}
	
}
