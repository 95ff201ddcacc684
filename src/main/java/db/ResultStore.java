/*
 * Stores live matches and team results in a local SQLite database through SQLiteOpenHelper.
 * onCreate builds both tables the first time the database is opened, and each add writes one row
 * keyed by the item's id. Both adds and clear get the writable database themselves.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.MatchData;
import model.MatchResult;

/**
 * Keeps the live matches and a team's results on the device. add and clear open the database
 * themselves, so open() is only needed to keep it open across several calls.
 */
public class ResultStore extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "results.db";
    private static final int DATABASE_VERSION = 1;

    public ResultStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The ids are TEXT primary keys, which the REPLACE inserts below match on.
        db.execSQL("CREATE TABLE matches (id TEXT PRIMARY KEY, teams TEXT, date TEXT, time TEXT, score_board TEXT, live_score_text TEXT, match_status_text TEXT)");
        db.execSQL("CREATE TABLE results (id TEXT PRIMARY KEY, teams TEXT, date TEXT, time TEXT, score_board TEXT, winner_name TEXT, results TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        getWritableDatabase();
    }

    public void add(MatchData match) {
        ContentValues values = new ContentValues();
        values.put("id", match.getId());
        values.put("teams", match.getTeams());
        values.put("date", match.getDate());
        values.put("time", match.getTime());
        values.put("score_board", match.getScoreBoard());
        values.put("live_score_text", match.getLiveScoreText());
        values.put("match_status_text", match.getMatchStatusText());
        // CONFLICT_REPLACE makes add an upsert: a match whose id is already stored replaces its
        // old row rather than failing.
        getWritableDatabase().insertWithOnConflict("matches", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void add(MatchResult result) {
        ContentValues values = new ContentValues();
        values.put("id", result.getId());
        values.put("teams", result.getTeams());
        values.put("date", result.getDate());
        values.put("time", result.getTime());
        values.put("score_board", result.getScoreBoard());
        values.put("winner_name", result.getWinnerName());
        values.put("results", result.getResults());
        // Same upsert as for matches: a result with a stored id overwrites that row.
        getWritableDatabase().insertWithOnConflict("results", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clear() {
        // Empties only the results table; stored matches stay.
        getWritableDatabase().delete("results", null, null);
    }
}
