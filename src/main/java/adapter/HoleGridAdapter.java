/*
 * Turns an array of hole labels into grid cells, each an item_hole view showing the label at its
 * position.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirenia.kgl_2020.R;

import java.util.Arrays;

/**
 * One cell per hole number of the hole picker.
 */
public class HoleGridAdapter extends ItemAdapter {

    public HoleGridAdapter(Context context, String[] holes) {
        super(context, Arrays.asList(holes));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item_hole layout's root must be a TextView, or this cast fails.
        TextView cell = (TextView) inflate(R.layout.item_hole, convertView, parent);
        cell.setText((String) items.get(position));
        return cell;
    }
}
