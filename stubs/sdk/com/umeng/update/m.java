// Stand-in for the Umeng update SDK (com.umeng.update, not served by any registry; the short
// names are the ones the app calls): the description of an update: c_3 version, b
// change log, i size text, j whether a patch, a_5 whether an update exists, d download address.
package com.umeng.update;

import org.json.JSONObject;

public class m {
    public String c_3;
    public String b;
    public String i;
    public boolean j;
    public boolean a_5;
    public String d;

    /** Read from a JSON description ("version", "log", "size", "url"), or left empty for null. */
    public m(JSONObject json) {
        if (json != null) {
            c_3 = json.optString("version", null);
            b = json.optString("log", null);
            i = json.optString("size", null);
            d = json.optString("url", null);
            a_5 = c_3 != null;
        }
    }
}
