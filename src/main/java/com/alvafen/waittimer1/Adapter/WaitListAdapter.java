/*
 * Binds wait-list entries to rows showing business name, category, wait rank, wait time, guest
 * count and sitting area, and forwards a row's cancel tap to the owning wait-list fragment. Rows
 * are inflated once and reused through a view holder stored in the view tag. Every bind rewrites
 * all six texts and the cancel listener for the current position, so recycled rows never keep
 * stale data.
 */
package com.alvafen.waittimer1.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alvafen.waittimer1.Fragment.ListSearchFragment;
import com.alvafen.waittimer1.Fragment.WaitListFragment;
import com.alvafen.waittimer1.Lazyloader.ImageLoader;
import com.alvafen.waittimer1.Model.WaitListModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.SessionManager;

import java.util.List;

public class WaitListAdapter  extends BaseAdapter{
	Context mContext;
	LayoutInflater inflater; 
	private List<WaitListModel> waitList=null;
	Typeface helvetica;
	public ImageLoader imageLoader;
	ListSearchFragment listSearchFragment;
    SessionManager sessionManager;
    private WaitListFragment fragment;
    
	/**
	 * Cancel requests are handed to this fragment with the row's entry id. The adapter never changes the
	 * list itself.
	 */
	public WaitListAdapter(Context context, List<WaitListModel> waitList,WaitListFragment fragment){
		mContext = context;
		this.waitList = waitList;
		this.fragment=fragment;
		inflater = LayoutInflater.from(mContext);
		imageLoader= new ImageLoader(mContext);
		
		sessionManager=new SessionManager(mContext);
	}
	
	public class ViewHolder {
		TextView textview_businessCategory;
		TextView  textview_businessName;
		TextView  textview_rank;
		TextView  textview_time;
		TextView  textview_numberofguest;
		TextView  textview_sittingarea;
		Button cancel_button_waitlist;
	}

	public int getCount()
	{
		return waitList.size();
	}

	public WaitListModel getItem(int position)
	{
		return waitList.get(position);
	}

	public long getItemId(int position)
	{
		// Ids are positions, so they are not stable when entries are removed or reordered.
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent)
	{
		final ViewHolder holder;
		// Font loading, inflation and view lookup happen only for a new row. Recycled rows get the
		// holder back from their tag.
		if (view == null)
		{
			holder = new ViewHolder();
			helvetica = Typeface.createFromAsset(mContext.getAssets(), "fonts/HELVETICA.TTF");
			view = inflater.inflate(R.layout.row_waitlist, null);
		    // The value is in pixels and keeps every row at least that tall, whatever its content.
		    view.setMinimumHeight(250);
			holder.textview_businessName=(TextView) view.findViewById(R.id.businessname_textview_waitlist);
			holder.textview_businessCategory=(TextView) view.findViewById(R.id.catname_textview_waitlist);
			holder.textview_rank=(TextView)view.findViewById(R.id.rank_textview_waitlist);
			holder.textview_time=(TextView)view.findViewById(R.id.time_textview_waitlist);
			holder.textview_numberofguest=(TextView)view.findViewById(R.id.numberofguest_textview_waitlist);
			holder.textview_sittingarea=(TextView)view.findViewById(R.id.sittingarea_textview_waitlist);
			holder.cancel_button_waitlist=(Button)view.findViewById(R.id.cancel_button_waitlist);
			holder.textview_businessName.setTypeface(helvetica);
			holder.textview_businessCategory.setTypeface(helvetica);
			holder.textview_rank.setTypeface(helvetica);
			holder.textview_time.setTypeface(helvetica);
			holder.textview_numberofguest.setTypeface(helvetica);
			holder.textview_sittingarea.setTypeface(helvetica);
			holder.cancel_button_waitlist.setTypeface(helvetica);
            view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}

		 holder.textview_businessName.setText(waitList.get(position).getName());
		 holder.textview_businessCategory.setText(waitList.get(position).getCategory());
		 // Labels are built by concatenation. For example, a waiting number of 3 shows "Wait Rank
		 // : 3".
		 holder.textview_rank.setText("Wait Rank : "+waitList.get(position).getWaitingNo());
		 holder.textview_time.setText("Wait Time : "+waitList.get(position).getWaitingTime());
		 holder.textview_numberofguest.setText("Guest : "+waitList.get(position).getNumberofpeople());
		 // Concatenating with an empty string turns the value into text before it reaches setText.
		 holder.textview_sittingarea.setText(""+waitList.get(position).getSittingarea());
		 
		 holder.cancel_button_waitlist.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Sends the entry's id, not its position, so the fragment handles the actual
					// removal. The position used is the one captured when this row was last bound.
					fragment.DeletetoWaitList(waitList.get(position).getID());
				}});
		
		return view;
	}
	
}
