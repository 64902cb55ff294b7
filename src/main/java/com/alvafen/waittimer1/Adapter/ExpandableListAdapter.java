/*
 * Feeds an ExpandableListView from two sources. Groups are a list of MainCategoryResultModel, and
 * each group's children are found in a map under that group's category name. Group rows show the
 * name in a Helvetica face loaded from assets, with an icon chosen by exact name. Child rows show
 * their text on one of two background shades. IDs are just positions, and hasStableIds reports
 * false to match.
 */
package com.alvafen.waittimer1.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvafen.waittimer1.Lazyloader.ImageLoader;
import com.alvafen.waittimer1.Model.MainCategoryResultModel;
import com.alvafen.waittimer1.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private List<MainCategoryResultModel> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<String>> _listDataChild;
    public ImageLoader imageLoader;
    Typeface helvetica;

	public ExpandableListAdapter(Context context,List<MainCategoryResultModel> listDataHeader,
			HashMap<String, List<String>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
        imageLoader=new ImageLoader(_context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// For example, if group 0 is named "Medicals", child 2 is the third string in the map's
		// "Medicals" list.
		return this._listDataChild.get(_listDataHeader.get(groupPosition).getCategoryName()).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		// Recycled rows are reused and a layout is inflated only when none is offered; a null
		// parent means no layout params from the list.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.lblListItem);
		
		// Both branches set a color, so a recycled row never keeps the shade of the label it last
		// showed; only these two labels get light_gray.
		if(childText.equals("Others") || childText.equals("Different types of specialist")){
			convertView.setBackgroundColor(_context.getResources().getColor(R.color.light_gray));
			txtListChild.setText(childText);
		}
		else{
			txtListChild.setText(childText);
			convertView.setBackgroundColor(_context.getResources().getColor(R.color.child_gray));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(_listDataHeader.get(groupPosition).getCategoryName()).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return _listDataHeader.get(groupPosition).getCategoryName();
	}

    /**
     * Returns the model's image, while getGroupView picks icons from built-in drawables by name
     * instead.
     */
    public Object getIcon(int groupPosition) {
        return _listDataHeader.get(groupPosition).getImage();
    }

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}
		// The face is loaded from assets again on every bind, then applied to the header label.
		helvetica = Typeface.createFromAsset(_context.getAssets(), "fonts/HELVETICA.TTF");
		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		ImageView iconListHeader = (ImageView) convertView
				.findViewById(R.id.iconListHeader);
		
		lblListHeader.setTypeface(helvetica);
		lblListHeader.setText(headerTitle);
		lblListHeader.setVisibility(View.VISIBLE );
		// Matching is exact and case-sensitive; any name not listed falls through to no_image.
		if(headerTitle.equals("Medicals")){
			iconListHeader.setBackgroundResource(R.drawable.medical);
		}
		else if(headerTitle.equals("Restaurant")){
			iconListHeader.setBackgroundResource(R.drawable.restaurant);
		}
		else if(headerTitle.equals("Rest")){
			iconListHeader.setBackgroundResource(R.drawable.rest);
		}
		else if(headerTitle.equals("Entertainment")){
			iconListHeader.setBackgroundResource(R.drawable.entertainment);
		}
		else if(headerTitle.equals("Transportation")){
			iconListHeader.setBackgroundResource(R.drawable.transportation);
		}
		else if(headerTitle.equals("Rentals")){
			iconListHeader.setBackgroundResource(R.drawable.rentals);
		}
		else if(headerTitle.equals("Salon")){
			iconListHeader.setBackgroundResource(R.drawable.salon);
		}
		else if(headerTitle.equals("Car repair shop")){
			iconListHeader.setBackgroundResource(R.drawable.carrepairshop);
		}
		else if(headerTitle.equals("Dry cleaners")){
			iconListHeader.setBackgroundResource(R.drawable.drycleaners);
		}
		else if(headerTitle.equals("Others")){
			iconListHeader.setBackgroundResource(R.drawable.others);
		}
		else if(headerTitle.equals("Body care")){
			iconListHeader.setBackgroundResource(R.drawable.bodycare);
		}
		else if(headerTitle.equals("Hotels")){
			iconListHeader.setBackgroundResource(R.drawable.hotels);
		}
		else{
			iconListHeader.setBackgroundResource(R.drawable.no_image);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		// Positions serve as IDs, so they change when data shifts and cannot be reported as
		// stable.
		return false;
	}

}
