/*
 * Shows teams and their participants as tabs over a ViewPager, fetched from a server endpoint.
 * initViews sets up the header, the search entry point and a one-time rating prompt, then calls
 * loadTeams if the network is available. The callback walks the keys of the team object and fills
 * two parallel lists, one of names and one of participant arrays; createFragments turns these into
 * one TeamFragment per team. On a first visit, onCreate then runs a two-step showcase over the
 * search icon and the tab strip. That step needs initViews to have assigned searchIcon, tabLayout
 * and prefs first.
 */
package com.prirenia.kgl_2020.activity;

import fragment.TeamFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.prirenia.kgl_2020.R;

import app.util.ActivityHandler;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.LoadDataTask;
import app.util.NetworkUtil;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import db.ResultStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import adapter.TeamPagerAdapter;

public class TeamActivityNew extends AppCompatActivity {

	AppPreferences prefs;
	Typeface regularFont, boldFont;
	public int screenWidth, screenHeight;
	private Activity hostActivity;
	JSONArray currentTeamArray;
	int teamCount = 0;
	/**
	 * Index i of teamNames is the tab title for the fragment built from index i of teamArrays, so
	 * the two lists must be filled and cleared together.
	 */
	ArrayList teamNames = new ArrayList();
	ArrayList teamArrays = new ArrayList();
	TeamPagerAdapter pagerAdapter;
    private ResultStore database;

    ImageView searchIcon;
    TabLayout tabLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager_layout1);
		hostActivity = this;
		initViews();
        // The flag is stored as a string and compared case-insensitively. It is set to "false"
        // right after the sequence starts, so the showcase runs only once.
        if(prefs.getFirstvisitTeamPage().equalsIgnoreCase("true")){
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(500);
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this);
            sequence.setConfig(config);
            sequence.addSequenceItem(searchIcon, "Search for players", "GOT IT");
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(tabLayout).setDismissText("GOT IT").withRectangleShape().setContentText("List of all teams and players").build());
            sequence.start();
            prefs.setFirstvisitTeamPage("false");
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Clearing the bundle after super discards the view and fragment state that super just
		// wrote. A recreated activity therefore builds its tabs from a new load in initViews
		// instead of restoring old fragments.
		outState.clear();
	}

	public void initViews() {
		new ActivityHandler().handleMessage(this, "#135841");
        database = new ResultStore(TeamActivityNew.this);
		prefs = new AppPreferences(getApplicationContext());
		// Integer.parseInt throws NumberFormatException if a stored dimension is not a plain
		// integer.
		screenHeight = Integer.parseInt(prefs.getDeviceHeight());
		screenWidth = Integer.parseInt(prefs.getDeviceWidth());

		regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
		boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");

		TextView titleTxt = (TextView)findViewById(R.id.title_txt);
		titleTxt.setText("Owners and Teams");
		titleTxt.setTypeface(regularFont);

		ImageView backButton = (ImageView)findViewById(R.id.back_icon);
		backButton.setPadding(screenWidth * 3 / 100, 0, 0, 0);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		searchIcon = (ImageView)findViewById(R.id.search_icon);
		searchIcon.setVisibility(View.VISIBLE);

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        CardView search_grid = (CardView) findViewById(R.id.search_grid);
        search_grid.setVisibility(View.VISIBLE);
        RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);

        EditText searchTxt = (EditText)findViewById(R.id.search_txt);

        // Tapping the search field opens SearchMemberActivity instead of searching in place.
        searchTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(TeamActivityNew.this, SearchMemberActivity.class);
                startActivity(intent);

            }
        });

        // An empty string means the value was never set. It is set to "YES" as soon as the dialog
        // is shown, whichever button the user picks.
        if(prefs.getAppRunFirstTime().equals("")){
            showRateDialog();
            prefs.setAppRunFirstTime("YES");
        }

		// When offline, a message dialog is shown and nothing is loaded or retried.
		if(NetworkUtil.isNetworkAvailable(TeamActivityNew.this)) {
			loadTeams();
		}
		else {
			AppUtils.showMessageDialog(hostActivity, AppUtils.noConnectionMessage, true);
		}

	}

	public void loadTeams() {
		final ProgressDialog progressDialog = new ProgressDialog(TeamActivityNew.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.setMessage("Updating...");
		progressDialog.show();

		// Both lists are cleared together so that their indexes stay aligned.
		teamNames.clear();
		teamArrays.clear();

		LoadDataTask task = new LoadDataTask(TeamActivityNew.this, "http://tournament.example/EVENT2024/show_team_and_participants_details.php");
		task.setCallback(new LoadDataTask.ResultCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject mainObject = new JSONObject(response);

					// The success check is case-insensitive, so "yes", "YES" and "Yes" all pass.
					if(mainObject.optString("process_sts").equalsIgnoreCase("yes")) {
						/** team_and_participants_details */
						JSONObject teamsObject = mainObject.getJSONObject("team_and_participants_details");
						for (Iterator iterator = teamsObject.keys(); iterator.hasNext();) {
                            teamCount++;
							String teamName = (String) iterator.next();
							teamNames.add(teamName);
							// If a team's value is not an array, getJSONArray throws. That skips
							// the remaining teams and the pager setup, though the finally block
							// still closes the dialog.
							currentTeamArray = teamsObject.getJSONArray(teamName);
							teamArrays.add(currentTeamArray);
						}

						// The fragments are built in the same order as teamNames, so each tab
						// title matches its page.
						List fragments = createFragments(teamArrays);
						pagerAdapter = new TeamPagerAdapter(getSupportFragmentManager(), fragments, teamNames);
						ViewPager pager = (ViewPager) findViewById(R.id.nav_host_fragment);
						pager.setAdapter(pagerAdapter);
						tabLayout.setupWithViewPager(pager);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				finally {
					progressDialog.dismiss();
					// teamNames is also empty after a non-yes status or a parse error before the
					// first team, so those cases show this message too.
					if (teamNames.size() == 0) {
						AppUtils.showMessageDialog(hostActivity, "There is no teams and players", true);
					}
				}
			}

			@Override
			public void onFailure(String error) {
				progressDialog.dismiss();
			}
		});

		task.execute(new String[0]);
	}

	/**
	 * Builds one TeamFragment per participant array and labels each by position; for example, the
	 * third array gets "Fragment 2".
	 */
	private List createFragments(ArrayList teamArray) {
		List fragments = new ArrayList();
		for(int i = 0; i < teamArray.size(); i++) {
			TeamFragment fragment = TeamFragment.newInstance("Fragment "	+ i,(JSONArray) teamArray.get(i));
			fragments.add(fragment);
		}
		return fragments;
	}

	/**
	 * Back finishes the activity directly.
	 */
	public void onBackPressed() {
		finish();
	}

    public void showRateDialog()
    {
        // The dialog is made non-cancelable below, so it closes only through one of its two
        // buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("We would love to know what you think about the app. Do you want to rate and review us in Google Play store?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                try {
                    // Opens the store listing for this app's package name. The exception is caught
                    // so that a device with no app able to open the link does not crash.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }
}
