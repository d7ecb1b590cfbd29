package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over an activity's items; subclasses make each row in getItemView.
 */
public abstract class ActivityListAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<? extends Object> items;

    public ActivityListAdapter(Activity activity, ArrayList<? extends Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getDropDownItemView(position, convertView, parent);
    }

    /** Makes the row view for the item at index. */
    public abstract View getItemView(int index, View view, ViewGroup parent);

    /** Makes the drop-down view for the item at index; the row view unless overridden. */
    public View getDropDownItemView(int index, View view, ViewGroup parent) {
        return getItemView(index, view, parent);
    }
}
