/*
 * Gson response model with an int status, a nested dataRes holding its own int status, and an
 * "extra" list.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RemoveAssetRes {
        @SerializedName("status") public int status = 0;
        @SerializedName("data") public dataRes data = new dataRes();
        /**
         * The list elements are typed as AssetTracker.Extra, not as the Extra class declared in
         * this file.
         */
        @SerializedName("extra") public ArrayList<AssetTracker.Extra> extra = new ArrayList<>();

        public static class dataRes {
                @SerializedName("status") public int status = 0;
        }

        public static class Extra {
        }
}
