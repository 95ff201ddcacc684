package com.prirenia.kgl_2020.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Opened after a player's login: hands on to the scorecard of the match and game stored in the
 * session.
 */
public class MatchInfoActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent scorecard = new Intent(this, NewPlayersRoomActivity.class);
        scorecard.putExtra("page", "MatchInfo");
        startActivity(scorecard);
        finish();
    }
}
