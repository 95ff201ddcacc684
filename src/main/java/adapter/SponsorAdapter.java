/*
 * Shows each SponsorDetails as a cell with its name and a Glide-loaded thumbnail, which falls back
 * to popup_placeholder while loading or on failure. A tap writes the sponsor's name and website
 * into AppPreferences and starts SponsorWebsite; the values travel through preferences, not Intent
 * extras.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.activity.SponsorWebsite;

import java.util.ArrayList;

import app.util.AppPreferences;
import model.SponsorDetails;

/**
 * One cell per sponsor: thumbnail and name. Tapping it opens the sponsor's website.
 */
public class SponsorAdapter extends ItemAdapter {

    public SponsorAdapter(Activity activity, ArrayList sponsors) {
        super(activity, sponsors);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = inflate(R.layout.item_sponsor, convertView, parent);
        final SponsorDetails sponsor = (SponsorDetails) items.get(position);

        setText(cell, R.id.sponsor_name, sponsor.getSponsor());
        Glide.with(context).load(sponsor.getThumbnail()).placeholder(R.drawable.popup_placeholder).error(R.drawable.popup_placeholder).into((ImageView) cell.findViewById(R.id.sponsor_thumbnail));

        // A new listener is set on each bind, replacing the one from the cell's earlier item, so a
        // recycled cell opens its current sponsor.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences prefs = new AppPreferences(context);
                prefs.setSponsor(sponsor.getSponsor());
                prefs.setWebsite(sponsor.getWebsite());
                // The context is the Activity given to the constructor, so no new-task flag is
                // needed to start the screen.
                context.startActivity(new Intent(context, SponsorWebsite.class));
            }
        });
        return cell;
    }
}
