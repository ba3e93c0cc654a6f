/*
 * Binds a list of AnimalEntry items to rows of the given layout, putting each entry's name in
 * item_text and its bitmap in item_image. Rows are recycled through a ViewHolder kept in each
 * view's tag.
 */
package app.storage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmezo.learnanimals.R;

import java.util.ArrayList;

public class AnimalArrayAdapter extends ArrayAdapter<AnimalEntry> {

	public Context context;
	public int resourceId;
	public ArrayList<AnimalEntry> items = new ArrayList<>();

    @SuppressWarnings("SameParameterValue")
    public AnimalArrayAdapter(Context context, int layoutResourceId,
			ArrayList<AnimalEntry> data) {
		super(context, layoutResourceId, data);
		this.resourceId = layoutResourceId;
		this.context = context;
		this.items = data;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// assign the view we are converting to a local variable
		View v = convertView;
		ViewHolder viewHolder;

		// first check to see if the view is null. if so, we have to inflate it.
		if (v == null) {
			// The context is cast to Activity to reach its inflater, so the adapter must be built
			// with an Activity or this cast throws.
			LayoutInflater li = ((Activity) context).getLayoutInflater();
			v = li.inflate(resourceId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.text = v.findViewById(R.id.item_text);
			viewHolder.image = v.findViewById(R.id.item_image);
			// Storing the holder in the tag lets a recycled row reuse its looked-up views instead
			// of searching the layout again.
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		viewHolder.text.setText(items.get(position).name);
		viewHolder.image.setImageBitmap(items.get(position).image);
		return v;
	}

    public static class ViewHolder {
		public TextView text;
		public ImageView image;
	}
}
