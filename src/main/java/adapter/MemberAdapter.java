/*
 * Shows members in rows and filters them by name. allMembers keeps the full list, while the
 * inherited items list is what the rows show. performFiltering scans allMembers on the Filter's
 * worker thread, and publishResults swaps items for the kept list and refreshes the rows.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.prirenia.kgl_2020.R;

import java.util.ArrayList;

import model.Member;

/**
 * One row per member: name, handicap, matches played and player type. The filter keeps the
 * members whose name contains the query.
 */
public class MemberAdapter extends ItemAdapter implements Filterable {

    private final ArrayList allMembers;

    public MemberAdapter(Activity activity, ArrayList members) {
        super(activity, members);
        // Both fields start as the same list; a filter result replaces only items, so each query
        // is matched against the full set.
        allMembers = members;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_member, convertView, parent);
        Member member = (Member) items.get(position);
        setText(row, R.id.member_name, member.getMemberName());
        setText(row, R.id.member_handicap, member.getHandicap());
        setText(row, R.id.member_total_played, member.getTotalPlayed());
        setText(row, R.id.member_player_type, member.getPlayerType());
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                ArrayList kept = new ArrayList();
                for (Object member : allMembers) {
                    // Case-sensitive substring match: "an" keeps "Dan" but not "ANNA", and an
                    // empty query keeps every member.
                    if (((Member) member).getMemberName().contains(query)) {
                        kept.add(member);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence query, FilterResults results) {
                // Only the shown list changes, so clearing the query brings every member back.
                items = (ArrayList) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
