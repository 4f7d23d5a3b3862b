/*
 * Holds one side of a crossing record: the train a user was on (train number, railway, direction
 * and terminal station) plus that user's profile fields. Gson maps each field to the JSON key in
 * its SerializedName annotation, so those keys, not the field names, must match the payload.
 */
package jp.obtenor.app.megtro.Parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 交わした情報
 */
public class CrossingInformation {
    @SerializedName("odpt:trainNumber")
    public String mTrainNumber;
    @SerializedName("odpt:railway")
    public String mRailway;
    @SerializedName("odpt:railDirection")
    public String mRailDirection;
    @SerializedName("odpt:terminalStation")
    public String mTerminalStation;

    // ユーザー情報
    @SerializedName("birthday")
    public String mBirthday;
    /**
     * Gender and the Twitter open flag are plain ints, so a missing key leaves them at 0 rather
     * than null.
     */
    @SerializedName("gender")
    public int mGender;
    @SerializedName("twitter_id")
    public String mTwitterID;
    @SerializedName("twitter_open_flg")
    public int mIsOpenTwitterID;
    @SerializedName("twitter_img_url")
    public String mTwitterImageUrl;

    /**
     * Constructor
     */
    public CrossingInformation(String trainNumber, String railway, String railDirection, String terminalStation,
        String birthday, int gender, String twitterID, int isOpenTwitter, String twitterImageUrl) {
        mTrainNumber = trainNumber;
        mRailway = railway;
        mRailDirection = railDirection;
        mTerminalStation = terminalStation;
        mBirthday = birthday;
        mGender = gender;
        mTwitterID = twitterID;
        mIsOpenTwitterID = isOpenTwitter;
        mTwitterImageUrl = twitterImageUrl;
    }

}
