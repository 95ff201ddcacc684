/*
 * Shows each Schedule in item_match_row. bindMatchRow holds the binding this adapter and
 * ResultAdapter share, so a change to it changes both lists.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.prirenia.kgl_2020.R;

import java.util.ArrayList;

import model.Schedule;

/**
 * One row per upcoming match of a team.
 */
public class ScheduleAdapter extends ItemAdapter {

    public ScheduleAdapter(Activity activity, ArrayList schedules) {
        super(activity, schedules);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_match_row, convertView, parent);
        Schedule schedule = (Schedule) items.get(position);
        bindMatchRow(row, schedule.getDate(), schedule.getTime(), schedule.getTeam1(), schedule.getTeam2(), schedule.getText1(), schedule.getText2(), schedule.getGroup(), schedule.getResults());
        return row;
    }

    /**
     * Fills the parts of a match row that schedules and results share.
     */
    static void bindMatchRow(View row, String date, String time, String team1, String team2, String text1, String text2, String group, String results) {
        // Joined by one space: date "Sat" and time "09:00" show as "Sat 09:00", and a null part
        // shows as "null".
        setText(row, R.id.row_date_time, date + " " + time);
        setText(row, R.id.row_group, group);
        // Teams "A" and "B" show as "A v B".
        setText(row, R.id.row_teams, team1 + " v " + team2);
        // The two texts are joined by one space on a single line, unlike the match header page,
        // which puts them on two lines.
        setText(row, R.id.row_texts, text1 + " " + text2);
        setText(row, R.id.row_results, results);
    }
}
