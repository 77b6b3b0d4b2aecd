/*
 * List adapter over a fixed array of AdapterItem that delegates layout, binding, enabled state and
 * ids to each item. View types are derived lazily: getViewTypeCount gives each distinct layout
 * resource an index and caches that index per position. getItemViewType only reads the cache, so
 * getViewTypeCount must have been called before it.
 */
package sk.zallerel.tikzilina;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

public final class ItemAdapter extends BaseAdapter implements ListAdapter {
    private LayoutInflater inflater;
    private AdapterItem[] items;
    /**
     * Per position, the index into knownTypes of that item's layout resource.
     */
    private ArrayList<Integer> viewTypes = new ArrayList<>();
    /**
     * Distinct layout resources in first-seen order; a layout's index in this list is its view
     * type.
     */
    private ArrayList<Integer> knownTypes = new ArrayList<>();

    public android.content.Context getContext() {
        return this.inflater.getContext();
    }

    public ItemAdapter(AdapterItem[] items, LayoutInflater inflater) {
        this.inflater = inflater;
        this.items = items;
    }

    public int getCount() {
        return this.items.length;
    }

    public boolean isEnabled(int position) {
        return this.items[position].isSelectable();
    }

    public Object getItem(int position) {
        return this.items[position];
    }

    public long getItemId(int position) {
        return this.items[position].getId();
    }

    public int getItemViewType(int position) {
        return this.viewTypes.get(position);
    }

    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        android.view.View view;
        AdapterItem item = this.items[position];
        // A recycled view has the same view type, and so the same layout, as this item, so it can
        // be rebound directly.
        if(convertView == null) {
            view = this.inflater.inflate(item.getLayoutRes(), null);
        } else {
            view = convertView;
        }
        item.bindView(this, view, position);
        return view;
    }

    /**
     * The loop starts at viewTypes.size(), so a repeat call handles only positions not yet cached;
     * e.g. layouts A, B, A give types 0, 1, 0 and a count of 2.
     */
    public int getViewTypeCount() {
        // Each distinct layout resource gets its own view type index
        for(int i = this.viewTypes.size(); i < this.items.length; i++) {
            AdapterItem item = this.items[i];
            int layoutRes = item.getLayoutRes();
            int type = -1;
            // Linear search for an earlier item that used the same layout resource.
            for(int n = 0; n < this.knownTypes.size(); n++) {
                if(this.knownTypes.get(n) == layoutRes) {
                    type = n;
                    break;
                }
            }
            if(type == -1) {
                type = this.knownTypes.size();
                this.knownTypes.add(layoutRes);
            }
            this.viewTypes.add(type);
        }
        int count = this.knownTypes.size();
        // An empty array still reports one view type, because list views need a count of at least
        // one.
        return count > 0? count: 1;
    }

}
