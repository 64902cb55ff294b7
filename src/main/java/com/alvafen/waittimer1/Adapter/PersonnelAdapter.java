/*
 * Binds PersonnelModel items to list rows showing a bold name, profession, a "Licensed" line, an
 * HTML-formatted description and a photo. Rows are inflated once and reused through a ViewHolder
 * in the view's tag. Photos are loaded by ImageLoader from a fixed gallery address joined with
 * each model's image name.
 */
package com.alvafen.waittimer1.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvafen.waittimer1.Fragment.BusinessDetailFragment;
import com.alvafen.waittimer1.Lazyloader.ImageLoader;
import com.alvafen.waittimer1.Model.PersonnelModel;
import com.alvafen.waittimer1.R;
import com.alvafen.waittimer1.Utility.SessionManager;

import java.util.List;

public class PersonnelAdapter extends BaseAdapter{
	Context mContext;

	private List<PersonnelModel> personnel = null;
	LayoutInflater inflater;
	public ImageLoader imageLoader;

	Typeface helvetica;

	BusinessDetailFragment businessDetailFragment;
	SessionManager sessionManager;


	/**
	 * The list is held by reference; the fragment and session manager are stored but not used by
	 * the binding code below.
	 */
	public PersonnelAdapter(Context mContext, List<PersonnelModel> personnel, BusinessDetailFragment businessDetailFragment) {

		this.mContext = mContext;
		this.personnel = personnel;
		inflater = LayoutInflater.from(mContext);
		imageLoader = new ImageLoader(mContext);
		this.businessDetailFragment = businessDetailFragment;
		sessionManager = new SessionManager(mContext);
	}

	@Override
	public int getCount() {

		return personnel.size();
	}

	@Override
	public PersonnelModel getItem(int position) {

		return personnel.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder =  new ViewHolder();
			// The typeface is read from assets only when a new row is inflated.
			helvetica = Typeface.createFromAsset(mContext.getAssets(), "fonts/HELVETICA.TTF");
			convertView = inflater.inflate(R.layout.row_personnel_list, null);

            holder.textview_title = (TextView) convertView.findViewById(R.id.title);
            holder.textview_profession = (TextView) convertView.findViewById(R.id.profession);
            holder.imageview = (ImageView) convertView.findViewById(R.id.profile_imageview_user);
            holder.textview_licensed = (TextView) convertView.findViewById(R.id.licensed);
			holder.textview_description = (TextView) convertView.findViewById(R.id.description);







            holder.textview_title.setTypeface(helvetica,Typeface.BOLD);
            holder.textview_profession.setTypeface(helvetica);
            holder.textview_licensed.setTypeface(helvetica);
			holder.textview_description.setTypeface(helvetica);



			convertView.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Appending "" turns a null title or profession into the text "null" instead of passing
		// null to setText.
		holder.textview_title.setText((personnel.get(position).getTitle()) + "");
        holder.textview_profession.setText((personnel.get(position).getProfession()) + "");
        // The licensed value follows a fixed label, e.g. "Yes" is shown as "Licensed : Yes".
        holder.textview_licensed.setText("Licensed : " +(personnel.get(position).getLicensed()));
        // The description keeps its HTML formatting as styled spans rather than being flattened to
        // a plain string.
        holder.textview_description.setText(Html.fromHtml(personnel.get(position).getDescription()));


		holder.imageview.setBackgroundColor(mContext.getResources().getColor(R.color.white));


		// The model holds only a file name, which is appended to the gallery base address, so
		// "a.jpg" is requested from that folder.
		imageLoader.DisplayImage("http://www.app-host.example/images/gallery/" + personnel.get(position).getImage(), holder.imageview);









		return convertView;
	}



	/**
	 * Caches the row widgets between binds.
	 */
	public class ViewHolder {
		TextView textview_title,textview_profession,textview_licensed,textview_description;
		ImageView imageview;
	}

}
