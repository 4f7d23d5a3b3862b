/*
 * Pairs the current user's crossing record with the other user's, under the JSON keys crossing and
 * crossing_user, together with an int speed and a date kept as a string.
 */
package jp.obtenor.app.megtro.Parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 交わした情報のデータ構造
 */
public class CrossingList {
    @SerializedName("crossing")
    public CrossingInformation mMyInfo;
    @SerializedName("crossing_user")
    public CrossingInformation mOtherInfo;
    @SerializedName("speed")
    public int mSpeed;
    @SerializedName("date")
    public String mDate;

    public CrossingList(CrossingInformation myInfo, CrossingInformation otherInfo, int speed, String date){
        mMyInfo = myInfo;
        mOtherInfo = otherInfo;
        mSpeed = speed;
        mDate = date;
    }

}
