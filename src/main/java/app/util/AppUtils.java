/*
 * Static helpers used across activities: month abbreviations, a device id kept in AppPreferences,
 * keyboard and connectivity checks, phone-number validation, one-decimal formatting and alert
 * dialogs. Several helpers catch exceptions and print the stack trace instead of throwing. Static
 * fields at the end hold process-wide values shared by every caller.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class AppUtils 
{
	public static boolean isDebugMode=false;

	/**
	 * Maps 1 to 12 onto three-letter uppercase names; any other number, such as 0 or 13, yields an
	 * empty string.
	 */
	public static String getMonthAbbreviation(int monthNumber)
	{
		String abbreviation = "";

		switch (monthNumber)
		{
			case 1 : abbreviation = "JAN"; break;
			case 2 : abbreviation = "FEB"; break;
			case 3 : abbreviation = "MAR"; break;
			case 4 : abbreviation = "APR"; break;
			case 5 : abbreviation = "MAY"; break;
			case 6 : abbreviation = "JUN"; break;
			case 7 : abbreviation = "JUL"; break;
			case 8 : abbreviation = "AUG"; break;
			case 9 : abbreviation = "SEP"; break;
			case 10 : abbreviation = "OCT"; break;
			case 11 : abbreviation = "NOV"; break;
			case 12 : abbreviation = "DEC"; break;
		}

		return abbreviation;
	}

	public static String getOrCreateDeviceId(Activity activity)
	{
		AppPreferences pref = new AppPreferences(activity);

		try 
		{
			// getDeviceId defaults to "", so a missing or blank id matches the empty pattern and
			// triggers generation.
			if(pref.getDeviceId().trim().matches(""))
			{
				// The id is the current local time down to milliseconds; the seven S letters
				// zero-pad the millisecond count, so 45 ms becomes 0000045.
				String deviceId = new SimpleDateFormat("yyyyMMddHHmmssSSSSSSS", Locale.getDefault()).format(new Date());
				pref.setDeviceId(deviceId);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		// Reads back from preferences, so it returns the stored id, which stays empty if
		// generation threw.
		return pref.getDeviceId();
	}

	public static void hideKeyboard(Activity activity)
	{
		// With no focused view there is no window token to pass, so nothing is hidden.
		View view = activity.getCurrentFocus();

		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(view != null)
		{
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static boolean isNetworkAvailable(Activity activity)
	{
		ConnectivityManager connectivityManager
				= (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable.
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}

	/**
	 * Same check as the Activity overload, for callers that hold only a Context.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivityManager
				= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}
	
	public static boolean isValidPhoneNumber(String number)
	{
		// number must be non-null; a string made only of letters is rejected before the digit
		// check.
		if(Pattern.matches("[a-zA-Z]+", number))
	    {
	       return false;
	    }
	    
		// Requires exactly ten digits with the first from 6 to 9: "9876543210" passes, while
		// "5876543210" and "987654321" fail.
		if(number.matches("[6-9][0-9]{9}")) 
	    	return true;
	    else
			return false;
	}
	
	public static void toggleKeyboard(Activity activity)
	{
		try
		{
			InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// SHOW_FORCED toggles the soft keyboard, showing it if hidden and hiding it if shown.
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); 
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public static String formatOneDecimal(String input)
	{
		String result = "";

		// Rounds half up to one decimal with String.format in the default locale, e.g. "3.46"
		// gives "3.5"; the decimal separator follows that locale.
		try
		{
			//1 decimal digit roundoff
			String oneDigitRoundOff = String.format("%.1f", Double.parseDouble(input));
			AppUtils.logValue("oneDigitRoundOff", oneDigitRoundOff);
			result = oneDigitRoundOff;
		} 
		catch (Exception e)
		{
			// Non-numeric input, e.g. "abc", is returned unchanged.
			result = input;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The body is empty, so calls to this method have no effect.
	 */
	public static void logValue(String key, String value)
	{
	}

	public static void showCallDialog(final Activity activity, final String value) 
	{
		try
		{
			// Values shorter than ten characters show no dialog at all.
			if(value.length() >= 10) 
			{   
				final String phone = value; 
				AlertDialog.Builder a_lert = new AlertDialog.Builder(activity);
				a_lert.setTitle("Alert");
				a_lert.setMessage("Do you want to call? "+value);
				a_lert.setNegativeButton("No", new DialogInterface.OnClickListener() 
				{					
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();					
					}
				});
				a_lert.setPositiveButton("Call", new DialogInterface.OnClickListener() 
				{					
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
						Uri number = Uri.parse("tel:"+phone);
						// ACTION_VIEW on a tel: URI hands the number to a dialer rather than
						// placing the call directly.
						Intent callIntent = new Intent(Intent.ACTION_VIEW, number);
						activity.startActivity(callIntent);	
					}
				});
				Dialog alert = a_lert.create();
				alert.setCancelable(true);
				alert.show();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public static void showMessageDialog(final Activity activity, String text, final boolean closeActivity) {  
		try
		{
			AlertDialog.Builder a_lert = new AlertDialog.Builder(activity);
			  a_lert.setTitle("Alert");
			  a_lert.setMessage(text);
			  a_lert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						dialog.dismiss();
						if(closeActivity) {
							activity.finish();
						}
					}
				}); 
				
			  Dialog alert = a_lert.create();
			  // When closeActivity is set, the dialog cannot be cancelled by back or an outside
			  // touch, so Ok, which finishes the activity, is the only way out.
			  alert.setCancelable(!closeActivity);
	  		  alert.show();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Static and mutable, so one copy is shared by every caller for the life of the process.
	 */
	public static ArrayList pendingItems = new ArrayList();
	public static ArrayList itemsList = new ArrayList();
	public static ArrayList cachedItems = new ArrayList();
	public static ArrayList cachedLabels = new ArrayList();
	
	public static boolean isLoading = false;
	
	public static String primaryColor = "#1d4094";
	public static String selectedValue = "";
	public static String selectedName = "";
	public static String selectedId = "";
	
	public static String noConnectionMessage = "Cannot connect to the server - please check your Internet connection.";
	
}
