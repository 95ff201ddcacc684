/*
 * Carries one team member as twelve strings fixed by a single positional constructor. Only
 * handicap, totalPlayed, playerType and memberName can be read back. Values are stored unchecked,
 * so a null or non-numeric handicap comes back exactly as passed.
 */
package model;

/**
 * A member of a team, in the order the team details screen reads it.
 */
public class Member {

    private String teamName;
    private String handicap;
    private String totalPlayed;
    private String phone;
    private String email;
    private String memberId;
    private String playerType;
    private String colourCode;
    private String memberName;
    private String image;
    private String designation;
    private String status;

    /**
     * All twelve parameters are Strings in this order, so swapped arguments compile silently.
     * handicap and totalPlayed stay text, and any arithmetic on them needs the caller to parse
     * them.
     */
    public Member(String teamName, String handicap, String totalPlayed, String phone, String email, String memberId, String playerType, String colourCode, String memberName, String image, String designation, String status) {
        this.teamName = teamName;
        this.handicap = handicap;
        this.totalPlayed = totalPlayed;
        this.phone = phone;
        this.email = email;
        this.memberId = memberId;
        this.playerType = playerType;
        this.colourCode = colourCode;
        this.memberName = memberName;
        this.image = image;
        this.designation = designation;
        this.status = status;
    }

    public String getHandicap() {
        return handicap;
    }

    public String getTotalPlayed() {
        return totalPlayed;
    }

    public String getPlayerType() {
        return playerType;
    }

    public String getMemberName() {
        return memberName;
    }
}
