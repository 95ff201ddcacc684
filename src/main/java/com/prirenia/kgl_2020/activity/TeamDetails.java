/*
 * Shows one team's page with three tabs (members, schedule and results) for the team id and name
 * passed in the launching Intent. onCreate reads the extras and may show a full-screen popup image
 * that closes itself after four seconds. It then sets the layout and calls initViews, which sizes
 * the bars from the stored screen size, wires the tab handlers and the search box, and loads the
 * members. Each tab checks connectivity and then posts team_id and team_name to one shared
 * endpoint. Each tab reads a different JSON array from the reply into its own list and adapter,
 * and results are also copied into a local ResultStore.
 */
package com.prirenia.kgl_2020.activity;

import model.MatchResult;
import model.Member;
import model.Schedule;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.common.NonScrollListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import androidx.core.content.ContextCompat;

import cz.msebera.android.httpclient.Header;

import db.ResultStore;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.MemberAdapter;
import adapter.ResultAdapter;
import adapter.ScheduleAdapter;

import app.util.ActivityHandler;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtil;

public class TeamDetails extends FragmentActivity {

    /**
     * Parsed in initViews from the screen size stored in AppPreferences; used to size the title
     * bar, the tab bar and the member-count badge.
     */
    public int screenWidth;
    public int screenHeight;
    Typeface regularFont;
    Typeface boldFont;
    MemberAdapter memberAdapter;
    Activity activity;
    AppPreferences sessionPrefs;
    /**
     * Raw lists shared between the fetch callbacks and the adapters; each fetch clears its own
     * list before parsing, so repeated tab clicks replace entries rather than append.
     */
    ArrayList members = new ArrayList();
    ArrayList schedules = new ArrayList();
    ArrayList results = new ArrayList();
    /**
     * Stays empty unless the Intent carries team_popup_image_link; onCreate shows the popup only
     * when this is non-empty.
     */
    String popupImageLink = "";
    String teamDetailsLink = "";
    String teamName;
    String teamId;
    public TextView homeTabLabel;
    EditText searchBox;
    private ResultStore database;

    /**
     * Only onTextChanged acts; it runs the member adapter's filter on each keystroke, with the
     * query normalised to lower case and a capital first letter.
     */
    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filter members by the query with its first letter capitalised
            String teamKey = s.toString().toLowerCase();
            // For example "aRJun" becomes "arjun" and then "Arjun"; an empty box gives "", and the
            // length check keeps substring(0, 1) from failing on it.
            teamKey = s.length() > 0 ? teamKey.substring(0, 1).toUpperCase() + teamKey.substring(1) : "";
            // The adapter exists only after the first member reply is parsed, so typing before
            // that is ignored.
            if (memberAdapter != null) {
                memberAdapter.getFilter().filter(teamKey);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Called after every results reply, success or failure; it hides the empty panel and shows it
     * again only when the results list holds nothing.
     */
    private void showEmptyResults() {
        try {
            View emptyLayout = findViewById(R.id.results_empty);
            emptyLayout.setVisibility(View.GONE);
            // The list is empty when the reply had no final_result_data entries, when parsing
            // failed right after the list was cleared, or when no reply has filled it yet.
            if (results.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                ((ImageView) emptyLayout.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_results);
                ((TextView) emptyLayout.findViewById(R.id.empty_title)).setText("Results yet to posted !!");
                ((TextView) emptyLayout.findViewById(R.id.empty_message)).setText("Lookout for this space for result details");
                ((TextView) emptyLayout.findViewById(R.id.empty_back)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TeamDetails.this.finish();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, such as a missing view, is only printed, and the panel stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Schedule counterpart of showEmptyResults, run after every schedule reply; its back text also
     * closes the activity.
     */
    private void showEmptySchedule() {
        try {
            View emptyLayout = findViewById(R.id.schedule_empty);
            emptyLayout.setVisibility(View.GONE);
            if (schedules.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                ((ImageView) emptyLayout.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_schedule);
                ((TextView) emptyLayout.findViewById(R.id.empty_title)).setText("Schedule to be updated !!");
                ((TextView) emptyLayout.findViewById(R.id.empty_message)).setText("Lookout for this space for upcoming matches");
                ((TextView) emptyLayout.findViewById(R.id.empty_back)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TeamDetails.this.finish();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the content view already set and the activity field already assigned, because it looks
     * up views and loads fonts through them; onCreate keeps that order.
     */
    public void initViews() {

        new ActivityHandler().handleMessage(activity, "#135841");
        sessionPrefs = new AppPreferences(this.getApplicationContext());
        // The stored width and height must be integer strings, because parseInt throws on anything
        // else and nothing here catches it.
        screenHeight = Integer.parseInt(sessionPrefs.getDeviceHeight());
        screenWidth = Integer.parseInt(sessionPrefs.getDeviceWidth());
        regularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/regular.ttf");
        boldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/bold.ttf");
        // Shared by fetchResults, which clears it and refills it on each successful results reply.
        database = new ResultStore(activity);

        final LinearLayout layoutTabMembers = findViewById(R.id.members_tab_layout);
        final LinearLayout layoutTabSchedule = findViewById(R.id.schedule_tab_layout);
        final LinearLayout layoutTabResults = findViewById(R.id.results_tab_layout);
        final LinearLayout templaeBarLayout = findViewById(R.id.title_bar);
        // Heights are a share of screen height with integer division; for example, 1920 gives 1920
        // * 8 / 100 = 153 px for the title bar and 192 px for the tab bar.
        templaeBarLayout.getLayoutParams().height = screenHeight * 8 / 100;
        final LinearLayout tabBarLayout = findViewById(R.id.member_bar);
        tabBarLayout.getLayoutParams().height = screenHeight * 10 / 100;

        TextView txtHeading = (TextView) findViewById(R.id.title_txt);
        txtHeading.setText(this.teamName);
        txtHeading.setTypeface(regularFont);

        final TextView txtTabMembers = (TextView) findViewById(R.id.members_tab);
        txtTabMembers.setTypeface(regularFont);
        final TextView txtTabSchedule = (TextView) findViewById(R.id.schedule_tab);
        txtTabSchedule.setTypeface(regularFont);
        final TextView txtTabResults = (TextView) findViewById(R.id.results_tab);
        txtTabResults.setTypeface(regularFont);

        TextView txtMemberLabel = (TextView) findViewById(R.id.member_label);
        txtMemberLabel.setTypeface(regularFont);

        homeTabLabel = (TextView) findViewById(R.id.home_label);
        homeTabLabel.setTypeface(regularFont);
        // Html.fromHtml renders the asterisk as a superscript after the H.
        homeTabLabel.setText(Html.fromHtml("H<sup>*</sup>"));

        ((TextView) findViewById(R.id.team_link)).setVisibility(View.GONE);

        TextView txtTotalMembers = findViewById(R.id.member_total);
        txtTotalMembers.setTypeface(regularFont);

        // The badge is a square sized by screen width; for example, 1080 * 6.5 / 100 = 70.2, cast
        // to 70 px on each side.
        txtTotalMembers.getLayoutParams().width = (int) (screenWidth * 6.5 / 100);
        txtTotalMembers.getLayoutParams().height = (int) (screenWidth * 6.5 / 100);
        // The count comes from preferences, not from the fetched member list, so it does not
        // change when the list loads or is filtered.
        txtTotalMembers.setText(Html.fromHtml("M(" + sessionPrefs.getMemberCount() + ")<sup>*</sup>"));

        searchBox = (EditText) findViewById(R.id.member_search);
        searchBox.addTextChangedListener(searchWatcher);

        ImageView backIcon = (ImageView) findViewById(R.id.back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is closed whatever onBackPressed does.
                onBackPressed();
                finish();
            }
        });

        // Starting state has the members tab highlighted, matching the members load started at the
        // end of this method.
        txtTabMembers.setTextColor(ContextCompat.getColor(activity, R.color.tab_selected));
        txtTabSchedule.setTextColor(ContextCompat.getColor(activity, R.color.tab_text));
        final View lyUnderlineM = findViewById(R.id.members_underline);
        lyUnderlineM.setBackgroundColor(ContextCompat.getColor(activity, R.color.tab_selected));
        final View lyUnderlineS = findViewById(R.id.schedule_underline);
        lyUnderlineS.setBackgroundColor(ContextCompat.getColor(activity, R.color.tab_underline));
        final View lyUnderlineR = findViewById(R.id.results_underline);
        lyUnderlineR.setBackgroundColor(ContextCompat.getColor(activity, R.color.tab_underline));

        // Each tab handler repaints all three labels and underlines and then shows only its own
        // layout. The bar with the search box and member count is visible only on the members tab.
        txtTabMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtTabMembers.setTextColor(ContextCompat.getColor(activity, R.color.tab_selected));
                txtTabSchedule.setTextColor(ContextCompat.getColor(activity, R.color.tab_text));
                txtTabResults.setTextColor(ContextCompat.getColor(activity, R.color.tab_text));
                lyUnderlineM.setBackgroundColor(ContextCompat.getColor(activity, R.color.tab_selected));
                lyUnderlineS.setBackgroundColor(ContextCompat.getColor(activity, R.color.tab_underline));
                lyUnderlineR.setBackgroundColor(ContextCompat.getColor(activity, R.color.tab_underline));
                layoutTabMembers.setVisibility(View.VISIBLE);
                layoutTabSchedule.setVisibility(View.GONE);
                layoutTabResults.setVisibility(View.GONE);
                tabBarLayout.setVisibility(View.VISIBLE);
            }
        });

        txtTabSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtTabMembers.setTextColor(ContextCompat.getColor(activity, R.color.tab_text));
                txtTabSchedule.setTextColor(ContextCompat.getColor(activity, R.color.tab_selected));
                txtTabResults.setTextColor(ContextCompat.getColor(activity, R.color.tab_text));
                lyUnderlineM.setBackgroundColor(ContextCompat.getColor(activity, R.color.tab_underline));
                lyUnderlineS.setBackgroundColor(ContextCompat.getColor(activity, R.color.tab_selected));
                lyUnderlineR.setBackgroundColor(ContextCompat.getColor(activity, R.color.tab_underline));
                layoutTabMembers.setVisibility(View.GONE);
                layoutTabSchedule.setVisibility(View.VISIBLE);
                layoutTabResults.setVisibility(View.GONE);
                tabBarLayout.setVisibility(View.GONE);
                // Every click on the schedule tab fetches again; nothing is cached between clicks.
                loadSchedule();
            }
        });

        txtTabResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtTabMembers.setTextColor(ContextCompat.getColor(activity, R.color.tab_text));
                txtTabSchedule.setTextColor(ContextCompat.getColor(activity, R.color.tab_text));
                txtTabResults.setTextColor(ContextCompat.getColor(activity, R.color.tab_selected));
                lyUnderlineM.setBackgroundColor(ContextCompat.getColor(activity, R.color.tab_underline));
                lyUnderlineS.setBackgroundColor(ContextCompat.getColor(activity, R.color.tab_underline));
                lyUnderlineR.setBackgroundColor(ContextCompat.getColor(activity, R.color.tab_selected));
                layoutTabMembers.setVisibility(View.GONE);
                layoutTabSchedule.setVisibility(View.GONE);
                layoutTabResults.setVisibility(View.VISIBLE);
                tabBarLayout.setVisibility(View.GONE);
                // Like the schedule tab, each click re-fetches and rebuilds both the list and the
                // local store.
                loadResults();
            }
        });
        // Members load once, when the view is set up; returning to the members tab only switches
        // visibility.
        loadMembers();
    }

    /**
     * The three load methods gate their fetch on connectivity; when offline they only show a
     * toast, so the empty panels are not updated.
     */
    public void loadMembers() {
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            fetchMembers();
        } else {
            showToast("No Internet Connection");
        }
    }

    public void loadResults() {
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            fetchResults();
        } else {
            showToast("No Internet Connection");
        }
    }

    public void loadSchedule() {
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            fetchSchedule();
        } else {
            showToast("No Internet Connection");
        }
    }

    /**
     * Shows a blocking dialog, posts the team id and name, and builds the member adapter from
     * member_data. The dialog is dismissed in the success handler's finally block and in
     * onFailure, so it never stays up after a reply.
     */
    public void fetchMembers() {

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        // Clearing the dim flag keeps the screen behind the progress dialog undimmed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setMessage("Updating...");
        dialog.show();
        final NonScrollListView listView = (NonScrollListView) findViewById(R.id.member_list);
        RequestParams params = new RequestParams();

        params.put("team_id", this.teamId);
        params.put("team_name", this.teamName);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("http://league.example/season2024/sql_team_member_and_schedule.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset.
                String response = new String(responseBody);

                try {
                    members.clear();
                    JSONObject resultsObject = new JSONObject(response);
                    // optString gives "" when the key is missing, so a reply without it still
                    // parses.
                    teamDetailsLink = resultsObject.optString("the_team_details_link");
                    AppUtils.logValue("the_team_details_link ", teamDetailsLink);
                    // getJSONArray throws when member_data is missing, which skips the adapter
                    // setup and goes to the catch and finally blocks.
                    JSONArray playerData = resultsObject.getJSONArray("member_data");
                    for (int i = 0; i < playerData.length(); i++) {
                        JSONObject player = playerData.getJSONObject(i);
                        try {
                            player = playerData.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String id = player.optString("member_id");
                        String name = player.optString("member_name");
                        String handicap = player.optString("handicap");
                        String total_played = player.optString("total_played");
                        String playerType = player.optString("player_type");
                        String colourCode = player.optString("colour_code");
                        String team_name = player.optString("team_name");
                        // Arguments are positional; fields this reply does not carry are passed as
                        // "", so the order must follow the Member constructor.
                        Member memberob = new Member(team_name, handicap, total_played, "", "", id, playerType, colourCode, name, "", "", "");
                        members.add(memberob);
                    }
                    // A new adapter replaces any earlier one, and the search watcher then filters
                    // this one.
                    memberAdapter = new MemberAdapter(activity, members);
                    listView.setAdapter(memberAdapter);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent, then attached to the list as a footer below the
                    // members.
                    View footerView = inflater.inflate(R.layout.member_list_footer, null);
                    listView.addFooterView(footerView);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same request as fetchMembers, but reads schedule_data. Each success or failure path ends by
     * refreshing the schedule empty panel.
     */
    public void fetchSchedule() {

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setMessage("Updating...");
        dialog.show();
        final NonScrollListView listView = (NonScrollListView) findViewById(R.id.schedule_list);
        RequestParams params = new RequestParams();
        params.put("team_id", this.teamId);
        params.put("team_name", this.teamName);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post("http://league.example/season2024/sql_team_member_and_schedule.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try {
                    schedules.clear();
                    JSONObject resultsObject = new JSONObject(response);
                    JSONArray scheduleData = resultsObject.getJSONArray("schedule_data");
                    // With an empty array the list stays cleared and no adapter is set, so the
                    // finally block shows the empty panel alongside the toast.
                    if (scheduleData.length() <= 0) {
                        showToast("No upcoming matches");

                    } else {
                        for (int i = 0; i < scheduleData.length(); i++) {
                            JSONObject schedule = scheduleData.getJSONObject(i);
                            try {
                                schedule = scheduleData.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String id = schedule.optString("id");
                            String date = schedule.optString("date");
                            String time = schedule.optString("time");
                            String teams = schedule.optString("teams");
                            String imageName = schedule.optString("image_name");
                            String team1 = schedule.optString("team1");
                            String team2 = schedule.optString("team2");
                            String team1_id = schedule.optString("team1_id");
                            String team2_id = schedule.optString("team2_id");
                            String text1 = schedule.optString("text1");
                            String text2 = schedule.optString("text2");
                            String team1_image_link = schedule.optString("team1_image_url");
                            String team2_image_link = schedule.optString("team2_image_url");
                            String group = schedule.optString("group");
                            String button_status = schedule.optString("button_status");
                            String show_participant_link = schedule.optString("show_participants_name");
                            // Unlike the optString reads, this throws when result_data is missing
                            // or not an object. That ends parsing at the outer catch, with no
                            // adapter set.
                            String resultsObj = schedule.getJSONObject("result_data").toString();
                            // This local results shadows the activity's results field inside the
                            // loop.
                            String results = schedule.optString("results");
                            // Positional arguments in the order the Schedule constructor expects,
                            // which differs from the order the keys are read above (text1, text2
                            // and group come before the team ids).
                            Schedule scheduleObj = new Schedule(id,
                                    date,
                                    time,
                                    teams,
                                    imageName,
                                    team1,
                                    team2,
                                    text1,
                                    text2,
                                    group,
                                    button_status,
                                    resultsObj,
                                    results,
                                    team1_id,
                                    team2_id,
                                    team1_image_link,
                                    team2_image_link,
                                    show_participant_link
                            );
                            schedules.add(scheduleObj);
                        }
                        ScheduleAdapter scheduleAdapter = new ScheduleAdapter(activity, schedules);
                        listView.setAdapter(scheduleAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dialog.dismiss();
                    // Runs on every success path, including parse failures, so the panel always
                    // matches the current list.
                    TeamDetails.this.showEmptySchedule();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                TeamDetails.this.showEmptySchedule();
            }
        });
    }

    /**
     * Same request again, reading final_result_data. Each parsed result goes both to the on-screen
     * list and to the local ResultStore.
     */
    public void fetchResults() {

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setMessage("Updating...");
        dialog.show();
        final NonScrollListView listView = (NonScrollListView) findViewById(R.id.result_list);
        RequestParams params = new RequestParams();

        params.put("team_id", this.teamId);
        params.put("team_name", this.teamName);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post("http://league.example/season2024/sql_team_member_and_schedule.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try {
                    results.clear();
                    // The store is cleared before parsing, so it mirrors only the latest reply; a
                    // malformed reply leaves it empty.
                    database.clear();
                    JSONObject resultsObject = new JSONObject(response);
                    JSONArray finalResult = resultsObject.getJSONArray("final_result_data");
                    // Zero entries skip the adapter, and the finally block then shows the empty
                    // results panel.
                    if (finalResult.length() > 0) {
                        for (int i = 0; i < finalResult.length(); i++) {
                            JSONObject result = finalResult.getJSONObject(i);
                            try {
                                result = finalResult.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Here result_data is read with optString, so it stays a string, or ""
                            // when missing, instead of throwing as in fetchSchedule.
                            MatchResult rs = new MatchResult(result.optString("id"),
                                    result.optString("teams"),
                                    result.optString("date"),
                                    result.optString("time"),
                                    result.optString("score_board"),
                                    result.optString("winner_name"),
                                    result.optString("results"),
                                    result.optString("image_name"),
                                    result.optString("team1"),
                                    result.optString("team2"),
                                    result.optString("text1"),
                                    result.optString("text2"),
                                    result.optString("group"),
                                    result.optString("result_data"),
                                    result.optString("team1_image_url"),
                                    result.optString("team2_image_url")
                            );
                            results.add(rs);
                            // The list and the store are filled in the same order from the same
                            // objects.
                            database.add(rs);
                        }
                        ResultAdapter resultAdapter = new ResultAdapter(activity, results);
                        listView.setAdapter(resultAdapter);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dialog.dismiss();
                    // Refreshes the empty panel whether parsing succeeded or threw.
                    TeamDetails.this.showEmptyResults();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                TeamDetails.this.showEmptyResults();
            }
        });
    }

    /**
     * Short toast tied to the current activity; used for offline and no-matches notices.
     */
    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Order matters: activity is set first because the popup dialog and Glide use it, and
     * setContentView must come before initViews looks up views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        Bundle extras = getIntent().getExtras();
        // Without extras the id and name stay null, so the title shows nothing and the requests
        // send null values.
        if (extras == null) {
            this.teamId = null;
            this.teamName = null;
            this.popupImageLink = "";
        } else {
            this.teamId = extras.getString("team_id");
            this.teamName = extras.getString("team_name");
            // Bundle.getString returns "" when the key is absent, so the popup check below sees an
            // empty link.
            this.popupImageLink = this.popupImageLink + extras.getString("team_popup_image_link", "") + "";
        }
        // matches("") is true only for the empty string, so any non-empty link opens the popup.
        if (!popupImageLink.matches("")) {
            final Dialog dialogIntro = new Dialog(activity, R.style.FullScreenDialog);
            dialogIntro.setContentView(R.layout.dialog_popup_image);
            ImageView splashImage = (ImageView) dialogIntro.findViewById(R.id.popup_image);
            // No disk cache, so the image is fetched again on each open; the placeholder shows
            // while loading and on error.
            RequestBuilder gifImage = Glide.with(activity)
                    .load(popupImageLink).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().placeholder(R.drawable.popup_placeholder).error(R.drawable.popup_placeholder);
            gifImage.into(splashImage);
            dialogIntro.show();
            // Applied after show so the dialog window fills the screen.
            dialogIntro.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Close the popup image after four seconds
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // The check skips dismissing when the user already closed the popup before
                    // four seconds passed.
                    if (dialogIntro.isShowing()) {
                        dialogIntro.dismiss();
                    }
                }
            }, 4000);
        }

        // The popup dialog is already showing in its own window before the activity's layout is
        // set.
        setContentView(R.layout.activity_team_details);
        initViews();
    }
}
