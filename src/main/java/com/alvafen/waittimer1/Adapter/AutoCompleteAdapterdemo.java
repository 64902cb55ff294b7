/*
 * An ArrayAdapter of plain strings. The resource and text view ids passed in choose the row layout
 * and which TextView in it shows each string.
 */
package com.alvafen.waittimer1.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Suggestion adapter for the country and state fields; ArrayAdapter's own filter matches the
 * typed prefix.
 */
public class AutoCompleteAdapterdemo extends ArrayAdapter<String> {

	public AutoCompleteAdapterdemo(Context context, int resource, int textViewResourceId, List<String> objects) {
		super(context, resource, textViewResourceId, objects);
	}
}
