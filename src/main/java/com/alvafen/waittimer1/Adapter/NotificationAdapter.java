/*
 * Binds notifications to list rows whose look depends on a one-letter type code. Each bind first
 * sets the title, message and date text, then a branch for the type picks text colors, icon, bold
 * styling and whether the reply button and the extra title view are shown. Some types replace the
 * date text with a fixed message. The reply button stores the notification's title in
 * SessionManager and opens the disasternotification activity, and it is made visible only for type
 * "O".
 */
package com.alvafen.waittimer1.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvafen.waittimer1.Activity.disasternotification;
import com.alvafen.waittimer1.Dialog.FragmentDialog;
import com.alvafen.waittimer1.Fragment.ListSearchFragment;
import com.alvafen.waittimer1.Fragment.NotificationFragment;
import com.alvafen.waittimer1.Model.NotificationModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.Constant;
import com.alvafen.waittimer1.Utility.SessionManager;

import java.util.List;

public class NotificationAdapter extends BaseAdapter{
	Context mContext;
	NotificationFragment mNotificationFragment;
	private List<NotificationModel> notifications = null;
	LayoutInflater inflater;
	Dialog mDialog;
	FragmentDialog fragmentDialog;
	NotificationFragment notificationFragment;
	SessionManager sessionManager;
	Typeface helvetica;
	ListSearchFragment listSearchFragment;






	/**
	 * Two fragment references are taken and stored separately; no image loader is created, since
	 * every icon here comes from a drawable resource.
	 */
	public NotificationAdapter(NotificationFragment mNotificationFragment, Context mContext, List<NotificationModel> notifications,
                               NotificationFragment notificationFragment) {

		this.mContext = mContext;
		this.mNotificationFragment = mNotificationFragment;
		this.notifications = notifications;
		inflater = LayoutInflater.from(mContext);
		this.notificationFragment = notificationFragment;
		sessionManager = new SessionManager(mContext);
	}

	@Override
	public int getCount() {

		return notifications.size();
	}

	@Override
	public NotificationModel getItem(int position) {

		return notifications.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder =  new ViewHolder();
			// The typeface is loaded only when a new row is inflated. Recycled rows keep the fonts
			// already applied; only the description and date are set back to normal on each bind.
			helvetica = Typeface.createFromAsset(mContext.getAssets(), "fonts/HELVETICA.TTF");

			convertView = inflater.inflate(R.layout.row_notification_list, null);


			holder.businessname_textview_notificationlist = (TextView) convertView.findViewById(R.id.businessname_textview_notificationlist);
			holder.description_textview_notificationlist = (TextView) convertView.findViewById(R.id.description_textview_notificationlist);
			holder.date_textview_notificationlist = (TextView) convertView.findViewById(R.id.date_textview_notificationlist);
			holder.title_textview_notificationlist = (TextView) convertView.findViewById(R.id.title_textview_notificationlist);
			holder.profileImage = (ImageView) convertView.findViewById(R.id.profile_imageview_Notification);
			holder.addreply = (Button) convertView.findViewById(R.id.add_reply);

			holder.businessname_textview_notificationlist.setTypeface(helvetica,Typeface.BOLD);
			holder.description_textview_notificationlist.setTypeface(helvetica);
			holder.date_textview_notificationlist.setTypeface(helvetica);
			holder.addreply.setTypeface(helvetica);

			convertView.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
		}



		holder.businessname_textview_notificationlist.setText(notifications.get(position).getTitle());
		holder.description_textview_notificationlist.setText(notifications.get(position).getMsg());
		holder.date_textview_notificationlist.setText(notifications.get(position).getDate());
		// Description and date go back to normal weight on every bind because the "D", "S" and "N"
		// branches make them bold, and a recycled row would otherwise keep that.
		holder.description_textview_notificationlist.setTypeface(helvetica, Typeface.NORMAL);
		holder.date_textview_notificationlist.setTypeface(helvetica, Typeface.NORMAL);

		// The type must not be null, as equals is called on it directly; a code that matches no
		// branch leaves colors, icon and visibility exactly as the recycled row had them.
		String bodyType = notifications.get(position).getType();


		// "R" and "W" share one style: clock icon on white, black title, orange message, with the
		// reply button and extra title view hidden.
		if( bodyType.equals("R") || bodyType.equals("W")){


			holder.profileImage.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.profileImage.setImageResource(R.drawable.clock);

			holder.businessname_textview_notificationlist.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.description_textview_notificationlist.setTextColor(mContext.getResources().getColor(R.color.app_orange));


			holder.addreply.setVisibility(View.GONE);
			holder.title_textview_notificationlist.setVisibility(View.GONE);



		}
		else if(bodyType.equals("C")){

			holder.profileImage.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.businessname_textview_notificationlist.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.description_textview_notificationlist.setTextColor(mContext.getResources().getColor(R.color.app_orange));
			holder.profileImage.setImageResource(R.drawable.msg);

			holder.addreply.setVisibility(View.GONE);
			holder.title_textview_notificationlist.setVisibility(View.GONE);

		}

		else if(bodyType.equals("D")){
			holder.businessname_textview_notificationlist.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.profileImage.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.description_textview_notificationlist.setTextColor(mContext.getResources().getColor(R.color.red));
			holder.description_textview_notificationlist.setTypeface(helvetica,Typeface.BOLD);
			holder.profileImage.setImageResource(R.drawable.drug_image);

			holder.addreply.setVisibility(View.GONE);
			holder.title_textview_notificationlist.setVisibility(View.GONE);

		}


		else if(bodyType.equals("O")){

			holder.businessname_textview_notificationlist.setTextColor(mContext.getResources().getColor(R.color.red));
			holder.description_textview_notificationlist.setTextColor(mContext.getResources().getColor(R.color.black));

			holder.date_textview_notificationlist.setText("Report your status");
			holder.profileImage.setImageResource(R.drawable.disaster_image);


			holder.addreply.setVisibility(View.VISIBLE);
			holder.title_textview_notificationlist.setVisibility(View.GONE);


		}

		else if(bodyType.equals("S")) {
			holder.businessname_textview_notificationlist.setTextColor(mContext.getResources().getColor(R.color.red));
			holder.description_textview_notificationlist.setTextColor(mContext.getResources().getColor(R.color.black));

			holder.date_textview_notificationlist.setText("This is to inform you that you child is safe.");
			holder.date_textview_notificationlist.setTypeface(helvetica,Typeface.BOLD);
			holder.profileImage.setImageResource(R.drawable.disaster_image);

			holder.addreply.setVisibility(View.GONE);
			holder.title_textview_notificationlist.setVisibility(View.GONE);

		}
		else if(bodyType.equals("N")){

			holder.businessname_textview_notificationlist.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.description_textview_notificationlist.setTextColor(mContext.getResources().getColor(R.color.black));

			holder.date_textview_notificationlist.setTypeface(helvetica,Typeface.BOLD);
			holder.profileImage.setImageResource(R.drawable.car);

			holder.addreply.setVisibility(View.GONE);
			holder.title_textview_notificationlist.setVisibility(View.VISIBLE);

		}



		// The listener is set for every row, but it can only be tapped where the button is
		// visible, which is type "O"; the title is stored under the business-name key before the
		// activity starts.
		holder.addreply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sessionManager.putStringData(Constant.OFFICE_BUSINESSNAME, notifications.get(position).getTitle());
				Intent companyIntent = new Intent(mContext, disasternotification.class);
				mContext.startActivity(companyIntent);
			}
		});



		return convertView;
	}

	/**
	 * Holds the row widgets found when the row was first inflated.
	 */
	public class ViewHolder {
		TextView businessname_textview_notificationlist,description_textview_notificationlist,date_textview_notificationlist,title_textview_notificationlist;
		ImageView profileImage;
		Button addreply;
	}

}
