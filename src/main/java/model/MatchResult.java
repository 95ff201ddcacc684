/*
 * Records one finished match as sixteen strings, all set by a single positional constructor. With
 * no setters, the values passed at construction are the only ones the object ever reports, and a
 * null argument is stored and read back as null.
 */
package model;

/**
 * A finished match of a team, in the order the team details screen reads it.
 */
public class MatchResult {

    private String id;
    private String teams;
    private String date;
    private String time;
    private String scoreBoard;
    private String winnerName;
    private String results;
    private String imageName;
    private String team1;
    private String team2;
    private String text1;
    private String text2;
    private String group;
    private String resultData;
    private String team1ImageUrl;
    private String team2ImageUrl;

    /**
     * Every parameter is a String, so the compiler cannot catch two swapped arguments. Callers
     * must keep this exact order, for example team1 before team2, text1 before text2, and group as
     * the thirteenth argument between text2 and resultData.
     */
    public MatchResult(String id, String teams, String date, String time, String scoreBoard, String winnerName, String results, String imageName, String team1, String team2, String text1, String text2, String group, String resultData, String team1ImageUrl, String team2ImageUrl) {
        this.id = id;
        this.teams = teams;
        this.date = date;
        this.time = time;
        this.scoreBoard = scoreBoard;
        this.winnerName = winnerName;
        this.results = results;
        this.imageName = imageName;
        this.team1 = team1;
        this.team2 = team2;
        this.text1 = text1;
        this.text2 = text2;
        this.group = group;
        this.resultData = resultData;
        this.team1ImageUrl = team1ImageUrl;
        this.team2ImageUrl = team2ImageUrl;
    }

    /**
     * Each getter returns its constructor argument unchanged, with no trimming or defaulting.
     */
    public String getId() {
        return id;
    }

    public String getTeams() {
        return teams;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getScoreBoard() {
        return scoreBoard;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public String getResults() {
        return results;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getGroup() {
        return group;
    }
}
