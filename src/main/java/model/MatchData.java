/*
 * Holds one match as plain strings filled in through setters, with every field starting as "" so
 * that a getter for a field that was never set returns "" rather than null. A setter stores
 * exactly what it is given, so passing null makes the matching getter return null from then on.
 * Setters need no particular order and may run any number of times; the last value written wins.
 */
package model;

/**
 * One match of the live-score header. Fields not set read as "".
 */
public class MatchData {

    /**
     * The defaults live in the field initialisers and not in a constructor, so the implicit
     * no-argument constructor already yields the "" values for all seventeen fields.
     */
    private String id = "";
    private String teams = "";
    private String date = "";
    private String time = "";
    private String scoreBoard = "";
    private String winnerName = "";
    private String results = "";
    private String imageName = "";
    private String team1 = "";
    private String team2 = "";
    private String team1ImageUrl = "";
    private String team2ImageUrl = "";
    private String text1 = "";
    private String text2 = "";
    private String liveScoreText = "";
    private String resultData = "";
    private String matchStatusText = "";

    /**
     * Getters hand back the stored reference directly, so two reads with no set in between return
     * the same string instance.
     */
    public String getId() {
        return id;
    }

    /**
     * No check is made: null, an empty id or an id that another MatchData also holds is stored as
     * given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTeams() {
        return teams;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getScoreBoard() {
        return scoreBoard;
    }

    public void setScoreBoard(String scoreBoard) {
        this.scoreBoard = scoreBoard;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getTeam1ImageUrl() {
        return team1ImageUrl;
    }

    public void setTeam1ImageUrl(String team1ImageUrl) {
        this.team1ImageUrl = team1ImageUrl;
    }

    public String getTeam2ImageUrl() {
        return team2ImageUrl;
    }

    public void setTeam2ImageUrl(String team2ImageUrl) {
        this.team2ImageUrl = team2ImageUrl;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getLiveScoreText() {
        return liveScoreText;
    }

    public void setLiveScoreText(String liveScoreText) {
        this.liveScoreText = liveScoreText;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getMatchStatusText() {
        return matchStatusText;
    }

    public void setMatchStatusText(String matchStatusText) {
        this.matchStatusText = matchStatusText;
    }
}
