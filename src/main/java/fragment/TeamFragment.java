/*
 * Shows a JSON array of team entries as a plain list of member names. newInstance stores the array
 * as a string argument; onCreateView parses it back and builds the name list. A tap saves the
 * entry count in AppPreferences and passes that entry's team id, name and popup image link to
 * TeamDetails as extras.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.prirenia.kgl_2020.activity.TeamDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.util.AppPreferences;

/**
 * Lists one team's entries by member name. Tapping an entry opens that team's details.
 */
public class TeamFragment extends Fragment {

    private static final String ARG_ENTRIES = "entries";

    public static TeamFragment newInstance(String title, JSONArray entries) {
        TeamFragment fragment = new TeamFragment();
        Bundle args = new Bundle();
        // Stored as JSON text, since a Bundle can't hold a JSONArray; onCreateView parses it
        // again.
        args.putString(ARG_ENTRIES, entries.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        try {
            final JSONArray entries = new JSONArray(getArguments().getString(ARG_ENTRIES));
            ArrayList names = new ArrayList();
            for (int i = 0; i < entries.length(); i++) {
                // optString gives "" for an entry without member_name, so that row shows blank.
                names.add(entries.getJSONObject(i).optString("member_name"));
            }
            list.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, names));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list position equals the array index, since names were added in array
                    // order.
                    JSONObject entry = entries.optJSONObject(position);
                    // Stores how many entries this list has, as text, e.g. "12" for twelve rows,
                    // before TeamDetails starts.
                    new AppPreferences(getActivity()).setMemberCount("" + entries.length());
                    Intent intent = new Intent(getActivity(), TeamDetails.class);
                    intent.putExtra("team_id", entry.optString("team_id"));
                    intent.putExtra("team_name", entry.optString("team_name"));
                    intent.putExtra("team_popup_image_link", entry.optString("team_popup_image_link"));
                    startActivity(intent);
                }
            });
        } catch (JSONException e) {
            // A parse failure is only logged, and the list is returned with no adapter, so it
            // shows nothing.
            e.printStackTrace();
        }
        return list;
    }
}
