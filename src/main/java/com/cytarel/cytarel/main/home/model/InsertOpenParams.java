/*
 * Parameters for the insert-open request, with a nested OpenData record that getOpenData turns
 * into one JSON string for HomeModel.
 */
package com.cytarel.cytarel.main.home.model;

import com.cytarel.cytarel.common.BaseParams;
import com.google.gson.Gson;

public class InsertOpenParams extends BaseParams {
    /**
     * This hides BaseParams.fun: the value is read only through an InsertOpenParams reference,
     * which is how HomeModel reads it.
     */
    public String fun = "wx_insertopen";
    public OpenData openData;

    public static class OpenData {
        public String address_doorid;
        public String opendoor_name;
        public String userTel;
        public String userId;
        public String OwnerName;
        /**
         * Defaults to "", so default Gson writes it as an empty string, while unset null fields
         * are left out of the JSON.
         */
        public String opentime = "";
        public String sendtime;
        public String buttontime;
        public String group_name;
        public String address_province;
        public String address_city;
        public String address_area;
        public String address_street;
        public String address_country;
        public String address_name;
        public String address_latitude;
        public String address_longitude;
        public String RealName;
    }

    // Serialized as JSON for the request
    public String getOpenData() {
        // A new Gson per call; if openData is null, Gson yields the text "null".
        return new Gson().toJson(openData);

    }
}
