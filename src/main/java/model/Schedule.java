/*
 * Holds one upcoming match as eighteen strings, set once through a positional constructor and read
 * back through eight getters. With no setters and no checks, what the caller passes, null
 * included, is what the getters return.
 */
package model;

/**
 * An upcoming match of a team, in the order the team details screen reads it.
 */
public class Schedule {

    private String id;
    private String date;
    private String time;
    private String teams;
    private String imageName;
    private String team1;
    private String team2;
    private String text1;
    private String text2;
    private String group;
    private String buttonStatus;
    private String resultData;
    private String results;
    private String team1Id;
    private String team2Id;
    private String team1ImageLink;
    private String team2ImageLink;
    private String showParticipantLink;

    /**
     * All eighteen parameters are Strings, so the order is the only safeguard. results comes
     * thirteenth, right after resultData, and the two team ids come before the two image links.
     * Swapping any two of them compiles and silently shows the wrong value.
     */
    public Schedule(String id, String date, String time, String teams, String imageName, String team1, String team2, String text1, String text2, String group, String buttonStatus, String resultData, String results, String team1Id, String team2Id, String team1ImageLink, String team2ImageLink, String showParticipantLink) {
        this.id = id;
        this.date = date;
        this.time = time;
        this.teams = teams;
        this.imageName = imageName;
        this.team1 = team1;
        this.team2 = team2;
        this.text1 = text1;
        this.text2 = text2;
        this.group = group;
        this.buttonStatus = buttonStatus;
        this.resultData = resultData;
        this.results = results;
        this.team1Id = team1Id;
        this.team2Id = team2Id;
        this.team1ImageLink = team1ImageLink;
        this.team2ImageLink = team2ImageLink;
        this.showParticipantLink = showParticipantLink;
    }

    /**
     * Date and time are kept as separate unparsed strings, so sorting or comparing schedules by
     * when they happen needs parsing by the caller.
     */
    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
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

    public String getResults() {
        return results;
    }
}
