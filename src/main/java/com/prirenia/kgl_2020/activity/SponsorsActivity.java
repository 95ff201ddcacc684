/*
 * Shows a grid of sponsors fetched from a server endpoint. setupViews builds the header with a
 * title, a back icon and a refresh icon, and its finally block calls loadSponsors, so a fetch
 * starts even if setup throws. loadSponsors checks connectivity, shows a progress dialog, clears
 * the shared sponsors list and starts a LoadDataTask. The task's callback parses the JSON into
 * SponsorDetails objects and binds a new SponsorAdapter to the grid. The refresh icon calls the
 * same method, so each refresh starts again from an empty list.
 */
package com.prirenia.kgl_2020.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.kgl_2020.R;

import app.util.ActivityHandler;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.LoadDataTask;
import app.util.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.SponsorDetails;
import adapter.SponsorAdapter;

public class SponsorsActivity extends FragmentActivity {
	
	AppPreferences prefs;
	Typeface regularFont, boldFont;
	public int screenWidth, screenHeight;
	private Activity hostActivity;
	GridView sponsorsGrid;
	/**
	 * Raw list of SponsorDetails. It is cleared at the start of every load, filled in onSuccess
	 * and passed to the adapter.
	 */
	ArrayList sponsors = new ArrayList();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsors);
		hostActivity = this;
		setupViews();
	}
	
	public void setupViews() {
		try {
			new ActivityHandler().handleMessage(this, "#135841");

			prefs = new AppPreferences(getApplicationContext());
			screenHeight = Integer.parseInt(prefs.getDeviceHeight());
			screenWidth = Integer.parseInt(prefs.getDeviceWidth());

            sponsorsGrid = (GridView) findViewById(R.id.sponsorsGrid);
			// The GridView shows emptyTxt while it has no adapter or the adapter is empty.
			sponsorsGrid.setEmptyView(findViewById(R.id.emptyTxt));
			
			regularFont = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
			boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");

	        TextView titleTxt = (TextView)findViewById(R.id.title_txt);
			titleTxt.setText("Sponsors & Partners");
			titleTxt.setTypeface(regularFont);	

	        ImageView backButton = (ImageView)findViewById(R.id.back_icon);
	        backButton.setPadding(screenWidth * 3 / 100, 0, 0, 0);
	        backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onBackPressed();
				}
			});
	        
	        ImageView scanIcon = (ImageView)findViewById(R.id.scan_icon);
	        // Right padding mirrors the back icon's left padding: 3% of the stored screen width.
	        scanIcon.setPadding(0, 0, screenWidth * 3 / 100, 0);
	        scanIcon.setImageResource(R.drawable.ic_refresh_white_24dp);
	        scanIcon.setVisibility(View.VISIBLE);
	        scanIcon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					loadSponsors();
				}
			});
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			loadSponsors();
		}
	}
	
	public void loadSponsors() {
		
		if(NetworkUtil.isNetworkAvailable(SponsorsActivity.this)) {
			
			final ProgressDialog progressDialog = new ProgressDialog(SponsorsActivity.this);
			progressDialog.setCancelable(false);
			// Clearing FLAG_DIM_BEHIND leaves the grid behind the dialog undimmed.
			progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			progressDialog.setMessage("Updating...");
			progressDialog.show();

			// A permitAll policy lifts StrictMode checks, including disk and network access, for
			// the thread this runs on.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			
			sponsors.clear();
			
			LoadDataTask task = new LoadDataTask(SponsorsActivity.this, "http://tournament.example/EVENT2024/show_sponsors_details.php");
			task.setCallback(new LoadDataTask.ResultCallback() {

				@Override
				public void onSuccess(String response) {
					try {
						// The stored new version is copied into the old version as soon as any
						// response arrives, before the status or the JSON is checked.
						prefs.setSponsorOldVersion(prefs.getSponsorNewVersion());
						JSONObject object = new JSONObject(response);
						// Only an exact, case-sensitive "YES" counts as success. optString returns
						// "" for a missing key, so equals never sees null. Other statuses show
						// process_msg as a toast.
						if(object.optString("process_sts").equals("YES")) {
							JSONArray array = object.getJSONArray("sponsors_details");
							JSONObject jObject;
							for(int i=0; i<array.length(); i++) {
								// A JSONException from one entry is caught here, so that entry is
								// skipped and the rest are still added.
								try {
									jObject = array.getJSONObject(i);
									int id = Integer.parseInt(jObject.optString("id"));
									String ordering = jObject.optString("ordering");
									String sponsor = jObject.optString("sponsor");
									String image = jObject.optString("image");
									String thumbnail = jObject.optString("thumbnail");
									String website = jObject.optString("website");
									// The fields contact_no, description and company_profile each
									// feed two constructor arguments.
									String contactNo = 	""+jObject.optString("contact_no");
									String description = jObject.optString("description") + "";
									String contactName = jObject.optString("contact_name");
									String contactNumber = jObject.optString("contact_no");
									String body= ""+jObject.optString("description");
									String companyProfile= jObject.optString("company_profile");
									String phone= jObject.optString("phone");
									String profile= jObject.optString("company_profile");
									String designation= jObject.optString("designation");

									SponsorDetails details = new SponsorDetails(id, ordering, sponsor, image, thumbnail, website, contactNo, description, contactName, contactNumber,body,companyProfile,phone,profile,designation);
									sponsors.add(details);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							// A new adapter is built after the loop, so the grid shows every
							// parsed entry at once.
							SponsorAdapter adapter = new SponsorAdapter(SponsorsActivity.this, sponsors);
							sponsorsGrid.setAdapter(adapter);
						}
						else {
							showToast(object.optString("process_msg"));
						}
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					finally {
						// This runs after success, a non-YES status or a parse error. In each case
						// the dialog closes, and an empty list produces the "no sponsors" message.
						progressDialog.dismiss();
						if (sponsors.size() == 0) {
							AppUtils.showMessageDialog(hostActivity, "There is no Sponsors details", true);
						}
					}
				}

				@Override
				public void onFailure(String error) {
					// On failure the dialog closes and no message is shown.
					progressDialog.dismiss();
				}
			});

			task.execute(new String[0]);
		}
		else {
			// When offline, nothing is fetched or cleared and only a toast is shown.
			showToast(AppUtils.noConnectionMessage);
		}
	}
	
	public void showToast(String message) {
		Toast.makeText(SponsorsActivity.this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Back simply finishes the activity, with no other state to save.
	 */
	public void onBackPressed() {
		finish();
	}
	
}
