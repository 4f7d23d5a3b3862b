/*
 * Gson target for the crossing-list reply, where crossing_list and top_speed both decode into
 * lists of CrossingList. The constructor is package-private, so outside code gets instances only
 * through deserialization.
 */
package jp.obtenor.app.megtro.Parameter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 交わした情報 取得時に受信するデータ構造
 */
public class ResponseCrossingList {
    @SerializedName("crossing_list")
    public ArrayList<CrossingList> mCrossingList;
    @SerializedName("top_speed")
    public ArrayList<CrossingList> mTopSpeed;

    ResponseCrossingList(ArrayList<CrossingList> crossingList, ArrayList<CrossingList> topSpeed) {
        mCrossingList = crossingList;
        mTopSpeed = topSpeed;
    }
}
