/*
 * Holds data only and has no logic. Every field is a String, vote counts and percentages included,
 * and each setter stores its argument unchanged, so any parsing or formatting falls to the code
 * that fills or reads the object. Nothing checks which fields were set, so an unset field reads
 * back as null.
 */
package com.dranebex.election.pojo;

/**
 * One results row: an area with its leading three candidates, or one candidate of an area.
 */
public class ResultPojo {

    /**
     * Fields for the row as a whole, not tied to any rank.
     */
    private String id, areaTitle, partyName, partyUrl;
    /**
     * The first-ranked candidate: name, vote count, percentage, picture URL and party URL, each
     * kept as given.
     */
    private String name1st, vote1st, presentage1st, picUrl1st, partyUrl1st;
    /**
     * The second-ranked candidate, with the same five fields as the first.
     */
    private String name2nd, vote2nd, presentage2nd, picUrl2nd, partyUrl2nd;
    /**
     * The third-ranked candidate, with the same five fields; a row has no room for a fourth.
     */
    private String name3rd, vote3rd, presentage3rd, picUrl3rd, partyUrl3rd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public void setAreaTitle(String areaTitle) {
        this.areaTitle = areaTitle;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getName1st() {
        return name1st;
    }

    public void setName1st(String name1st) {
        this.name1st = name1st;
    }

    public String getVote1st() {
        return vote1st;
    }

    public void setVote1st(String vote1st) {
        this.vote1st = vote1st;
    }

    public String getPresentage1st() {
        return presentage1st;
    }

    /**
     * Stored as text with no range check, so "50.00" or even a value above 100 is kept as it is.
     */
    public void setPresentage1st(String presentage1st) {
        this.presentage1st = presentage1st;
    }

    public String getPicUrl1st() {
        return picUrl1st;
    }

    public void setPicUrl1st(String picUrl1st) {
        this.picUrl1st = picUrl1st;
    }

    public String getPartyUrl1st() {
        return partyUrl1st;
    }

    public void setPartyUrl1st(String partyUrl1st) {
        this.partyUrl1st = partyUrl1st;
    }

    public String getName2nd() {
        return name2nd;
    }

    public void setName2nd(String name2nd) {
        this.name2nd = name2nd;
    }

    public String getVote2nd() {
        return vote2nd;
    }

    public void setVote2nd(String vote2nd) {
        this.vote2nd = vote2nd;
    }

    public String getPresentage2nd() {
        return presentage2nd;
    }

    public void setPresentage2nd(String presentage2nd) {
        this.presentage2nd = presentage2nd;
    }

    public String getPicUrl2nd() {
        return picUrl2nd;
    }

    public void setPicUrl2nd(String picUrl2nd) {
        this.picUrl2nd = picUrl2nd;
    }

    public String getPartyUrl2nd() {
        return partyUrl2nd;
    }

    public void setPartyUrl2nd(String partyUrl2nd) {
        this.partyUrl2nd = partyUrl2nd;
    }

    public String getName3rd() {
        return name3rd;
    }

    public void setName3rd(String name3rd) {
        this.name3rd = name3rd;
    }

    public String getVote3rd() {
        return vote3rd;
    }

    public void setVote3rd(String vote3rd) {
        this.vote3rd = vote3rd;
    }

    public String getPresentage3rd() {
        return presentage3rd;
    }

    public void setPresentage3rd(String presentage3rd) {
        this.presentage3rd = presentage3rd;
    }

    public String getPicUrl3rd() {
        return picUrl3rd;
    }

    public void setPicUrl3rd(String picUrl3rd) {
        this.picUrl3rd = picUrl3rd;
    }

    public String getPartyUrl3rd() {
        return partyUrl3rd;
    }

    public void setPartyUrl3rd(String partyUrl3rd) {
        this.partyUrl3rd = partyUrl3rd;
    }

    public void setPartyUrl(String partyUrl) {
        this.partyUrl = partyUrl;
    }
}
