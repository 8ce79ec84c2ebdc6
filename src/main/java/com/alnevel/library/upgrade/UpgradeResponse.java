/*
 * Holds the JSON reply of an upgrade check as parsed by Gson. The payload sits under the "object"
 * key, and its snake_case fields are mapped to camel-case Java fields. Every value is kept as a
 * String.
 */
package com.alnevel.library.upgrade;

import com.google.gson.annotations.SerializedName;

public class UpgradeResponse {

    /**
     * Gson fills this field from the "object" key. It stays null when that key is absent.
     */
    @SerializedName("object")
    private UpgradeInfo data;

    public UpgradeInfo getData() {
        return data;
    }

    public static class UpgradeInfo {

        @SerializedName("file_url")
        private String fileUrl;

        @SerializedName("version_number")
        private String versionNumber;

        @SerializedName("change_log")
        private String changeLog;

        /**
         * Kept as a String exactly as sent, so callers must interpret the text themselves to
         * decide whether an update is forced.
         */
        @SerializedName("force_update")
        private String forceUpdate;

        public String getFileUrl() {
            return fileUrl;
        }


        public String getVersionNumber() {
            return versionNumber;
        }


        public String getChangeLog() {
            return changeLog;
        }


        public String getForceUpdate() {
            return forceUpdate;
        }
    }
}
