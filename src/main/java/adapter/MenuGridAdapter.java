package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirenia.kgl_2020.R;

import java.util.ArrayList;

import util.MenuItem;

/**
 * One cell per menu item: its icon and label, with its name kept in tvMenuName for the click
 * handler.
 */
public class MenuGridAdapter extends ItemAdapter {

    public MenuGridAdapter(Activity activity, ArrayList items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = inflate(R.layout.item_menu, convertView, parent);
        MenuItem item = (MenuItem) items.get(position);
        ((ImageView) cell.findViewById(R.id.ivMenuIcon)).setImageResource(item.getIconResId());
        setText(cell, R.id.tvMenuName, item.getName());
        setText(cell, R.id.tvMenuLabel, item.getLabel());
        return cell;
    }
}
