/*
 * Shows each MatchResult in the shared match row: ScheduleAdapter.bindMatchRow fills date and
 * time, group, teams, texts and results, and this adapter then adds the score board and winner
 * name.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.prirenia.kgl_2020.R;

import java.util.ArrayList;

import model.MatchResult;

/**
 * One row per finished match of a team, with its score board and winner.
 */
public class ResultAdapter extends ItemAdapter {

    public ResultAdapter(Activity activity, ArrayList results) {
        super(activity, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_match_row, convertView, parent);
        MatchResult result = (MatchResult) items.get(position);
        // Uses the same item_match_row layout as ScheduleAdapter, which also holds the score board
        // and winner views set below.
        ScheduleAdapter.bindMatchRow(row, result.getDate(), result.getTime(), result.getTeam1(), result.getTeam2(), result.getText1(), result.getText2(), result.getGroup(), result.getResults());
        setText(row, R.id.row_score_board, result.getScoreBoard());
        setText(row, R.id.row_winner, result.getWinnerName());
        return row;
    }
}
