/*
 * Shows a match scorecard one hole per page in a ViewPager, using the game and match ids taken
 * from the launching intent or from stored preferences. onCreate finds the views, reads the ids,
 * sends a POST for the hole-by-hole points and then attaches the click listeners. The response
 * reaches loadScorecard, which fills four shared static lists in AppUtils and two lists of its
 * own, then joins them by index into one page per hole. Every hole change goes through selectHole.
 * The page-change listener saves the zero-based page index in preferences, and iam_waiting sends
 * that index plus one as the hole number.
 */
package com.prirenia.kgl_2020.activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.prirenia.kgl_2020.R;

import app.util.ActivityHandler;
import app.util.AppPreferences;
import app.util.AppUtils;
import fragment.ScorecardPageData;
import model.ScoreEntry;
import adapter.HoleGridAdapter;
import adapter.ScorecardPagerAdapter;

public class NewPlayersRoomActivity extends FragmentActivity {

    /**
     * Result, header and last-update labels; loadScorecard fills the three result labels on every
     * response, whether or not the status is "yes".
     */
    TextView holeLabel, scoreHeaderLabel, resultOneLabel, resultTwoLabel, resultThreeLabel, summaryLabel, lastUpdateLabel;
    private ProgressDialog progressDialog;
    Activity hostActivity;
    /**
     * gameId and matchId pick the scorecard that is fetched, the game button that is highlighted
     * and the chart link that is opened; pageType decides whether they come from the intent or
     * from preferences.
     */
    String gameId, matchId, pageType;
    TextView game1Button, game2Button, game3Button, game4Button, game5Button, game6Button, game7Button, leftUnderlinedLabel, rightUnderlinedLabel;

    public TextView headerLabel;
    /**
     * Per-hole lists rebuilt by loadScorecard; index n holds the data for page n.
     */
    public ArrayList winningStatusList, paceOfPlayList;

    /**
     * Text of the last score update; the label is shown only when the server sends a non-empty
     * value.
     */
    String lastUpdateText = "";
    public int screenHeight, screenWidth;
    AppPreferences sessionPrefs;
    String scoreCardMode= "ENABLED";
    /**
     * Entries shown by tapping the last-update label; it starts empty and is replaced only when a
     * response carries update text.
     */
    JSONArray scoreUpdateLog = new JSONArray();

    LinearLayoutManager layoutManager;
    ScorecardPagerAdapter pagerAdapter;
    private ViewPager holePager;
    public ImageView previousButton, nextButton;
    ImageView refreshButton, firstTabImage, secondTabImage;
    LinearLayout backNineLayout, frontNineLayout;

    /**
     * One page-data object per hole, cleared and rebuilt on each load before it is handed to a new
     * pager adapter.
     */
    private List pagerItems = new ArrayList();
    GridView holeGrid;
    Typeface regularTypeface, boldTypeface;
    String resultTwoText, resultThreeText;

    /**
     * Requires setContentView to have run and hostActivity to be set, because every view lookup
     * and the font assets depend on them; onCreate calls it before anything else.
     */
    public void setupViews() {
        ActivityHandler statusBar = new ActivityHandler();
        statusBar.handleMessage(hostActivity, "#135841");

        sessionPrefs = new AppPreferences(getApplicationContext());
        // The preference values are strings, so a non-numeric value throws NumberFormatException
        // here, which the try block in onCreate catches.
        screenHeight = Integer.parseInt(sessionPrefs.getDeviceHeight());
        screenWidth = Integer.parseInt(sessionPrefs.getDeviceWidth());

        regularTypeface = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/regular.ttf");
        boldTypeface = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/bold.ttf");

        holeLabel = findViewById(R.id.hole_label);
        scoreHeaderLabel = findViewById(R.id.score_label);

        resultOneLabel = findViewById(R.id.result_one);
        resultTwoLabel = findViewById(R.id.result_two);
        resultThreeLabel = findViewById(R.id.result_three);

        summaryLabel = findViewById(R.id.game_six_sub_header);
        lastUpdateLabel = findViewById(R.id.last_update_label);
        // Opens the dialog with the score update entries held at the time of the tap.
        lastUpdateLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScoreUpdateDialog(scoreUpdateLog);
            }
        });

        // The view with id next_btn is reused as the refresh control; hole-forward navigation uses
        // a different view, next_hole, which onCreate assigns to nextButton.
        refreshButton = findViewById(R.id.next_btn);
        refreshButton.setImageResource(R.drawable.refresh);
        refreshButton.setVisibility(View.VISIBLE);

        winningStatusList = new ArrayList();
        paceOfPlayList = new ArrayList();

        previousButton = findViewById(R.id.back_hole);

        leftUnderlinedLabel = findViewById(R.id.front_nine);
        leftUnderlinedLabel.setPaintFlags(leftUnderlinedLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        headerLabel = findViewById(R.id.header);

        rightUnderlinedLabel = findViewById(R.id.back_nine);
        rightUnderlinedLabel.setPaintFlags(rightUnderlinedLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        holePager = findViewById(R.id.hole_pager);
        firstTabImage = findViewById(R.id.imageView_first);
        secondTabImage = findViewById(R.id.imageView_second);
        frontNineLayout = findViewById(R.id.first_nine_layout);
        backNineLayout = findViewById(R.id.second_nine_layout);

        game1Button = findViewById(R.id.game1);
        game2Button = findViewById(R.id.game2);
        game3Button = findViewById(R.id.game3);
        game4Button = findViewById(R.id.game4);
        game5Button = findViewById(R.id.game5);
        game6Button = findViewById(R.id.game6);
        game7Button = findViewById(R.id.game7);

        layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false);

        // Fires for swipes and for every selectHole call, so the stored hole number and the
        // nine-hole highlight stay in step with the page shown.
        holePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored zero-based; iam_waiting adds one before sending, so page 9 goes out as
                // hole "10".
                sessionPrefs.setSelectedHoleNo(position);
                // Pages 0-8 are the front nine, the rest the back nine
                if (position < 9) {
                    frontNineLayout.setBackgroundColor(Color.parseColor(AppUtils.primaryColor));
                    backNineLayout.setBackgroundColor(Color.parseColor("#808080"));
                } else {
                    backNineLayout.setBackgroundColor(Color.parseColor(AppUtils.primaryColor));
                    frontNineLayout.setBackgroundColor(Color.parseColor("#808080"));
                }

            }
        });

        // Case-insensitive, so "Disabled" and "DISABLED" both switch the column header to
        // "Status".
        if(sessionPrefs.getUserSelectMode().equalsIgnoreCase("DISABLED")){

            scoreHeaderLabel.setText("Status");
        }else {

            scoreHeaderLabel.setText("Score");
        }

    }

    /**
     * Must run after setupViews and after nextButton is assigned, since it attaches listeners to
     * those views; onCreate calls it only after both.
     */
    public void setupClickListeners() {

        regularTypeface = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/regular.ttf");
        boldTypeface = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/bold.ttf");

        TextView game_six_header = findViewById(R.id.game_header_six);
        game_six_header.setTypeface(regularTypeface);


        // Uses the same case-insensitive mode test as setupViews, so this title and the column
        // header always switch together.
        if (sessionPrefs.getUserSelectMode().equalsIgnoreCase("Disabled")) {
            game_six_header.setText("Update Score");
        } else {
            game_six_header.setText("Score card");
        }

        ImageView backButton = findViewById(R.id.game_six_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Jumps to page 0; onPageSelected repaints both layouts with the same colours once the
        // page actually changes.
        frontNineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frontNineLayout.setBackgroundColor(Color.parseColor(AppUtils.primaryColor));
                backNineLayout.setBackgroundColor(Color.parseColor("#808080"));
                selectHole(0);
            }
        });

        // Jumps to page 9, the first page of the back nine, which is hole 10.
        backNineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHole(9);
                backNineLayout.setBackgroundColor(Color.parseColor(AppUtils.primaryColor));
                frontNineLayout.setBackgroundColor(Color.parseColor("#808080"));
            }
        });

        // Opens the front-nine picker and also moves to page 0 at once; choosing a number in the
        // picker then moves to that hole.
        firstTabImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHolePopup(v, "tab1");
                frontNineLayout.setBackgroundColor(Color.parseColor(AppUtils.primaryColor));
                backNineLayout.setBackgroundColor(Color.parseColor("#808080"));
                selectHole(0);
            }
        });

        secondTabImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHolePopup(v, "tab2");
                selectHole(9);
                backNineLayout.setBackgroundColor(Color.parseColor(AppUtils.primaryColor));
                frontNineLayout.setBackgroundColor(Color.parseColor("#808080"));
            }
        });

        // A refresh repeats the initial request, and loadScorecard replaces every list and the
        // adapter rather than adding to them.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchPointsList(matchId, gameId);
            }
        });

        // Moves one page back; at page 0 it stays at 0 rather than asking for index -1.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentHole = holePager.getCurrentItem();
                if (currentHole > 0) {
                    selectHole(getCurrentOffset(-1));
                } else {
                    selectHole(0);
                }
            }
        });


        // No upper bound is checked here; ViewPager.setCurrentItem clamps an index past the end to
        // the last page.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHole(getCurrentOffset(1));
            }
        });

        // The seven game buttons differ only in the game id in the link; each link carries the
        // current matchId, not gameId, and is opened by ShowChartActivity.
        game1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent score_card_intent = new Intent(hostActivity, ShowChartActivity.class);
                score_card_intent.putExtra("Web_link", "http://scores.example/tour2024/scorecard/score_card.php?match_id=" + matchId + "&game_id=game1");
                startActivity(score_card_intent);
            }
        });

        game2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent score_card_intent = new Intent(hostActivity, ShowChartActivity.class);
                score_card_intent.putExtra("Web_link", "http://scores.example/tour2024/scorecard/score_card.php?match_id=" + matchId + "&game_id=game2");
                startActivity(score_card_intent);
            }
        });

        game3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent score_card_intent = new Intent(hostActivity, ShowChartActivity.class);
                score_card_intent.putExtra("Web_link", "http://scores.example/tour2024/scorecard/score_card.php?match_id=" + matchId + "&game_id=game3");
                startActivity(score_card_intent);
            }
        });

        game4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent score_card_intent = new Intent(hostActivity, ShowChartActivity.class);
                score_card_intent.putExtra("Web_link", "http://scores.example/tour2024/scorecard/score_card.php?match_id=" + matchId + "&game_id=game4");
                startActivity(score_card_intent);
            }
        });

        game5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent score_card_intent = new Intent(hostActivity, ShowChartActivity.class);
                score_card_intent.putExtra("Web_link", "http://scores.example/tour2024/scorecard/score_card.php?match_id=" + matchId + "&game_id=game5");
                startActivity(score_card_intent);
            }
        });

        game6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent score_card_intent = new Intent(hostActivity, ShowChartActivity.class);
                score_card_intent.putExtra("Web_link", "http://scores.example/tour2024/scorecard/score_card.php?match_id=" + matchId + "&game_id=game6");
                startActivity(score_card_intent);
            }
        });

        game7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent score_card_intent = new Intent(hostActivity, ShowChartActivity.class);
                score_card_intent.putExtra("Web_link", "http://scores.example/tour2024/scorecard/score_card.php?match_id=" + matchId + "&game_id=game7");
                startActivity(score_card_intent);
            }
        });
    }

    public void pin_position(View view) {
        startActivity(new Intent(hostActivity, PinPositionActivity.class));
    }

    /**
     * Posts the match, game, logged-in member, current hole and team to the waiting service; a
     * toast shows the server message only when process_status is "yes".
     */
    public void iam_waiting(final View view) {

        if (AppUtils.isNetworkAvailable(hostActivity)) {

            showProgressDialog("Updating...");
            String url = "http://scores.example/tour2024/ws_i_am_waiting_api.php";
            Request postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            handleResponse(response);
                        }

                        public void handleResponse(String response) {

                            try {

                                AppUtils.logValue("ws_i_am_waiting_api ", "" + response);
                                JSONObject jsnobject = new JSONObject(response);
                                // optString returns an empty string when the key is missing, so a
                                // response without a status shows nothing and raises no error.
                                if (jsnobject.optString("process_status").equalsIgnoreCase("yes")) {

                                    Toast.makeText(hostActivity, jsnobject.optString("process_msg"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Placed after the try/catch so the dialog closes even when the
                            // response is not valid JSON.
                            dismissProgressDialog();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            dismissProgressDialog();
                            Toast.makeText(hostActivity, AppUtils.noConnectionMessage, Toast.LENGTH_LONG).show();
                        }
                    }
            ) {
                @Override
                protected Map getParams() {
                    // The hole sent is the stored zero-based page index plus one, so page 0 is
                    // sent as "1".
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("match_id", matchId);
                    params.put("game", gameId);
                    params.put("logged_in_participant_id", sessionPrefs.getPlayerMemberId());
                    params.put("hole", "" + (sessionPrefs.getSelectedHoleNo() + 1));
                    params.put("team_id", sessionPrefs.getPlayerTeamId());

                    return params;
                }
            };
            // DefaultRetryPolicy arguments are the initial timeout in milliseconds (0), the
            // maximum number of retries (1) and the backoff multiplier (1.0).
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            // A new request queue is created for each call.
            Volley.newRequestQueue(hostActivity).add(postRequest);

        } else {
            Toast.makeText(hostActivity, AppUtils.noConnectionMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the change to the pager's message queue, so it runs after pending work such as a fresh
     * setAdapter call; the catch covers only exceptions from post itself, not from setCurrentItem,
     * which runs later.
     */
    public void selectHole(final int hole) {

        try {
            holePager.post(new Runnable() {
                @Override
                public void run() {
                    holePager.setCurrentItem(hole, true);
                }

            });
        } catch (Exception e) {
            holePager.setCurrentItem(0, true);
            e.printStackTrace();
        }
    }

    /**
     * Relative to the current page with no clamping; for example, page 5 with offset -1 gives 4.
     */
    private int getCurrentOffset(int offset) {
        return holePager.getCurrentItem() + offset;
    }

    /**
     * Reuses one dialog while it exists, and the message is set only when the dialog is created;
     * both callers pass the same text.
     */
    private void showProgressDialog(String message) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    /**
     * Clears the reference so the next show builds a new dialog; if two requests overlap, the
     * first reply closes the dialog and the second finds it already null.
     */
    private void dismissProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Clears every list first so a refresh replaces the previous data instead of adding to it. Any
     * JSON or parsing exception jumps to the final catch, which skips building pages and setting a
     * new adapter.
     */
    public void loadScorecard(String response) {

        try {
            AppUtils.pendingItems.clear();
            AppUtils.itemsList.clear();

            AppUtils.cachedItems.clear();
            AppUtils.cachedLabels.clear();

            winningStatusList.clear();
            paceOfPlayList.clear();

            pagerItems.clear();

            JSONObject jsonResponse = new JSONObject(response);
            String mStat = jsonResponse.optString("process_status");
            String mMsg = jsonResponse.optString("process_msg");
            // Read but not used in the code shown.
            int mLastScoredHole = jsonResponse.optInt("last_scored_hole_number");

            String opponentTeamName, myTeamName, currentHole, myTeamWinningStatus, opponentWinningStatus, opponentTeamId, myTeamId;
            myTeamName = jsonResponse.optString("my_team_name");
            String resultOne = "";

            resultOne = jsonResponse.optString("final_game_result_text1");

            opponentTeamName = jsonResponse.optString("oponent_team_name");
            opponentTeamId = jsonResponse.optString("oponent_team_id");
            myTeamId = jsonResponse.optString("my_team_id");
            currentHole = jsonResponse.optString("my_current_hole_no");
            myTeamWinningStatus = jsonResponse.optString("my_team_winning_status");
            opponentWinningStatus = jsonResponse.optString("opponent_team_winning_status");

            resultOne = jsonResponse.optString("final_game_result_text1");
            resultTwoText = jsonResponse.optString("final_game_result_text2");
            resultThreeText = jsonResponse.optString("final_game_result_text3");

            resultOneLabel.setText(resultOne);
            resultTwoLabel.setText(resultTwoText);
            resultThreeLabel.setText(resultThreeText);

            // Only a "yes" status fills the lists; otherwise they stay empty, the page loop below
            // runs zero times and the pager gets an adapter with no pages.
            if (mStat.equalsIgnoreCase("yes")) {

                // getJSONObject throws when a key is missing, so a "yes" response without any of
                // these four objects ends in the outer catch.
                JSONObject oppTeamPointsData = jsonResponse.getJSONObject("oponent_team_points_data");
                JSONObject myTeamPointsData = jsonResponse.getJSONObject("my_team_points_data");
                JSONObject scoreTypeResponse = jsonResponse.getJSONObject("hole_wise_winning_status");
                JSONObject paceOfPlayResponse = jsonResponse.getJSONObject("pace_of_play_data_arr");

                lastUpdateText = "" + jsonResponse.optString("last_update_final_text");

                // When the server sends any update text, the label shows it and the log array is
                // replaced; otherwise the label is hidden and the previous log stays.
                if (!lastUpdateText.matches("")) {

                    lastUpdateLabel.setVisibility(View.VISIBLE);
                    lastUpdateLabel.setText(lastUpdateText);
                    scoreUpdateLog = jsonResponse.getJSONArray("score_update_final_log");
                } else {

                    lastUpdateLabel.setVisibility(View.INVISIBLE);
                }

                // Participant keys are strings; they are parsed to integers and sorted so that
                // order is numeric, e.g. "2", "10", "1" become 1, 2, 10 and not the string order
                // "1", "10", "2".
                Iterator<String> mKeysMyTeam = myTeamPointsData.keys();
                ArrayList myKeysList = new ArrayList();

                while (mKeysMyTeam.hasNext()) {
                    String key = mKeysMyTeam.next();

                    // Empty keys are skipped; a non-numeric key throws NumberFormatException and
                    // ends the whole load in the outer catch.
                    if (!key.isEmpty()) {

                        myKeysList.add(Integer.parseInt(key));
                    }
                }

                Collections.sort(myKeysList);

                Iterator<String> mKeysOppTeam = oppTeamPointsData.keys();
                ArrayList oppKeysList = new ArrayList();

                while (mKeysOppTeam.hasNext()) {
                    String key = mKeysOppTeam.next();

                    if (!key.isEmpty()) {

                        oppKeysList.add(Integer.parseInt(key));
                    }
                }

                Collections.sort(oppKeysList);

                Iterator<String> scoreTypeKeys = scoreTypeResponse.keys();
                Iterator<String> paceOfPlayKeys = paceOfPlayResponse.keys();

                // The first participant of my team goes to pendingItems, the others to itemsList
                int myPendingTeamCounter = 0;
                // Each participant's per-hole object adds one entry per hole key, in that object's
                // key order. The hole field is read but not used to order the entries.
                for (int j = 0; j < myKeysList.size(); j++) {

                    JSONObject tempResponseOne = myTeamPointsData.getJSONObject(myKeysList.get(j).toString());

                    String participantMemberId = tempResponseOne.optString("participant_id");
                    String participantName = tempResponseOne.optString("participant_name");

                    JSONObject myPointsPerHole = tempResponseOne.getJSONObject("my_points_against_hole");

                    Iterator<String> pointsPerHoleKeys = myPointsPerHole.keys();
                    while (pointsPerHoleKeys.hasNext()) {

                        JSONObject pendingTmpPointsResponse = myPointsPerHole.getJSONObject(pointsPerHoleKeys.next());
                        String hole = pendingTmpPointsResponse.optString("hole");

                        String points = pendingTmpPointsResponse.optString("points");
                        String netScore = pendingTmpPointsResponse.optString("net_score");
                        String strokeHole = pendingTmpPointsResponse.optString("stroke_hole");


                        // The counter is raised after each participant, so only the first
                        // participant in sorted key order goes to pendingItems. With three
                        // participants of 18 holes each, itemsList holds 36 entries and only the
                        // first 18 are read when pages are built.
                        if (myPendingTeamCounter == 0) {


                            // The two branches build identical entries and differ only in the
                            // target list.
                            ScoreEntry scoreEntry = new ScoreEntry();


                            scoreEntry.setMyTeamName(myTeamName);
                            scoreEntry.setResultText(resultOne);

                            scoreEntry.setOpponentTeamName(opponentTeamName);
                            scoreEntry.setParticipantId(participantMemberId);
                            scoreEntry.setParticipantName(participantName);
                            scoreEntry.setPoints(points);
                            scoreEntry.setNetScore(netScore);
                            scoreEntry.setStrokeHole(strokeHole);

                            scoreEntry.setOpponentTeamId(opponentTeamId);
                            scoreEntry.setMyTeamId(myTeamId);

                            AppUtils.pendingItems.add(scoreEntry);

                        } else {

                            ScoreEntry scoreEntry = new ScoreEntry();

                            scoreEntry.setMyTeamName(myTeamName);
                            scoreEntry.setResultText(resultOne);

                            scoreEntry.setOpponentTeamName(opponentTeamName);
                            scoreEntry.setParticipantId(participantMemberId);
                            scoreEntry.setParticipantName(participantName);
                            scoreEntry.setPoints(points);
                            scoreEntry.setNetScore(netScore);
                            scoreEntry.setStrokeHole(strokeHole);
                            scoreEntry.setOpponentTeamId(opponentTeamId);
                            scoreEntry.setMyTeamId(myTeamId);

                            AppUtils.itemsList.add(scoreEntry);
                        }
                    }

                    myPendingTeamCounter++;
                }

                // The first opponent participant goes to cachedItems, the others to cachedLabels
                int itemsLabelCounter = 0;
                // Same split as for my team, but reading oponent_points_against_hole: the first
                // participant goes to cachedItems, all later ones to cachedLabels.
                for (int j = 0; j < oppKeysList.size(); j++) {

                    JSONObject tempResponseOne = oppTeamPointsData.getJSONObject(oppKeysList.get(j).toString());

                    String participantMemberId = tempResponseOne.optString("participant_id");
                    String participantName = tempResponseOne.optString("participant_name");

                    JSONObject oppPointsPerHole = tempResponseOne.getJSONObject("oponent_points_against_hole");

                    Iterator<String> pointsPerHoleKeys = oppPointsPerHole.keys();
                    while (pointsPerHoleKeys.hasNext()) {

                        JSONObject cachedTmpPointsResponse = oppPointsPerHole.getJSONObject(pointsPerHoleKeys.next());

                        String points = cachedTmpPointsResponse.optString("points");
                        String netScore = cachedTmpPointsResponse.optString("net_score");
                        String strokeHole = cachedTmpPointsResponse.optString("stroke_hole");


                        if (itemsLabelCounter == 0) {

                            ScoreEntry scoreEntry = new ScoreEntry();


                            scoreEntry.setMyTeamName(myTeamName);
                            scoreEntry.setResultText(resultOne);

                            scoreEntry.setOpponentTeamName(opponentTeamName);
                            scoreEntry.setParticipantId(participantMemberId);
                            scoreEntry.setParticipantName(participantName);
                            scoreEntry.setPoints(points);
                            scoreEntry.setNetScore(netScore);
                            scoreEntry.setStrokeHole(strokeHole);
                            scoreEntry.setOpponentTeamId(opponentTeamId);
                            scoreEntry.setMyTeamId(myTeamId);

                            AppUtils.cachedItems.add(scoreEntry);

                        } else {

                            ScoreEntry scoreEntry = new ScoreEntry();

                            scoreEntry.setMyTeamName(myTeamName);
                            scoreEntry.setResultText(resultOne);

                            scoreEntry.setOpponentTeamName(opponentTeamName);
                            scoreEntry.setParticipantId(participantMemberId);
                            scoreEntry.setParticipantName(participantName);
                            scoreEntry.setPoints(points);
                            scoreEntry.setNetScore(netScore);
                            scoreEntry.setStrokeHole(strokeHole);
                            scoreEntry.setOpponentTeamId(opponentTeamId);
                            scoreEntry.setMyTeamId(myTeamId);

                            AppUtils.cachedLabels.add(scoreEntry);
                        }
                    }

                    itemsLabelCounter++;
                }

                // One winning-status entry per key, in key order; the iterator was created before
                // the participant loops, which leave this object untouched.
                while (scoreTypeKeys.hasNext()) {

                    JSONObject tempResponseOne = scoreTypeResponse.getJSONObject(scoreTypeKeys.next());

                    String mTxt = tempResponseOne.optString("my_team_wining_status_result");
                    String oTxt = tempResponseOne.optString("opponent_team_wining_status_result");

                    ScoreEntry scoreEntry = new ScoreEntry();
                    scoreEntry.setMyTeamWinningStatus(mTxt);
                    scoreEntry.setOpponentWinningStatus(oTxt);

                    winningStatusList.add(scoreEntry);

                }

                // One pace-of-play entry per key, holding its text, par and stroke values.
                while (paceOfPlayKeys.hasNext()) {

                    JSONObject tempResponseOne = paceOfPlayResponse.getJSONObject(paceOfPlayKeys.next());

                    String p_o_p_t = tempResponseOne.optString("pace_of_play_text");
                    String ps = tempResponseOne.optString("par");
                    String sr = tempResponseOne.optString("stroke");

                    ScoreEntry scoreEntry = new ScoreEntry();
                    scoreEntry.setPaceOfPlayText(p_o_p_t);
                    scoreEntry.setPar(ps);
                    scoreEntry.setStroke(sr);

                    paceOfPlayList.add(scoreEntry);

                }
            }

            // The number of pages equals the entries of my team's first participant, and the same
            // index is read from the other five lists. If any list is shorter (for example, one
            // participant per team leaves itemsList empty), get throws, the load stops in the
            // outer catch and no new adapter is set.
            for (int hole = 0; hole < AppUtils.pendingItems.size(); hole++) {

                ScorecardPageData scorecardPageData = new ScorecardPageData();

                ScoreEntry pendingTeamResponse = (ScoreEntry) AppUtils.pendingItems.get(hole);

                ScoreEntry itemsTeamResponse = (ScoreEntry) AppUtils.itemsList.get(hole);

                ScoreEntry cachedTeamResponse = (ScoreEntry) AppUtils.cachedItems.get(hole);

                ScoreEntry cachedLabelResponse = (ScoreEntry) AppUtils.cachedLabels.get(hole);


                ScoreEntry winningStatusListResponse = (ScoreEntry) winningStatusList.get(hole);

                ScoreEntry paceOfPlayListR = (ScoreEntry) paceOfPlayList.get(hole);


                // hole + 1 turns the index into the printed hole number. The team ids passed from
                // the four entries are equal, because every entry took them from the same
                // top-level fields.
                pagerItems.add(scorecardPageData.buildPageData(pendingTeamResponse.getParticipantId(), pendingTeamResponse.getParticipantName(), pendingTeamResponse.getPoints(), pendingTeamResponse.getNetScore(), pendingTeamResponse.getStrokeHole(), itemsTeamResponse.getPoints(), itemsTeamResponse.getNetScore(), itemsTeamResponse.getStrokeHole(), cachedTeamResponse.getPoints(), cachedTeamResponse.getNetScore(), cachedTeamResponse.getStrokeHole(), cachedLabelResponse.getPoints(), cachedLabelResponse.getNetScore(), cachedLabelResponse.getStrokeHole(), hole + 1, winningStatusListResponse.getMyTeamWinningStatus(), winningStatusListResponse.getOpponentWinningStatus(), pendingTeamResponse.getMyTeamName(), pendingTeamResponse.getResultText(), gameId, matchId, pendingTeamResponse.getOpponentTeamName(), paceOfPlayListR.getPaceOfPlayText(), paceOfPlayListR.getPar(), paceOfPlayListR.getStroke(), pendingTeamResponse.getMyTeamId(), itemsTeamResponse.getMyTeamId(), cachedTeamResponse.getMyTeamId(), cachedLabelResponse.getMyTeamId(), pendingTeamResponse.getOpponentTeamId(), itemsTeamResponse.getOpponentTeamId(), cachedTeamResponse.getOpponentTeamId(), cachedLabelResponse.getOpponentTeamId()));

            }

            // A new adapter is built on every load, including each refresh.
            pagerAdapter = new ScorecardPagerAdapter(getSupportFragmentManager(), pagerItems);
            holePager.setAdapter(pagerAdapter);
            // Setting the offscreen limit to the page count keeps every hole page alive instead of
            // only its neighbours.
            holePager.setOffscreenPageLimit(pagerItems.size());

            try {

                // Returns to the hole last saved by onPageSelected, so a refresh stays on the same
                // page; selectHole posts the move, so it runs after the new adapter is in place.
                selectHole(sessionPrefs.getSelectedHoleNo());
            } catch (Exception e) {

                selectHole(0);
                AppUtils.logValue("jdoe1234_crash", "" + e.toString());
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each array element into its string form and lists it; tapping an item does nothing and
     * "Ok" just closes the dialog. An empty array shows a dialog with only the button.
     */
    private void showScoreUpdateDialog(JSONArray updatedArray) {

        try {

            List<CharSequence> list = new ArrayList<CharSequence>();

            for (int i = 0; i < updatedArray.length(); i++) {
                list.add(updatedArray.get(i) + "");
            }

            CharSequence[] cs = list.toArray(new CharSequence[list.size()]);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(cs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            Dialog mDialog = builder.create();
            mDialog.setCancelable(true);
            mDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a nine-number hole picker 60 pixels below the top of the tapped view; tab "tab1" lists
     * holes 1 to 9, any other value lists 10 to 18.
     */
    public void showHolePopup(View v, String tab) {

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        LayoutInflater inflater = LayoutInflater.from(this);
        View popUpView = inflater.inflate(R.layout.inflated_hole_selectionview, null, false);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Width matches the parent and height wraps the grid; being focusable and touchable
        // outside lets a tap outside close it.
        final PopupWindow popupWindow = new PopupWindow(popUpView, width, height, false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        String[] holes;

        // matches is a full regex match, which for this literal behaves like equals.
        if (tab.matches("tab1")) {

            holes = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
        } else {

            holes = new String[]{"10", "11", "12", "13", "14", "15", "16", "17", "18"};
        }

        holeGrid = (GridView) popUpView.findViewById(R.id.gridview);
        HoleGridAdapter holeGridAdapter = new HoleGridAdapter(this, holes);
        holeGrid.setAdapter(holeGridAdapter);

        popupWindow.showAtLocation(popUpView, Gravity.NO_GRAVITY, location[0], location[1] + 60);

        holeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Dismiss the popup window
                popupWindow.dismiss();

                // The grid position runs 0 to 8. On the back tab, picking "12" gives position 2,
                // so the label reads "Hole 12" and the pager moves to page 11.
                if (tab.matches("tab1")) {

                    holeLabel.setText("Hole " + (position + 1));
                    selectHole(position);
                } else {

                    holeLabel.setText("Hole " + (position + 10));
                    selectHole(position + 9);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The parameters hide the fields of the same name, so the request uses the values passed in.
     * Volley delivers the reply on the main thread, where loadScorecard rebuilds the pages.
     */
    public void fetchPointsList(String matchId, String game_id) {

        if (AppUtils.isNetworkAvailable(hostActivity)) {

            showProgressDialog("Updating...");
            String url = "http://scores.example/tour2024/ws_get_points_list_against_hole_for_non_score.php";
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            handleResponse(response);
                        }

                        public void handleResponse(String response) {

                            try {

                                // loadScorecard catches its own exceptions, so the finally block
                                // is what reliably closes the dialog.
                                loadScorecard(response);

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {

                                dismissProgressDialog();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissProgressDialog();
                            Toast.makeText(hostActivity, AppUtils.noConnectionMessage, Toast.LENGTH_LONG).show();
                        }
                    }) {
                @Override
                protected Map getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("match_id", matchId);
                    params.put("game_id", game_id);
                    // The team id always comes from preferences, even when the ids came from the
                    // intent, and the mode is always sent as "ENABLED".
                    params.put("my_team_id", sessionPrefs.getPlayerTeamId());
                    params.put("score_card_mode", "ENABLED");

                    return params;
                }
            };
            // No retry policy is set here, so Volley's default applies, unlike iam_waiting.
            Volley.newRequestQueue(hostActivity).add(postRequest);

        } else {

            Toast.makeText(hostActivity, "No internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closes the activity directly; the header back arrow calls this too.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * Order matters: setupViews needs hostActivity, and setupClickListeners needs nextButton and
     * the ids. Any exception in the try block skips every later step, including attaching the
     * listeners.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_players_room);

        try {

            hostActivity = this;

            setupViews();

            // Assigned here rather than in setupViews; it must be set before setupClickListeners
            // attaches its listener.
            nextButton = findViewById(R.id.next_hole);


            Intent i = getIntent();

            // With no extras, gameId and matchId stay null.
            if (i.getExtras() != null) {

                pageType = i.getStringExtra("page");
                // "Adapter" (any case) takes the ids from the intent; any other value reads the
                // ids stored in preferences.
                if (pageType.equalsIgnoreCase("Adapter")) {

                    gameId = i.getStringExtra("game_id");
                    matchId = i.getStringExtra("match_id");

                } else {

                    gameId = sessionPrefs.getGameId();
                    matchId = sessionPrefs.getMatchId();
                }
            }

            AppUtils.logValue("Jdoe1234_GAME_ID", "" + gameId);
            AppUtils.logValue("Jdoe1234_MATCH_ID", "" + matchId);

            // Runs before the listeners are attached, but the reply is delivered on the main
            // thread and so cannot be handled until onCreate has returned with all views and
            // listeners in place.
            fetchPointsList(matchId, gameId);
            setupClickListeners();

            // Highlights the button matching the current game; an id outside game1 to game7 leaves
            // every button in its normal style.
            if (gameId.equalsIgnoreCase("game1")) {
                game1Button.setBackgroundResource(R.drawable.selected_button_bg);
                game1Button.setTextColor(Color.WHITE);
            } else if (gameId.equalsIgnoreCase("game2")) {

                game2Button.setBackgroundResource(R.drawable.selected_button_bg);
                game2Button.setTextColor(Color.WHITE);
            } else if (gameId.equalsIgnoreCase("game3")) {

                game3Button.setBackgroundResource(R.drawable.selected_button_bg);
                game3Button.setTextColor(Color.WHITE);
            } else if (gameId.equalsIgnoreCase("game4")) {

                game4Button.setBackgroundResource(R.drawable.selected_button_bg);
                game4Button.setTextColor(Color.WHITE);
            } else if (gameId.equalsIgnoreCase("game5")) {

                game5Button.setBackgroundResource(R.drawable.selected_button_bg);
                game5Button.setTextColor(Color.WHITE);
            } else if (gameId.equalsIgnoreCase("game6")) {

                game6Button.setBackgroundResource(R.drawable.selected_button_bg);
                game6Button.setTextColor(Color.WHITE);
            } else if (gameId.equalsIgnoreCase("game7")) {

                game7Button.setBackgroundResource(R.drawable.selected_button_bg);
                game7Button.setTextColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
