/*
 * Response wrapper for a version check. JsonBean supplies the shared fields, and data is a
 * VersionInfo. VersionInfo holds a download address, an update flag and a nested LastVersionInfo
 * with the latest release's descriptive strings. Both nested types are non-static inner classes,
 * so a LastVersionInfo can only exist inside a VersionInfo, which in turn lives inside a
 * VersionResultBean. Every value is kept as a String, and nothing in these classes parses or
 * compares versions.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;

public class VersionResultBean extends JsonBean  {

    private VersionInfo data;

    public VersionInfo getData() {
        return data;
    }

    public void setData(VersionInfo data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so building one requires an enclosing VersionResultBean instance.
     */
    public class VersionInfo {
        private String appDownLoadURL;
        /**
         * The update flag is a String, not a boolean, so callers must compare its text themselves.
         * Null means the value was never set.
         */
        private String needUpdate;
        /**
         * The field name starts with a capital and differs from its type name. The getter and
         * setter expose it as LatestVersionInfo.
         */
        private LastVersionInfo LatestVersionInfo;

        public String getAppDownLoadURL() {
            return appDownLoadURL;
        }

        public void setAppDownLoadURL(String appDownLoadURL) {
            this.appDownLoadURL = appDownLoadURL;
        }

        public String getNeedUpdate() {
            return needUpdate;
        }

        public void setNeedUpdate(String needUpdate) {
            this.needUpdate = needUpdate;
        }

        public LastVersionInfo getLatestVersionInfo() {
            return LatestVersionInfo;
        }

        /**
         * The parameter name differs from the field only by case, so the assignment without this
         * still targets the field.
         */
        public void setLatestVersionInfo(LastVersionInfo latestVersionInfo) {
            LatestVersionInfo = latestVersionInfo;
        }

        /**
         * An inner class of VersionInfo, so each instance is tied to an enclosing VersionInfo.
         */
        public class LastVersionInfo {
            /**
             * This has the same name as the outer VersionInfo field, but it is a separate value.
             * The two download addresses may differ, and neither is copied from the other.
             */
            private String appDownLoadURL;
            /**
             * Each of versiontype and updatelabel has a matching ...Name string field. The two
             * members of each pair are stored independently.
             */
            private String versiontype;
            private String versiontypeName;
            private String updatelabel;
            private String updatelabelName;
            private String name;
            private String version;
            private String information;

            public String getAppDownLoadURL() {
                return appDownLoadURL;
            }

            public void setAppDownLoadURL(String appDownLoadURL) {
                this.appDownLoadURL = appDownLoadURL;
            }

            public String getVersiontype() {
                return versiontype;
            }

            public void setVersiontype(String versiontype) {
                this.versiontype = versiontype;
            }

            public String getVersiontypeName() {
                return versiontypeName;
            }

            public void setVersiontypeName(String versiontypeName) {
                this.versiontypeName = versiontypeName;
            }

            public String getUpdatelabel() {
                return updatelabel;
            }

            public void setUpdatelabel(String updatelabel) {
                this.updatelabel = updatelabel;
            }

            public String getUpdatelabelName() {
                return updatelabelName;
            }

            public void setUpdatelabelName(String updatelabelName) {
                this.updatelabelName = updatelabelName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * The version is returned as raw text, so any ordering against another version has to
             * be done by the caller.
             */
            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getInformation() {
                return information;
            }

            public void setInformation(String information) {
                this.information = information;
            }
        }
    }
}
