/*
 * Persists app settings in a private SharedPreferences file: mostly strings, plus one int and one
 * string set. The file is opened once per instance. Each setter stages its key in one shared
 * editor and commits at once, and the matching getter reads the same key with a fixed default.
 * Keys must match exactly between setter and getter, including case, or reads fall back to the
 * default.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AppPreferences
{
	/**
	 * Kept after construction; preferences and editor below are derived from it once.
	 */
	Context context;
	SharedPreferences preferences;
	/**
	 * One editor is reused by every setter; a staged put is persisted by the commit that follows
	 * it, or by commitChanges.
	 */
	SharedPreferences.Editor editor;

	public AppPreferences(Context context) 
	{
		this.context = context;
		// MODE_PRIVATE limits the file to this app, and every instance that opens this same name
		// reads and writes the same stored data.
		preferences = this.context.getSharedPreferences("Belmondo_", Context.MODE_PRIVATE);
		// Created once here rather than per write, so all setters on this instance stage their
		// changes into the same editor.
		editor = preferences.edit(); 
	}
	
	

	public String getResultNewVersion()
	{
		 // Version keys default to "1", so until either is stored the new and old result versions
		 // read equal.
		 return preferences.getString("KEY_SET_RESULT_NEW_VERSION", "1");
	}

	public void setSponsorOldVersion(String value)
	{
		// commit writes to disk before returning, on the calling thread, so each setter blocks
		// briefly.
		editor.putString("KEY_SET_SPONSOR_OLD_VERSION", value);
		editor.commit();
	}

	public String getResultOldVersion()
	{
		 return preferences.getString("KEY_SET_RESULT_OLD_VERSION", "1");
	}

	public void setCompanyName(String value)
	{
		editor.putString("KEY_SET_COMPANY_NAME", value);
		editor.commit();
	}

	public String getScheduleNewVersion()
	{
		 // Like the result pair, both schedule version keys default to "1".
		 return preferences.getString("KEY_SET_SCHEDULE_NEW_VERSION", "1");
	}

	public void setCompanyProfile(String value)
	{
		editor.putString("KEY_SET_COMPANY_PROFILE", value);
		editor.commit();
	}

	public String getScheduleOldVersion()
	{
		 return preferences.getString("KEY_SET_SCHEDULE_OLD_VERSION", "1");
	}

	public void setContactName(String value)
	{
		editor.putString("KEY_SET_CONTACT_NAME", value);
		editor.commit();
	}

	public int getSelectedHoleNo()
	{
		 // Stored as an int, unlike every other scalar key here; reads 0 until setSelectedHoleNo
		 // runs.
		 return preferences.getInt("KEY_SET_SELECTED_HOLE_NO", 0);
	}

	public void setContactNo(String value)
	{
		editor.putString("KEY_SET_CONTACT_NO", value);
		editor.commit();
	}

	public String getSponsorNewVersion()
	{
		 return preferences.getString("KEY_SET_SPONSOR_NEW_VERSION", "1");
	}

	public void setDescription(String value)
	{
		editor.putString("KEY_SET_DESCRIPTION", value);
		editor.commit();
	}

	public String getCompanyProfile()
	{
		 // An empty string is the default for most text keys, so a caller cannot tell an unset key
		 // from one stored as empty.
		 return preferences.getString("KEY_SET_COMPANY_PROFILE", "");
	}

	public void setSponsorDesignation(String value)
	{
		editor.putString("KEY_SET_SPONSOR_DESIGNATION", value);
		editor.commit();
	}

	public String getDescription()
	{
		 return preferences.getString("KEY_SET_DESCRIPTION", "");
	}

	public void setSponsor(String value)
	{
		editor.putString("KEY_SET_SPONSOR", value);
		editor.commit();
	}

	public String getSponsor()
	{
		 return preferences.getString("KEY_SET_SPONSOR", "");
	}

	public void setPhone(String value)
	{
		editor.putString("KEY_SET_PHONE", value);
		editor.commit();
	}

	public String getWebsite()
	{
		 return preferences.getString("KEY_SET_WEBSITE", "");
	}

	public void setWebsite(String value)
	{
		editor.putString("KEY_SET_WEBSITE", value);
		editor.commit();
	}

	public String getTeamId()
	{
		 return preferences.getString("KEY_SET_TEAM_ID", "");
	}

	public void setTeamId(String value)
	{
		editor.putString("KEY_SET_TEAM_ID", value);
		editor.commit();
	}

	public String getTeamImage()
	{
		 return preferences.getString("KEY_SET_TEAM_IMAGE", "");
	}

	public void setTeamImage(String value)
	{
		editor.putString("KEY_SET_TEAM_IMAGE", value);
		editor.commit();
	}

	public String getTeamName()
	{
		 return preferences.getString("KEY_SET_TEAM_NAME", "");
	}

	public void setTeamName(String value)
	{
		editor.putString("KEY_SET_TEAM_NAME", value);
		editor.commit();
	}

	public String getUserSelectMode()
	{
		 // Defaults to the literal "DISABLED" rather than an empty string.
		 return preferences.getString("KEY_SET_USER_SELECT_MODE", "DISABLED");
	}

	public void setUserSelectMode(String value)
	{
		editor.putString("KEY_SET_USER_SELECT_MODE", value);
		editor.commit();
	}

	public String getAppRunFirstTime()
	{
		 // Reads "" until a value has been stored under this key.
		 return preferences.getString("KEY_SET_APP_RUN_FIRST_TIME", "");
	}

	public void setAppRunFirstTime(String value)
	{
		editor.putString("KEY_SET_APP_RUN_FIRST_TIME", value);
		editor.commit();
	}

	public String getResultSendFrom()
	{
		 return preferences.getString("KEY_SET_RESULT_SEND_FROM", "");
	}

	public void setResultSendFrom(String value)
	{
		editor.putString("KEY_SET_RESULT_SEND_FROM", value);
		editor.commit();
	}

	public String getFlag()
	{
		 return preferences.getString("KEY_SET_FLAG", "");
	}

	public void setFlag(String value)
	{
		editor.putString("KEY_SET_FLAG", value);
		editor.commit();
	}

	public String getTotalPlayedByTheTeam()
	{
		 return preferences.getString("KEY_SET_TOTAL_PLAYED_BY_THE_TEAM", "");
	}

	public void setTotalPlayedByTheTeam(String value)
	{
		editor.putString("KEY_SET_TOTAL_PLAYED_BY_THE_TEAM", value);
		editor.commit();
	}

	public String getMemberCount()
	{
		 return preferences.getString("KEY_SET_MEMBER_COUNT", "");
	}

	public void setMemberCount(String value)
	{
		editor.putString("KEY_SET_MEMBER_COUNT", value);
		editor.commit();
	}

	/**
	 * Flushes whatever is staged in the shared editor. Each setter here already commits, so this
	 * only matters for puts staged on the editor by other code in the package.
	 */
	public void commitChanges()
	{
		editor.commit();
	}

	public void setAccessableMsg(String value)
	{
		editor.putString("KEY_SET_ACCESSABLE_MSG", value);
		editor.commit();
	}

	public void setCaptainTeamId(String value)
	{
		editor.putString("KEY_SET_CAPTAIN_TEAM_ID", value);
		editor.commit();
	}

	public void setCaptainTeamName(String value)
	{
		editor.putString("KEY_SET_CAPTAIN_TEAM_NAME", value);
		editor.commit();
	}

	public void setDeviceHeight(String value)
	{
		// Screen dimensions are stored as strings, so callers must parse them back into numbers.
		editor.putString("KEY_SET_DEVICE_HEIGHT", value);
		editor.commit();
	}

	public void setDeviceId(String value)
	{
		// AppUtils.getOrCreateDeviceId writes this key when the stored id is blank.
		editor.putString("KEY_SET_DEVICE_ID", value);
		editor.commit();
	}

	public void setDeviceWidth(String value)
	{
		editor.putString("KEY_SET_DEVICE_WIDTH", value);
		editor.commit();
	}

	public void setFirstvisitLeaderboardPage(String value)
	{
		editor.putString("KEY_SET_FIRSTVISIT_LEADERBOARD_PAGE", value);
		editor.commit();
	}

	public String getCaptainTeamId()
	{
		 return preferences.getString("KEY_SET_CAPTAIN_TEAM_ID", "");
	}

	public void setFirstvisitMemberDetailsPage(String value)
	{
		editor.putString("KEY_SET_FIRSTVISIT_MEMBER_DETAILS_PAGE", value);
		editor.commit();
	}

	public String getCaptainTeamName()
	{
		 return preferences.getString("KEY_SET_CAPTAIN_TEAM_NAME", "");
	}

	public void setFirstvisitTeamPage(String value)
	{
		editor.putString("KEY_SET_FIRSTVISIT_TEAM_PAGE", value);
		editor.commit();
	}

	public String getDeviceHeight()
	{
		 return preferences.getString("KEY_SET_DEVICE_HEIGHT", "");
	}

	public void setGameId(String value)
	{
		editor.putString("KEY_SET_GAME_ID", value);
		editor.commit();
	}

	public String getDeviceId()
	{
		 // Reads "" when unset; AppUtils.getOrCreateDeviceId uses that to decide whether to
		 // generate an id.
		 return preferences.getString("KEY_SET_DEVICE_ID", "");
	}

	public void setIsAdmin(String value)
	{
		// The key is in mixed case, "KEY_SET_isAdmin", and getIsAdmin must read the identical
		// string.
		editor.putString("KEY_SET_isAdmin", value);
		editor.commit();
	}

	public String getDeviceWidth()
	{
		 return preferences.getString("KEY_SET_DEVICE_WIDTH", "");
	}

	public void setLeaderBoardNewVersion(String value)
	{
		editor.putString("KEY_SET_LEADER_BOARD_NEW_VERSION", value);
		editor.commit();
	}

	public String getFirstvisitLeaderboardPage()
	{
		 // First-visit keys default to the string "true" and read "true" until some other value is
		 // stored.
		 return preferences.getString("KEY_SET_FIRSTVISIT_LEADERBOARD_PAGE", "true");
	}

	public void setLeaderBoardOldVersion(String value)
	{
		editor.putString("KEY_SET_LEADER_BOARD_OLD_VERSION", value);
		editor.commit();
	}

	public String getFirstvisitMemberDetailsPage()
	{
		 return preferences.getString("KEY_SET_FIRSTVISIT_MEMBER_DETAILS_PAGE", "true");
	}

	public void setValueLeaderboard(String value)
	{
		editor.putString("KEY_SET_VALUE_LEADERBOARD", value);
		editor.commit();
	}

	public String getFirstvisitTeamPage()
	{
		 return preferences.getString("KEY_SET_FIRSTVISIT_TEAM_PAGE", "true");
	}

	public void setLoginFlag(String value)
	{
		editor.putString("KEY_SET_LOGIN_FLAG", value);
		editor.commit();
	}

	public String getGameId()
	{
		 return preferences.getString("KEY_SET_GAME_ID", "");
	}

	public void setLoginFlagPlayer(String value)
	{
		editor.putString("KEY_SET_LOGIN_FLAG_PLAYER", value);
		editor.commit();
	}

	public String getIsAdmin()
	{
		 // Defaults to "N" when no admin flag has been stored.
		 return preferences.getString("KEY_SET_isAdmin", "N") ;
	}

	public void setMatchId(String value)
	{
		editor.putString("KEY_SET_MATCH_ID", value);
		editor.commit();
	}

	public String getLeaderBoardNewVersion()
	{
		 // Leader board versions default to "1", like the result and schedule versions.
		 return preferences.getString("KEY_SET_LEADER_BOARD_NEW_VERSION", "1");
	}

	public void setValueMember(String value)
	{
		editor.putString("KEY_SET_VALUE_MEMBER", value);
		editor.commit();
	}

	public String getLeaderBoardOldVersion()
	{
		 return preferences.getString("KEY_SET_LEADER_BOARD_OLD_VERSION", "1");
	}

	public void setOtp(String value)
	{
		editor.putString("KEY_SET_OTP", value);
		editor.commit();
	}

	public String getValueLeaderboard()
	{
		 // The default is the four-letter string "null", not a Java null, so a null check never
		 // detects an unset key here.
		 return preferences.getString("KEY_SET_VALUE_LEADERBOARD", "null");
	}

	/**
	 * Lives only in this instance and starts empty, so stored phone numbers are not loaded into
	 * it.
	 */
	Set phonenoSet = new HashSet();
	public void setPhonenoList(ArrayList value)
	{
		// Adds to the set rather than replacing it, and duplicates collapse. For example, [a, b]
		// then [b, c] on one instance stores {a, b, c}, while a fresh instance given [c] stores
		// just {c} and drops the earlier stored entries.
		phonenoSet.addAll(value);
		editor.putStringSet("KEY_SET_PHONENO_LIST", phonenoSet);
		editor.commit();
	}

	public String getLoginFlag()
	{
		 return preferences.getString("KEY_SET_LOGIN_FLAG", "");
	}

	public void setPlayerMemberId(String value)
	{
		editor.putString("KEY_SET_PLAYER_MEMBER_ID", value);
		editor.commit();
	}

	public String getLoginFlagPlayer()
	{
		 return preferences.getString("KEY_SET_LOGIN_FLAG_PLAYER", "");
	}

	public void setPlayerMemberName(String value)
	{
		editor.putString("KEY_SET_PLAYER_MEMBER_NAME", value);
		editor.commit();
	}

	public String getMatchId()
	{
		 return preferences.getString("KEY_SET_MATCH_ID", "");
	}

	public void setPlayerOtp(String value)
	{
		editor.putString("KEY_SET_PLAYER_OTP", value);
		editor.commit();
	}

	public String getValueMember()
	{
		 // Uses the same "null" string default as getValueLeaderboard.
		 return preferences.getString("KEY_SET_VALUE_MEMBER", "null");
	}

	public void setPlayerPhoneno(String value)
	{
		editor.putString("KEY_SET_PLAYER_PHONENO", value);
		editor.commit();
	}

	public String getOtp()
	{
		 return preferences.getString("KEY_SET_OTP", "");
	}

	public void setPlayerTeamId(String value)
	{
		editor.putString("KEY_SET_PLAYER_TEAM_ID", value);
		editor.commit();
	}

	public Set getPhonenoList()
	{
		 // Returns Java null, not an empty set, when the key was never written.
		 return preferences.getStringSet("KEY_SET_PHONENO_LIST" , null);
	}

	public void setPlayerTeamImage(String value)
	{
		editor.putString("KEY_SET_PLAYER_TEAM_IMAGE", value);
		editor.commit();
	}

	public String getPlayerMemberId()
	{
		 return preferences.getString("KEY_SET_PLAYER_MEMBER_ID", "");
	}

	public void setPlayerTeamName(String value)
	{
		editor.putString("KEY_SET_PLAYER_TEAM_NAME", value);
		editor.commit();
	}

	public String getPlayerMemberName()
	{
		 return preferences.getString("KEY_SET_PLAYER_MEMBER_NAME", "");
	}

	public void setRegistrationId(String value)
	{
		editor.putString("KEY_SET_REGISTRATION_ID", value);
		editor.commit();
	}

	public String getPlayerOtp()
	{
		 return preferences.getString("KEY_SET_PLAYER_OTP", "");
	}

	public void setResultNewVersion(String value)
	{
		editor.putString("KEY_SET_RESULT_NEW_VERSION", value);
		editor.commit();
	}

	public String getPlayerPhoneno()
	{
		 return preferences.getString("KEY_SET_PLAYER_PHONENO", "");
	}

	public void setResultOldVersion(String value)
	{
		editor.putString("KEY_SET_RESULT_OLD_VERSION", value);
		editor.commit();
	}

	public String getPlayerTeamId()
	{
		 return preferences.getString("KEY_SET_PLAYER_TEAM_ID", "");
	}

	public void setScheduleOldVersion(String value)
	{
		editor.putString("KEY_SET_SCHEDULE_OLD_VERSION", value);
		editor.commit();
	}

	public String getPlayerTeamName()
	{
		 return preferences.getString("KEY_SET_PLAYER_TEAM_NAME", "");
	}

	public void setValueSchedule(String value)
	{
		editor.putString("KEY_SET_VALUE_SCHEDULE", value);
		editor.commit();
	}

	public String getRegistrationId()
	{
		 // Falls back to "dummy" until a registration id is stored.
		 return preferences.getString("KEY_SET_REGISTRATION_ID", "dummy");
	}

	public void setSelectedHoleNo(int value)
	{
		// putInt pairs with getInt in getSelectedHoleNo; reading this key with getString would
		// throw ClassCastException.
		editor.putInt("KEY_SET_SELECTED_HOLE_NO", value);
		editor.commit();
	}

}
