/*
 * Holds one sponsor as an int id plus fourteen strings, all set once through a positional
 * constructor. Only the sponsor name, thumbnail and website can be read back.
 */
package model;

/**
 * A sponsor of the league.
 */
public class SponsorDetails {

    private int id;
    private String ordering;
    private String sponsor;
    private String image;
    private String thumbnail;
    private String website;
    private String contactNo;
    private String description;
    private String contactName;
    private String contactNumber;
    private String body;
    private String companyProfile;
    private String phone;
    private String profile;
    private String designation;

    /**
     * id is the only int, so a missing id has to arrive as a number such as 0 and cannot be null.
     * ordering is a String, so sorting by it compares text, and "10" comes before "9". The other
     * parameters are Strings whose order the compiler cannot check.
     */
    public SponsorDetails(int id, String ordering, String sponsor, String image, String thumbnail, String website, String contactNo, String description, String contactName, String contactNumber, String body, String companyProfile, String phone, String profile, String designation) {
        this.id = id;
        this.ordering = ordering;
        this.sponsor = sponsor;
        this.image = image;
        this.thumbnail = thumbnail;
        this.website = website;
        this.contactNo = contactNo;
        this.description = description;
        this.contactName = contactName;
        this.contactNumber = contactNumber;
        this.body = body;
        this.companyProfile = companyProfile;
        this.phone = phone;
        this.profile = profile;
        this.designation = designation;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getWebsite() {
        return website;
    }
}
