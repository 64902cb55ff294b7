/*
 * Supplies ViewPager pages, one per image URL, each inflated from row_imageadapter with its image
 * passed to ImageLoader and its title set in a text view. The two lists are parallel, so position
 * i reads index i of both. getCount uses only the URL list, so the title list needs at least as
 * many entries. Each page view is also its own key object, which isViewFromObject compares by
 * identity and destroyItem removes.
 */
package com.alvafen.waittimer1.Lazyloader;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvafen.waittimer1.R;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {

    ArrayList<String> arraylist_image_url;
    ArrayList<String> arraylist_image_title;
    Context context;

    LayoutInflater inflater;
    ImageLoader imageLoader;

    public ImageAdapter(Context context, ArrayList<String> arraylist_image_url,
                        ArrayList<String> arraylist_image_title) {
        this.context = context;
        this.arraylist_image_url = arraylist_image_url;
        this.arraylist_image_title = arraylist_image_title;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Page count follows the URL list alone; an empty list gives no pages.
        return arraylist_image_url.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // True only when the view is the same instance that instantiateItem returned as the key.
        return view == (ViewGroup) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container,
                                  final int position) {

        View itemView = inflater.inflate(R.layout.row_imageadapter,
                null);

        // Intialize Holder class
        ViewHolder holder = new ViewHolder();

        holder.imageview = (ImageView) itemView.findViewById(R.id.imageview_machin_image);
        holder.textview_title = (TextView) itemView.findViewById(R.id.textview_loadingimage);

        // Call DisplayImage() from ImageLoader and set images in
        // ImageView
        imageLoader = new ImageLoader(context);
        imageLoader.DisplayImage(arraylist_image_url.get(position), holder.imageview);
        holder.textview_title.setText(arraylist_image_title.get(position));

        // The page must be added to the container here, because PagerAdapter leaves adding views
        // to instantiateItem.
        container.addView(itemView);

        return itemView;
    }

    /**
     * Removes the page view that instantiateItem returned as its key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ViewGroup) object);
    }

    // Holder class
    public class ViewHolder {
        ImageView imageview;
        TextView textview_title;
    }
}
