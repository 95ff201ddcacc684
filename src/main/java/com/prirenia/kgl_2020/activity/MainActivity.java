/*
 * Builds the home screen of an event app: a grid of menu tiles that open other screens or web
 * pages, a banner image, and a pager of current match cards filled from the server. At start,
 * three network calls run in a chain. A Volley POST checks the app version, which may show an
 * update dialog and records how live scores are shown. An AsyncHttpClient POST then logs the
 * device and returns the banner URL, and finally one of two Volley live-score POSTs replaces the
 * match list, the pager adapter and the indicator dots. Every step shares one progress dialog,
 * replacing it only when it is not showing and dismissing it when its reply or error arrives.
 * Login state lives in AppPreferences, and web-backed pages get their URL and title through static
 * AppUtils fields before the web view activity starts.
 */
package com.prirenia.kgl_2020.activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.util.ActivityHandler;
import app.util.AppPreferences;
import app.util.AppUtils;
import util.MenuItem;
import app.util.NetworkUtil;

import model.MatchData;
import db.ResultStore;

import adapter.MatchAdapter;
import adapter.MatchPagerAdapter;
import adapter.MenuGridAdapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirenia.kgl_2020.GridViewScrollable;
import com.prirenia.kgl_2020.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most handlers are public and take a View, the signature android:onClick expects. routeMenuAction
 * calls them with null, and none of them reads that argument.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Sized in initViews to 30% of the stored screen height, then filled by Glide with the banner
     * URL from the tracking-log reply.
     */
    ImageView bannerImage;
    TextView usernameText;
    /**
     * Same object as this, assigned first in onCreate. It serves as the Context for dialogs,
     * intents, Glide loads and Volley queues, including inside anonymous listeners.
     */
    Activity activity;

    /**
     * Parsed in initViews from strings held in AppPreferences and used for percentage-based
     * sizing.
     */
    public int screenHeight, screenWidth;
    Typeface typeface;
    AppPreferences session;
    /**
     * Shared by every network step. It is created in onCreate so that isShowing() can be called
     * before any request. Each step builds a fresh dialog only when the current one is not
     * showing, so overlapping steps keep one dialog rather than stacking several.
     */
    ProgressDialog progressDialog;
    LinearLayout matchLayout;
    /**
     * Set from the login reply's todays_match and playing_today fields. Both are compared with YES
     * to choose how MatchInfoActivity is launched.
     */
    String todaysMatch = "", playingToday = "";
    /**
     * liveScoreViewType comes from the version reply and decides, after the tracking log, whether
     * the final or the regular live-score endpoint is called. It starts empty, and an empty value
     * selects the regular one.
     */
    String processStatus, processMessage, scoreUpdateLink= "", liveScoreViewType = "";
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    View placeholderView;
    private TextView[] dots;
    private RelativeLayout headerLayout;
    /**
     * Holds MatchData entries and is replaced by a new list on each live-score reply. Its size
     * sets the number of indicator dots, so it must be reassigned before updateDots runs.
     */
    private ArrayList matches = new ArrayList();
    private MatchPagerAdapter pagerAdapter;
    private MatchAdapter matchAdapter;
    /**
     * Menu tiles in grid order, built in onCreate's finally block and handed to MenuGridAdapter.
     */
    private ArrayList menuItems = new ArrayList();

    /**
     * Back does not finish the activity directly; the user must confirm in the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Exceptions from the startup steps are printed and swallowed. The finally block still
        // builds the menu grid, so the tiles appear even if initViews or the version check throws.
        try {

            activity = this;

            // Created before checkAppVersion because that step, and each step chained after it,
            // calls isShowing() on this field.
            progressDialog = new ProgressDialog(this);

            // initViews creates session and looks up the views that reply handlers write to, so it
            // must run before any request is sent.
            initViews();

            // Starts the version, tracking log and live score chain. Volley delivers replies on
            // the main thread, so they run only after onCreate returns, by which time
            // setupViewPager has assigned viewPager and dotsLayout.
            checkAppVersion();
            setupViewPager();

            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so nothing
            // is requested on older versions. 101 is the request code returned with the user's
            // answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A fresh list is built here, and the order of the adds is the order of the grid
            // tiles. setName holds the key that routeMenuAction compares, while setLabel holds
            // display text that may contain line breaks.
            menuItems = new ArrayList();
            MenuItem menuItem = new MenuItem();
            menuItem.setName("About");
            menuItem.setIconResId(R.drawable.menu_about);
            menuItem.setLabel("About");
            menuItems.add(menuItem);

            MenuItem menuItem2 = new MenuItem();
            menuItem2.setName("Copd");
            menuItem2.setIconResId(R.drawable.menu_copd);
            menuItem2.setLabel("Copd");
            menuItems.add(menuItem2);


            MenuItem menuItem3 = new MenuItem();
            menuItem3.setName("Committee");
            menuItem3.setIconResId(R.drawable.menu_commitee);
            menuItem3.setLabel("Committee");
            menuItems.add(menuItem3);

            MenuItem menuItem4 = new MenuItem();
            menuItem4.setName("Sponsors");
            menuItem4.setIconResId(R.drawable.menu_sponsors);
            menuItem4.setLabel("Sponsors");
            menuItems.add(menuItem4);

            MenuItem menuItem5 = new MenuItem();
            menuItem5.setName("OwnersAndTeams");
            menuItem5.setIconResId(R.drawable.menu_teams);
            menuItem5.setLabel("Owners \n And Teams");
            menuItems.add(menuItem5);

            MenuItem menuItem6 = new MenuItem();
            menuItem6.setName("Statistics");
            menuItem6.setIconResId(R.drawable.menu_statics);
            menuItem6.setLabel("Statistics");
            menuItems.add(menuItem6);

            MenuItem menuItem7 = new MenuItem();
            menuItem7.setName("Notifications");
            menuItem7.setIconResId(R.drawable.menu_notifications);
            menuItem7.setLabel("Notifications");
            menuItems.add(menuItem7);

            MenuItem menuItem8 = new MenuItem();
            menuItem8.setName("RefereeAndMarshall");
            menuItem8.setIconResId(R.drawable.menu_referee);
            menuItem8.setLabel("Referee And \n Marshall");
            menuItems.add(menuItem8);

            // The label carries the same number, 1.04, that createMyReqSuccessListener compares
            // the server version against.
            MenuItem versionItem = new MenuItem();
            versionItem.setName("AppVersion");
            versionItem.setIconResId(R.drawable.menu_app_version);
            versionItem.setLabel("Version 1.04");
            menuItems.add(versionItem);


            GridViewScrollable outerGrid = (GridViewScrollable) findViewById(R.id.gvMenu);
            outerGrid.setAdapter(new MenuGridAdapter(this, menuItems));
            outerGrid.setExpanded(true);

            // Routing reads the trimmed text of the tapped cell's tvMenuName view rather than the
            // position or the MenuItem. Whatever text MenuGridAdapter puts in that view is what
            // routeMenuAction compares.
            outerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {

                    TextView menuTitle = ((TextView) view.findViewById(R.id.tvMenuName));
                    String text = menuTitle.getText().toString().trim();
                    routeMenuAction("" + text);
                }
            });
        }
    }

    /**
     * Maps a menu name to its handler with case-insensitive comparisons, so "about" and "ABOUT"
     * both open About. A name with no branch does nothing. Several names handled here, such as
     * LeaderBoard, PlayAlong, ReservePlayers, Last_Year_Highlights and Social, are not in the list
     * built in onCreate.
     */
    private void routeMenuAction(String menuName) {

        // An exception thrown by a handler, for example from startActivity, is caught and printed
        // here so a tap cannot end the activity.
        try {
            if (menuName.equalsIgnoreCase("About")) {
                openAbout(null);

            } else if (menuName.equalsIgnoreCase("Copd")) {
                openCOPD(null);

            } else if (menuName.equalsIgnoreCase("Committee")) {
                openCommittee(null);

            } else if (menuName.equalsIgnoreCase("Sponsors")) {
                openSponsors(null);

            } else if (menuName.equalsIgnoreCase("OwnersAndTeams")) {
                openTeam(null);

            } else if (menuName.equalsIgnoreCase("LeaderBoard")) {
                openLeaderBoard(null);

            } else if (menuName.equalsIgnoreCase("Statistics")) {
                openAnalytics(null);

            } else if (menuName.equalsIgnoreCase("Notifications")) {

                openNotification(null);
            } else if (menuName.equalsIgnoreCase("RefereeAndMarshall")) {

                marshal_and_referee(null);
            } else if (menuName.equalsIgnoreCase("PlayAlong")) {

                play_along(null);
            } else if (menuName.equalsIgnoreCase("AppVersion")) {
                openPlatyStore(null);

            } else if (menuName.equalsIgnoreCase("ReservePlayers")) {
                openReservePlayers();

            } else if (menuName.equalsIgnoreCase("Last_Year_Highlights")) {
                openLastYearHighlights();

            } else if (menuName.equalsIgnoreCase("Social")) {
                social_dialogs(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs a MatchPagerAdapter over an empty list so the pager has an adapter before any reply
     * arrives. matchAdapter is built over the same list but is attached only by a final-mode
     * live-score reply.
     */
    private void setupViewPager() {

        viewPager = (ViewPager) findViewById(R.id.pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);

        matches = new ArrayList();
        pagerAdapter = new MatchPagerAdapter(activity, matches);
        matchAdapter = new MatchAdapter(activity, matches);
        viewPager.setAdapter(pagerAdapter);

        // Only page selection is handled. Each selection rebuilds every dot and highlights the new
        // index.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {

                updateDots(arg0);
            }
        });
    }

    // Rebuilds the page indicator dots and highlights the current page
    private void updateDots(int currentPage) {
        // Rebuilding from matches.size() keeps the dot count equal to the page count after each
        // reply. With 3 matches and currentPage 1, three dots are added, each with the inactive
        // color and a 2 px white ring. Dot 1 is then restyled in the active color with no ring. An
        // index at or past the size throws and is caught, leaving every dot inactive.
        try {
            dots = new TextView[matches.size()];
            dotsLayout.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(this);
                dots[i].setGravity(Gravity.CENTER);
                styleDot(dots[i], getResources().getColor(R.color.dot_inactive), Color.WHITE, "solid");
                // Sizes and margins are raw pixels rather than dp: each dot is 18×18 with 2 px on
                // either side.
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(18, 18);
                dotParams.setMargins(2, 0, 2, 0);
                dots[i].setLayoutParams(dotParams);
                dotsLayout.addView(dots[i]);
            }
            // Guards the empty case, where dots[currentPage] does not exist and no dot is
            // highlighted.
            if (dots.length > 0) {
                styleDot(dots[currentPage], getResources().getColor(R.color.dot_active), Color.WHITE, "non_solid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks PackageManager for activities that accept the intent under CATEGORY_DEFAULT
     * (MATCH_DEFAULT_ONLY). The social dialog uses it to test whether an intent bound to one
     * package can start before launching it.
     */
    private boolean isIntentResolvable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        int flag = PackageManager.MATCH_DEFAULT_ONLY;
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, flag);
        return activities.size() > 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks connectivity with the private isNetworkAvailable, then passes WebViewActivity the
     * page URL and title through static AppUtils fields instead of intent extras. The stored phone
     * number is appended as username, so it is empty text until something stores a number.
     */
    public void openAbout(View v) {

        if (isNetworkAvailable() ) {
            AppUtils.selectedValue = "http://app.example/event2024/about_details/about.php?username=" + session.getPlayerPhoneno();
            AppUtils.selectedName = "About";
            Intent webVIntent = new Intent(activity, WebViewActivity.class);
            startActivity(webVIntent);
        }else{
            Toast.makeText(activity,AppUtils.noConnectionMessage,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a local screen with no connectivity check, like committee, sponsors, teams and
     * marshal/referee below.
     */
    public void openAnalytics(View v) {
        Intent analyticsIntent = new Intent(activity, AnalyticsActivity.class);
        startActivity(analyticsIntent);
    }

    /**
     * Uses NetworkUtil's connectivity check rather than the private one and opens
     * WebViewKgplActivity instead of WebViewActivity, still through the static AppUtils fields.
     */
    public void openCOPD(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            AppUtils.selectedValue = "http://app.example/event2024/copd/copd_new.php";
            AppUtils.selectedName = "Conditions of Play";
            Intent copdIntent = new Intent(activity, WebViewKgplActivity.class);
            copdIntent.putExtra("", "");
            startActivity(copdIntent);
        }else{
            showToast(AppUtils.noConnectionMessage);
        }
    }

    /**
     * Offline returns early with a toast. If either stored login flag equals "true" (any case),
     * the stored phone number and OTP are replayed through performLogin with action captain, and
     * the reply decides the screen. Otherwise the captain login screen opens.
     */
    public void openCaptainRoom(View v) {

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showToast(AppUtils.noConnectionMessage);
            return;
        }
        if (session.getLoginFlagPlayer().equalsIgnoreCase("true") || session.getLoginFlag().equalsIgnoreCase("true")) {

            performLogin(session.getPlayerPhoneno(), session.getPlayerOtp(), "captain");


        } else {
            final Intent i = new Intent(activity, CaptainLoginActivity.class);
            startActivity(i);
        }
    }

    public void openCommittee(View v) {
        Intent committeeIntent = new Intent(activity, CommitteeActivityNew.class);
        startActivity(committeeIntent);
    }

    /**
     * Reached only through the LeaderBoard name in routeMenuAction. It follows the same
     * static-field hand-off to WebViewActivity as openAbout.
     */
    public void openLeaderBoard(View v) {
        if (isNetworkAvailable()) {
            AppUtils.selectedValue = "http://app.example/event2024/leaderboard/web_lb.php";
            AppUtils.selectedName = "Leader Board";

            Intent webVIntent = new Intent(activity, WebViewActivity.class);
            startActivity(webVIntent);
        }else{
            Toast.makeText(activity,AppUtils.noConnectionMessage,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On Yes, clears the stored identity and team fields to empty strings and sets both login
     * flags to "false". After that, openCaptainRoom and openPlayerRoom go to their login screens
     * instead of replaying a login. No only dismisses.
     */
    public void openLogout(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want to logout?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(activity, "Logout successfully", Toast.LENGTH_SHORT).show();

                session.setPlayerPhoneno("");
                session.setPlayerOtp("");
                session.setPlayerTeamId("");
                session.setPlayerTeamName("");
                session.setOtp("");
                session.setCaptainTeamId("");
                session.setCaptainTeamName("");
                session.setTeamImage("");
                session.setPlayerTeamImage("");
                session.setPlayerMemberName("");
                session.setPlayerMemberId("");
                session.setLoginFlag("false");
                session.setLoginFlagPlayer("false");
                session.setPlayerTeamId("");

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Cancelable, so back or a touch outside closes it without logging out.
        final Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    public void openNotification(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            Intent i = new Intent(activity, NotificationList.class);
            startActivity(i);
        }else{
            showToast(AppUtils.noConnectionMessage);
        }
    }

    /**
     * Opens the app's store page, built from getPackageName(). An exception from startActivity,
     * such as no activity being able to view the URL, is printed instead of propagating.
     */
    public void openPlatyStore(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors openCaptainRoom with action player. The reply then leads to MatchInfoActivity, or to
     * PlayerloginActivity when the replay fails.
     */
    public void openPlayerRoom(View v) {

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showToast(AppUtils.noConnectionMessage);
            return;
        }

        if (session.getLoginFlagPlayer().equalsIgnoreCase("true") || session.getLoginFlag().equalsIgnoreCase("true")) {

            performLogin(session.getPlayerPhoneno(), session.getPlayerOtp(), "player");

        } else {
            Intent intent = new Intent(activity, PlayerloginActivity.class);
            startActivity(intent);
        }
    }

    public void openResult(View v) {

        if (NetworkUtil.isNetworkAvailable(activity)) {
            Intent resultIntent = new Intent(activity, ResultActivityNew.class);
            startActivity(resultIntent);
        }else{
            showToast(AppUtils.noConnectionMessage);
        }
    }

    /**
     * Offline toasts and returns; otherwise the schedule screen opens.
     */
    public void openSchedule(View v) {

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showToast(AppUtils.noConnectionMessage);
            return;
        }else{

            Intent scheduleIntent = new Intent(activity, ScheduleActivityNew.class);
            startActivity(scheduleIntent);
        }
    }

    public void openSponsors(View v) {
        Intent sponsorsIntent = new Intent(activity, SponsorsActivity.class);
        startActivity(sponsorsIntent);
    }

    public void openTeam(View v) {
        Intent teamsIntent = new Intent(activity, TeamActivityNew.class);
        startActivity(teamsIntent);
    }

    /**
     * Yes calls finishAffinity, which finishes this activity and the ones below it in the task
     * that share its affinity. No has an empty handler because AlertDialog buttons already dismiss
     * the dialog.
     */
    public void showExitDialog() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to exit?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishAffinity();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            final Dialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void marshal_and_referee(View v) {
        startActivity(new Intent(activity, MarshalAndRefreeActivity.class));
    }

    /**
     * Puts the stored member id in the query. It is empty after logout, and a login reply handled
     * in createMyReqSuccessListener1 stores a new one.
     */
    public void play_along(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            AppUtils.selectedValue = "http://app.example/event2024/scorecard/play_along.php?member_id=" + session.getPlayerMemberId();
            AppUtils.selectedName = "Play Along";
            Intent webVIntent = new Intent(activity, WebViewActivity.class);
            startActivity(webVIntent);
        }else{
            showToast(AppUtils.noConnectionMessage);
        }
    }

    /**
     * Paints a dot as an oval GradientDrawable whose two gradient stops share one color, which
     * gives a flat fill. Only a status equal to "solid" (any case) gets a 2 px stroke in
     * grayDotColor. Any other string, such as "non_solid", gets stroke 0, so only inactive dots
     * have the ring.
     */
    public void styleDot(final TextView tvDot, final int currentDotColor, int grayDotColor, String userSelectStatus) {
        try {
            int strokeSize = 0;
            if (userSelectStatus.equalsIgnoreCase("solid")) {
                strokeSize = 2;
            }

            int[] gradientColors = { currentDotColor, currentDotColor};
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
            gd.setShape(GradientDrawable.OVAL);
            gd.setStroke(strokeSize, grayDotColor);
            tvDot.setBackground(gd);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats any active network as available: it checks only that getActiveNetworkInfo() is not
     * null and does not read its connected state.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Second step of the startup chain, called from the version reply's finally block. It posts
     * the device type and the stored registration and device ids, each id under two key names. The
     * reply's banner_image goes into bannerImage, and then the live-score step runs.
     */
    public void sendTrackingLog() {

        RequestParams params = new RequestParams();

        try {
            // The version listener dismisses its dialog before calling here, so normally a new
            // dialog is created; a dialog that is still showing is reused.
            if (!progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait....");
                progressDialog.show();
            }

            params.put("devicetype", "ANDROID");
            params.put("registrationid", session.getRegistrationId());
            params.put("deviceid", session.getDeviceId());
            params.put("reg_id", session.getRegistrationId());
            params.put("device_id", session.getDeviceId());

            String weblink = "http://app.example/event2024/sql_tracking_log.php";
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(weblink, params, new AsyncHttpResponseHandler() {

                // Called for a successful HTTP reply. The bytes become a String in the platform
                // default charset before JSON parsing.
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String s = new String(response);

                    try {

                        AppUtils.logValue("sql_tracking_log ",""+s);
                        JSONObject object = new JSONObject(s);
                        String imageWebUrl = object.optString("banner_image");

                        AppUtils.logValue("banner_image", "" + imageWebUrl);

                        // DiskCacheStrategy.NONE skips Glide's disk cache, so a banner changed on
                        // the server under the same URL is fetched again. banner_placeholder shows
                        // while loading and if the load fails.
                        Glide.with(activity).load(imageWebUrl).placeholder(R.drawable.banner_placeholder).error(R.drawable.banner_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).into(bannerImage);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog.dismiss();

                        if (liveScoreViewType.equalsIgnoreCase("FINAL")) {
                            loadFinalLiveScore();
                        }else{
                            loadLiveScore();
                        }
                    }
                }

                // On failure only the dialog is dismissed, so no live-score request is made and
                // the pager keeps whatever it showed before.
                public void onFailure(int statusCode, Header[] headers, byte[] e, Throwable errorResponse) {
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of the chain, also rerun by refresh_live_score. Offline shows a message dialog
     * and stops, so no later step runs. Otherwise it posts device_type ANDROID.
     * createMyReqSuccessListener handles the reply and starts sendTrackingLog, while
     * createMyReqErrorListener only dismisses and toasts.
     */
    public void checkAppVersion() {

        try {

            if (!NetworkUtil.isNetworkAvailable(activity) ) {
                AppUtils.showMessageDialog( activity,AppUtils.noConnectionMessage,false);
                return;
            }

            if (!progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait....");
                progressDialog.show();
            }

            StringRequest myReq = new StringRequest(Request.Method.POST,
                    "http://app.example/event2024/show_app_version.php",
                    createMyReqSuccessListener(),
                    createMyReqErrorListener()) {
                // Volley calls getParams() to build the form-encoded body of the POST.
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("device_type", "ANDROID");
                    return params;
                }
            };

            // Each call creates a new request queue instead of sharing one.
            Volley.newRequestQueue(activity).add(myReq);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh restarts the whole chain, so the version dialog can appear again and the tracking
     * log is posted again before the scores reload.
     */
    public void refresh_live_score(View v) {
        checkAppVersion();
    }

    /**
     * Final-mode live scores: posts the stored phone number as username, and
     * createMyReqSuccessListenerLiveStatus fills the pager from the reply. Offline only toasts,
     * leaving the current pager as it is.
     */
    public void loadFinalLiveScore() {

        if (isNetworkAvailable()) {

            if (!progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait....");
                progressDialog.show();
            }

            StringRequest myReq = new StringRequest(Request.Method.POST,
                    "http://app.example/event2024/ws_live_score_status_final.php",
                    createMyReqSuccessListenerLiveStatus(),
                    createMyReqErrorListenerLiveStatus()) {
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username", session.getPlayerPhoneno());
                    System.out.println("Result >>>" + params);
                    return params;
                }
            };

            Volley.newRequestQueue(activity).add(myReq);

        } else {
            Toast.makeText(activity, AppUtils.noConnectionMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only process_status equal to YES (any case) changes the screen; any other value leaves it
     * unchanged except that the dialog is dismissed. username_exist_status is shown in
     * usernameText, and live_score_status chooses between the placeholder and the match pager.
     */
    private Response.Listener<String> createMyReqSuccessListenerLiveStatus() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    AppUtils.logValue("get_live_score_status_URL ", "http://app.example/event2024/ws_live_score_status_final.php");
                    AppUtils.logValue("get_live_score_status ", "" + response);

                    JSONObject object = new JSONObject(response);

                    String status = object.optString("process_status");

                    if (status.equalsIgnoreCase("YES")) {

                        String msg = object.optString("username_exist_status");
                        String live_score_status = object.optString("live_score_status");

                        usernameText.setText(msg);

                        // NO (any case) hides the pager and dots and shows the placeholder with
                        // the default header. Any other value, including empty, shows the pager
                        // and rebuilds the list.
                        if(live_score_status.equalsIgnoreCase("NO")){

                            viewPager.setVisibility(View.GONE);
                            headerLayout.setBackgroundResource(R.drawable.default_header);
                            dotsLayout.setVisibility(View.GONE);
                            placeholderView.setVisibility(View.VISIBLE);
                        }
                        else {
                            viewPager.setVisibility(View.VISIBLE);
                            headerLayout.setBackgroundResource(R.drawable.header_2021);
                            dotsLayout.setVisibility(View.VISIBLE);
                            placeholderView.setVisibility(View.GONE);

                            // getJSONArray throws when the key is missing. The catch then leaves
                            // the pager visible with its previous adapter, and the finally block
                            // still dismisses the dialog.
                            JSONArray   array = object.getJSONArray("show_current_match_details");
                            // Final-mode entries carry only team_id, team_image_url and
                            // webview_link, stored as id, first team image and scoreboard link.
                            // Each entry is also added to ResultStore, which is opened before the
                            // loop and closed after the adapter is set.
                            matches = new ArrayList();
                            ResultStore store = new ResultStore(activity);
                            store.open();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject objectData = array.optJSONObject(i);

                                String id = objectData.optString("team_id");
                                String team_image_url = objectData.optString("team_image_url");
                                String webview_link = objectData.optString("webview_link");

                                MatchData data = new MatchData();

                                data.setId(id);
                                data.setTeam1ImageUrl(team_image_url);
                                data.setScoreBoard(webview_link);
                                matches.add(data);
                                store.add(data);

                            }

                            // Runs after matches has been replaced, so the dot count follows the
                            // new list. Dot 0 is highlighted to match the first page of the new
                            // adapter.
                            updateDots(0);

                            // Final mode shows MatchAdapter pages, while the regular listener uses
                            // MatchPagerAdapter, both over the same new list.
                            matchAdapter = new MatchAdapter(activity, matches);
                            viewPager.setAdapter(matchAdapter);
                            store.close();
                        }

                        // The leaderboard image is set on every YES reply, whatever the live
                        // state. An empty leaderboard_image uses the local flag_1. Otherwise Glide
                        // loads the URL without disk cache, with flag_1 as placeholder and error
                        // image, and makes the view visible.
                        ImageView leaderboard_image = findViewById(R.id.leaderboard_image);
                        AppUtils.logValue("leaderboard_image_555 ", "" + object.optString("leaderboard_image") + " ");
                        if (object.optString("leaderboard_image").isEmpty()) {
                            leaderboard_image.setImageResource(R.drawable.flag_1);
                        } else {
                            Glide.with(activity).load(object.optString("leaderboard_image")).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.flag_1).error(R.drawable.flag_1).into(leaderboard_image);
                            leaderboard_image.setVisibility(View.VISIBLE);
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Dismissal sits in finally so that a parse error or a missing key still
                    // clears the dialog.
                    progressDialog.dismiss();
                }

            }
        };
    }

    /**
     * Network and HTTP errors only dismiss the dialog; the screen keeps what it already showed.
     */
    private Response.ErrorListener createMyReqErrorListenerLiveStatus() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        };
    }

    /**
     * Shows a two-item link dialog with a custom colored title view. For a tapped item, the view
     * intent is first bound to that service's own app package. When isIntentResolvable finds no
     * activity for it, the same URL opens unbound, so the system picks any handler, such as a
     * browser.
     */
    public void social_dialogs(View v) {

        try {

            final CharSequence[] items = {"Facebook", "Instagram"};

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            TextView myMsg = new TextView(this);
            myMsg.setText("Social");
            myMsg.setGravity(Gravity.CENTER);
            myMsg.setTextColor(getResources().getColor(R.color.colorWhite));
            myMsg.setTextSize(14);
            myMsg.setBackgroundColor(getResources().getColor(R.color.colorMain));

            // Padding is in raw pixels: 30 above and 30 below the title text.
            myMsg.setPadding(0, 30, 0, 30);

            builder.setCustomTitle(myMsg);

            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The branch is chosen by contains() on the tapped label taken from items, so
                    // which values 0 and 1 map to the two entries in order.
                    if (items[which].toString().contains("Facebook")) {

                        Uri facebook_uri = Uri.parse("https://www.facebook.com/example.club");
                        Intent facebook_intent = new Intent(Intent.ACTION_VIEW, facebook_uri);
                        facebook_intent.setPackage("com.facebook.katana");
                        if (isIntentResolvable(activity, facebook_intent)) {
                            startActivity(facebook_intent);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, facebook_uri));
                        }

                    } else if (items[which].toString().contains("Instagram")) {

                        Uri instagram_uri = Uri.parse("https://www.instagram.com/example.club/");
                        Intent instagram_intent = new Intent(Intent.ACTION_VIEW, instagram_uri);
                        instagram_intent.setPackage("com.instagram.android");
                        if (isIntentResolvable(activity, instagram_intent)) {
                            startActivity(instagram_intent);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, instagram_uri));
                        }

                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });


            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Regular-mode live scores: the same request shape as loadFinalLiveScore, sent to the regular
     * endpoint and handled by createMyReqSuccessListenerLiveStatus1.
     */
    public void loadLiveScore() {

        if (isNetworkAvailable()) {

            if (!progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait....");
                progressDialog.show();
            }

            StringRequest myReq = new StringRequest(Request.Method.POST,
                    "http://app.example/event2024/ws_live_score_status.php",
                    createMyReqSuccessListenerLiveStatus1(),
                    createMyReqErrorListenerLiveStatus1()) {
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username", session.getPlayerPhoneno());
                    System.out.println("Result >>>" + params);
                    return params;
                }
            };

            Volley.newRequestQueue(activity).add(myReq);

        } else {
            Toast.makeText(activity, AppUtils.noConnectionMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the final-mode listener, but each entry carries full match fields: teams, date,
     * time, scoreboard, winner, results, images, two texts, live score and status text. These are
     * copied one to one into MatchData. optString returns an empty string for an absent key, so a
     * missing field becomes empty rather than throwing.
     */
    private Response.Listener<String> createMyReqSuccessListenerLiveStatus1() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    AppUtils.logValue("get_live_score_status ", "http://app.example/event2024/ws_live_score_status.php");
                    AppUtils.logValue("live_score_response ", "" + response + " ");

                    JSONObject object = new JSONObject(response);

                    String status = object.optString("process_status");

                    if (status.equalsIgnoreCase("YES")) {

                        String msg = object.optString("username_exist_status");
                        String live_score_status = object.optString("live_score_status");

                        usernameText.setText(msg);

                        if (live_score_status.equalsIgnoreCase("NO")) {
                            placeholderView.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.GONE);
                            dotsLayout.setVisibility(View.GONE);
                            headerLayout.setBackgroundResource(R.drawable.default_header);

                        } else {
                            placeholderView.setVisibility(View.GONE);
                            viewPager.setVisibility(View.VISIBLE);
                            headerLayout.setBackgroundResource(R.drawable.header_2021);
                            dotsLayout.setVisibility(View.VISIBLE);

                            JSONArray array = object.getJSONArray("show_current_match_details");
                            matches = new ArrayList();
                            ResultStore store = new ResultStore(activity);
                            store.open();
                            for (int i = 0; i < array.length(); i++) {
                                // optJSONObject returns null for an entry that is not an object,
                                // and the next optString call then throws. The catch ends the loop
                                // and skips the adapter update.
                                JSONObject objectData = array.optJSONObject(i);
                                String id = objectData.optString("id");
                                String teams = objectData.optString("teams");
                                String date = objectData.optString("date");
                                String time = objectData.optString("time");
                                String scoreboard = objectData.optString("score_board");
                                String winner_name = objectData.optString("winner_name");
                                String results = objectData.optString("results");
                                String image_name = objectData.optString("image_name");
                                String team1_image_url = objectData.optString("team1_image_url");
                                String team2_image_url = objectData.optString("team2_image_url");
                                String team1 = objectData.optString("team1");
                                String team2 = objectData.optString("team2");
                                String text1 = objectData.optString("text1");
                                String text2 = objectData.optString("text2");
                                String live_score_text = objectData.optString("live_score_text");
                                String result_data = objectData.optString("result_data");
                                String match_status_text = objectData.optString("match_status_text");

                                MatchData data = new MatchData();
                                data.setId(id);
                                data.setTeams(teams);
                                data.setDate(date);
                                data.setTime(time);
                                data.setScoreBoard(scoreboard);
                                data.setWinnerName(winner_name);
                                data.setResults(results);
                                data.setImageName(image_name);
                                data.setTeam1(team1);
                                data.setTeam2(team2);
                                data.setTeam1ImageUrl(team1_image_url);
                                data.setTeam2ImageUrl(team2_image_url);
                                data.setText1(text1);
                                data.setText2(text2);
                                data.setLiveScoreText(live_score_text);
                                data.setResultData(result_data);
                                data.setMatchStatusText(match_status_text);
                                matches.add(data);
                                store.add(data);
                            }

                            updateDots(0);

                            // A fresh MatchPagerAdapter over the new list replaces whichever
                            // adapter was attached before. This lets a refresh switch the pager
                            // between final-mode and regular pages.
                            pagerAdapter = new MatchPagerAdapter(activity, matches);
                            viewPager.setAdapter(pagerAdapter);
                            store.close();


                        }

                        ImageView leaderboard_image = findViewById(R.id.leaderboard_image);
                        AppUtils.logValue("leaderboard_image_555 ", "" + object.optString("leaderboard_image") + " ");
                        if (object.optString("leaderboard_image").isEmpty()) {
                            leaderboard_image.setImageResource(R.drawable.flag_1);
                        } else {
                            Glide.with(activity).load(object.optString("leaderboard_image")).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.flag_1).error(R.drawable.flag_1).into(leaderboard_image);
                            leaderboard_image.setVisibility(View.VISIBLE);
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // As in the final-mode listener, the dialog is dismissed on every path through
                    // the reply.
                    progressDialog.dismiss();
                }

            }
        };
    }

    private Response.ErrorListener createMyReqErrorListenerLiveStatus1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        };
    }

    /**
     * Replays a login by posting username with first_time_login NO, plus the stored device and
     * registration ids. actionType, either captain or player, is captured by the reply listener to
     * choose the next screen. The dialog is shown after enqueueing, which works because the reply
     * arrives later on the main thread. Offline does nothing here; both callers check connectivity
     * first.
     */
    public void performLogin(String username, String otp, final String actionType) {

        if (isNetworkAvailable()) {

            StringRequest form_request = new StringRequest(Request.Method.POST,
                    "http://app.example/event2024/ws_main_login_v3.php", createMyReqSuccessListener1(actionType),
                    createMyReqErrorListener1()) {
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username", username);
                    params.put("first_time_login", "NO");
                    params.put("device_id", session.getDeviceId());
                    params.put("reg_id", session.getRegistrationId());
                    params.put("device_type", "ANDROID");
                    return params;
                }
            };
            Volley.newRequestQueue(activity).add(form_request);

            if (!progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait....");
                progressDialog.show();
            }

        }
    }

    /**
     * Reply to the version check. It first stores app_live_score_view_type for the later
     * live-score choice. It then compares current_app_version from the server, parsed as a float
     * into old_app_version, with the built-in 1.04. For example, 1.05 shows an update dialog,
     * while 1.04 or 1.03 shows none. A missing or non-numeric version throws
     * NumberFormatException, which skips the dialog but not the finally block.
     */
    private Response.Listener<String> createMyReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    AppUtils.logValue("App_version ", " " + response);

                    JSONObject object = new JSONObject(response);
                    String process_status = object.optString("process_status");
                    liveScoreViewType = object.optString("app_live_score_view_type");
                    String app_current_app_version = object.optString("current_app_version");
                    String mandatory = object.optString("mandatory");
                    float old_app_version = Float.parseFloat(app_current_app_version);
                    float current_app_version = Float.parseFloat("1.04");
                    if (old_app_version > current_app_version) {

                        // mandatory equal to No (any case) gives a cancelable Yes/No dialog. Any
                        // other value, including empty, gives an Ok-only dialog that neither back
                        // nor an outside touch can close.
                        if (mandatory.equalsIgnoreCase("No")) {

                            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("Update is available. Do you want to update?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {

                                        // Opens the store page, then finishes the task's
                                        // activities so the app closes while the user updates.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                        finishAffinity();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            final Dialog dialog = builder.create();
                            dialog.setCancelable(true);
                            dialog.show();

                        } else {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("Update is available. Please update the app.");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                        finishAffinity();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            final Dialog dialog = builder.create();
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                    sendTrackingLog();
                }
            }
        };
    }

    /**
     * An error ends the chain, so there is no tracking log and no live-score load. Any Volley
     * error, not just a lost connection, shows the no-connection message.
     */
    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(activity, AppUtils.noConnectionMessage, Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Handles the replayed login. It stores the reply's flags and ids in preferences and fields,
     * then routes to the owners room, match info or a login screen, depending on process_status,
     * member_type, admin_status and the action captured from performLogin.
     */
    private Response.Listener<String> createMyReqSuccessListener1(final String actionType) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject object = new JSONObject(response);
                    // process_status and process_message are read again further down; the second
                    // reads return the same values.
                    processStatus = object.optString("process_status");
                    processMessage = object.optString("process_message");
                    String member_type = object.optString("member_type");
                    String admin_status = object.optString("admin_status");
                    playingToday = object.optString("playing_today");
                    scoreUpdateLink = object.optString("score_update_weblink");
                    String accessable_message = object.optString("accessible_message");
                    // member_type and admin_status are stored in preferences before any branching,
                    // so they are saved even when the login ends on a login screen.
                    session.setFlag(object.optString("member_type"));
                    session.setIsAdmin(object.optString("admin_status"));

                    processStatus = object.optString("process_status");
                    processMessage = object.optString("process_message");

                    session.setAccessableMsg(accessable_message);

                    String both_match_status = object.optString("both_team_participant_set");

                    String data;
                    if (processStatus.equalsIgnoreCase("YES")) {

                        // Members of type O or M with admin_status Y read captain_data. Everyone
                        // else, including an O member with any other admin_status, reads
                        // participant_data. The chosen value is itself a JSON string that is
                        // parsed again; an empty value makes new JSONObject throw, and the catch
                        // prints it.
                        if ((member_type.equalsIgnoreCase("O") && admin_status.equalsIgnoreCase("Y")) || (member_type.equalsIgnoreCase("M") && admin_status.equalsIgnoreCase("Y"))) {
                            data = object.optString("captain_data");
                        } else {
                            data = object.optString("participant_data");
                        }

                        JSONObject obj = new JSONObject(data);
                        todaysMatch = obj.optString("todays_match");

                        session.setPlayerMemberName(obj.optString("member_name"));
                        session.setPlayerMemberId(obj.optString("member_id"));
                        session.setGameId(obj.optString("game_id"));
                        session.setMatchId(obj.optString("match_id"));
                        session.setPlayerTeamId(obj.optString("team_id"));
                        session.setTeamImage(obj.optString("team_image"));
                        // The same team_id is stored as both the player team id and the captain
                        // team id.
                        session.setCaptainTeamId(obj.optString("team_id"));
                        session.setCaptainTeamName(obj.optString("team_name"));


                        // Captain action: any O member, or an M member with admin Y, gets the
                        // login flag set and opens OwnersRoomActivity. Anyone else sees
                        // accessible_message as a toast and stays on this screen.
                        if (actionType.equalsIgnoreCase("captain")) {

                            if (member_type.equalsIgnoreCase("O")) {

                                session.setLoginFlag("true");
                                final Intent i = new Intent(activity, OwnersRoomActivity.class);
                                startActivity(i);

                            } else if (member_type.equalsIgnoreCase("M") && admin_status.equalsIgnoreCase("Y")) {

                                session.setLoginFlag("true");
                                final Intent i = new Intent(activity, OwnersRoomActivity.class);
                                startActivity(i);
                            } else {

                                Toast.makeText(activity,accessable_message,Toast.LENGTH_SHORT).show();

                            }

                        } else {

                            // Player action always opens MatchInfoActivity with the score update
                            // link and both_team_participant_set. Only when both playing_today and
                            // todays_match are YES does it also set the player login flag, select
                            // mode DISABLED, set AppUtils.isLoading and pass today_match_status
                            // true. In every other case today_match_status is false and no flag
                            // changes.
                            if(playingToday.equalsIgnoreCase("YES")) {

                                if(todaysMatch.equalsIgnoreCase("YES")) {
                                    session.setLoginFlagPlayer("true");

                                    session.setUserSelectMode("DISABLED");

                                    AppUtils.isLoading = true;
                                    Intent previousIntent = new Intent(activity, MatchInfoActivity.class);
                                    previousIntent.putExtra("score_update_weblink", scoreUpdateLink);
                                    previousIntent.putExtra("today_match_status", true);
                                    previousIntent.putExtra("both_team_participant_set", both_match_status);
                                    startActivity(previousIntent);

                                }else{
                                    Intent previousIntent = new Intent(activity, MatchInfoActivity.class);
                                    previousIntent.putExtra("score_update_weblink", scoreUpdateLink);
                                    previousIntent.putExtra("today_match_status", false);
                                    previousIntent.putExtra("both_team_participant_set", both_match_status);
                                    startActivity(previousIntent);
                                }
                            }
                            else
                            {
                                Intent previousIntent = new Intent(activity, MatchInfoActivity.class);
                                previousIntent.putExtra("score_update_weblink", scoreUpdateLink);
                                previousIntent.putExtra("today_match_status", false);
                                previousIntent.putExtra("both_team_participant_set", both_match_status);
                                startActivity(previousIntent);
                            }

                        }

                    } else {

                        // A reply other than YES sends the user to the login screen that matches
                        // the action, so a stored login can be replaced.
                        if (actionType.equalsIgnoreCase("captain")) {
                            final Intent i = new Intent(activity, CaptainLoginActivity.class);
                            startActivity(i);

                        } else {
                            Intent intent = new Intent(activity, PlayerloginActivity.class);
                            startActivity(intent);

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed outside the try, so the dialog is dismissed after a caught exception too.
                progressDialog.dismiss();
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error only dismisses the dialog; the user stays here with stored flags
                // unchanged.
                progressDialog.dismiss();
            }
        };
    }

    /**
     * Creates the AppPreferences session and looks up the views that the reply handlers write to.
     * The stored device height and width are parsed with Integer.parseInt. A non-numeric value
     * throws, and the catch then skips the view lookups that follow.
     */
    public void initViews() {

        try {

            ActivityHandler handler = new ActivityHandler();
            // The handler receives this activity and a hex color string before anything else is
            // set up.
            handler.handleMessage(activity, "#135841");

            session = new AppPreferences(getApplicationContext());
            screenHeight = Integer.parseInt(session.getDeviceHeight());
            screenWidth = Integer.parseInt(session.getDeviceWidth());
            typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/regular.ttf");

            LinearLayout.LayoutParams sepratorlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            sepratorlayoutParams.setMargins(7 * screenWidth / 100, 0, 6 * screenWidth / 100, 0);

            bannerImage = findViewById(R.id.bannerImage);
            // Banner height is 30% of the stored screen height, multiplied before dividing so
            // integer division loses less: 2340 gives 702.
            bannerImage.getLayoutParams().height = screenHeight * 30 / 100;
            usernameText = findViewById(R.id.username);
            matchLayout = findViewById(R.id.matchInfoContainer);

            placeholderView = findViewById(R.id.placeholderView);

            headerLayout = findViewById(R.id.headerLayout);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only through the Last_Year_Highlights name in routeMenuAction, with the usual
     * static-field hand-off to WebViewActivity.
     */
    public void openLastYearHighlights() {

        if (isNetworkAvailable()) {

            AppUtils.selectedValue = "http://app.example/event2024/about_details/last_year_highlights.php";
            AppUtils.selectedName = "Highlight 2021";

            Intent webVIntent = new Intent(activity, WebViewActivity.class);
            startActivity(webVIntent);
        }else{
            Toast.makeText(activity,AppUtils.noConnectionMessage,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached only through the ReservePlayers name in routeMenuAction. Offline it toasts instead
     * of opening the page.
     */
    public void openReservePlayers (){

        if (isNetworkAvailable()) {

            AppUtils.selectedValue = "http://app.example/event2024/about_details/available_pool_players.php";
            AppUtils.selectedName = "Reserve Players";

            Intent webVIntent = new Intent(activity, WebViewActivity.class);
            startActivity(webVIntent);

        }else{
            Toast.makeText(activity,AppUtils.noConnectionMessage,Toast.LENGTH_SHORT).show();
        }

    }

    public void openCurrentGame(View v) {
    }


}
