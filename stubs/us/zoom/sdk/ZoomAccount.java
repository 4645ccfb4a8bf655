/*
 * Stand-in for the meeting SDK's account service: the accounts that sign-in accepts and their profiles come
 * from a settings file, stubs/meeting-accounts.properties (or the file named by the system property
 * "meeting.accounts"); its header describes the keys.
 */
package us.zoom.sdk;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ZoomAccount {
    private static Properties settings;

    private final String prefix;

    private ZoomAccount(String id) {
        prefix = "account." + id + ".";
    }

    private static synchronized Properties settings() {
        if (settings == null) {
            settings = new Properties();
            String file = System.getProperty("meeting.accounts", "stubs/meeting-accounts.properties");
            try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                settings.load(in);
            } catch (IOException e) {
                Log.e("ZoomAccount", "no accounts read from " + file, e);
            }
        }
        return settings;
    }

    static List<ZoomAccount> all() {
        List<ZoomAccount> list = new ArrayList<>();
        for (String id : settings().getProperty("accounts", "").split(",")) {
            if (id.trim().length() > 0) {
                list.add(new ZoomAccount(id.trim()));
            }
        }
        return list;
    }

    /** The account with this e-mail (any case), or null. */
    static ZoomAccount find(String email) {
        for (ZoomAccount account : all()) {
            if (email != null && email.trim().equalsIgnoreCase(account.getEmail())) {
                return account;
            }
        }
        return null;
    }

    /** The setting account.&lt;id&gt;.key of this account, "" when it is missing. */
    public String get(String key) {
        return settings().getProperty(prefix + key, "").trim();
    }

    public String getEmail() {
        return get("email");
    }

    public String getDisplayName() {
        return get("name");
    }

    public String getAvatarPath() {
        return get("avatar").length() == 0 ? null : get("avatar");
    }

    long getPersonalMeetingNumber() {
        return get("pmi").length() == 0 ? 0 : Long.parseLong(get("pmi"));
    }

    public List<RoomSystemDevice> getRoomDevices() {
        List<RoomSystemDevice> list = new ArrayList<>();
        for (int i = 1; get("room." + i).length() > 0; i++) {
            String[] f = get("room." + i).split("\\|", -1);
            list.add(new RoomSystemDevice(f[0], f[1], f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4])));
        }
        return list;
    }
}
