/*
 * Holds only String constants: the registration URL and the JSON keys used to read the server's
 * replies, grouped by reply code as the inline comments mark.
 */
package com.dranebex.election.util;

/**
 * Keys of the server's JSON replies and the registration endpoint.
 */
public class Constant {

    public static final String GCM_URL = "http://election-server.example/vote/register.php";

    /**
     * This is the reply field that carries the result code; MyVote treats a 1 under this key as an
     * accepted vote.
     */
    public static final String TAG_CODE = "success";
    public static final String TAG_DATA = "data";
    public static final String TAG_VOTED = "VOTED";
    public static final String TAG_VOTED_TO_WHOME = "VOTED_TO";

    // code 1: the live dashboard
    public static final String TAG_DASH_TITLE = "DASH_TITLE";
    public static final String TAG_DASH_ANIMATION = "DASH_ANIMATION";
    /**
     * The constant is named TAG_DASH_LATS, but the key it holds is "DASH_LAST".
     */
    public static final String TAG_DASH_LATS = "DASH_LAST";
    public static final String TAG_DASH_MORE = "DASH_MORE";
    public static final String TAG_DASH_VOTE1 = "DASH_VOTE1";
    public static final String TAG_DASH_VOTE2 = "DASH_VOTE2";
    public static final String TAG_DASH_VOTE3 = "DASH_VOTE3";
    public static final String TAG_DASH_PARTY1 = "DASH_PARTY1";
    public static final String TAG_DASH_PARTY2 = "DASH_PARTY2";
    public static final String TAG_DASH_PARTY3 = "DASH_PARTY3";

    // code 2: the countdown
    public static final String TAG_TITLE = "TITLE";
    public static final String TAG_SUB_TITLE = "SUB_TITLE";
    public static final String TAG_DATE = "DATE";
    public static final String TAG_DAYS = "DAYS";
    public static final String TAG_MESSAGE = "MESSAGE";
}
