// Stand-in for an R8-renamed class (vg.a_2) that two SDKs' callers share: the payment SDK's assist analytics (easypay),
// whose events go to the log as paytm.PaytmAnalytics does, and the chat's time zone table (TimeslotFragment, TimezoneFragment).
package vg;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class a_2 {
    public static void C(Object source, String event) {
        Log.d("EasypayAnalytics", event);
    }

    /** The device's time zone as a row of the table: "id", "name", "tz_name" and "gmt" ("GMT+05:30"). */
    public static Map<String, String> t() {
        return zone(TimeZone.getDefault());
    }

    /** The time zones whose id, name or offset contains [query] (lower case); all of them for null, ordered by offset. */
    public static ArrayList<Map<String, String>> A(String query) {
        ArrayList<TimeZone> zones = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs()) if (id.contains("/")) zones.add(TimeZone.getTimeZone(id));
        zones.sort((a, b) -> Integer.compare(a.getRawOffset(), b.getRawOffset()));
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        for (TimeZone zone : zones) {
            Map<String, String> row = zone(zone);
            if (query == null || (row.get("id") + " " + row.get("name") + " " + row.get("gmt")).toLowerCase(Locale.ROOT).contains(query)) rows.add(row);
        }
        return rows;
    }

    private static Map<String, String> zone(TimeZone zone) {
        int minutes = Math.abs(zone.getRawOffset()) / 60000;
        Map<String, String> row = new HashMap<>();
        row.put("id", zone.getID());
        row.put("name", zone.getDisplayName(false, TimeZone.LONG, Locale.getDefault()));
        row.put("tz_name", zone.getID());
        row.put("gmt", String.format(Locale.ROOT, "GMT%s%02d:%02d", zone.getRawOffset() < 0 ? "-" : "+", minutes / 60, minutes % 60));
        return row;
    }
}
