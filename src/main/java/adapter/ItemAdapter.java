/*
 * Base of the list and grid adapters: it holds the context and item list, answers count, item and
 * id from that list, and gives subclasses a recycling inflate and a text setter for their getView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The part every list and grid adapter here shares: a list of items, each shown by one layout.
 */
abstract class ItemAdapter extends BaseAdapter {

    protected final Context context;
    /**
     * Not final: MemberAdapter's filter replaces it with the kept list.
     */
    protected List items;

    ItemAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View inflate(int layout, View convertView, ViewGroup parent) {
        // Reuses the recycled view when one is offered, so getView must rebind every field;
        // otherwise it inflates without attaching, as the list adds the view itself.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }

    protected static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
