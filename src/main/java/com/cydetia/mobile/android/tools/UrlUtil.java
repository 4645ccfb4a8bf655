/*
 * Tells whether a URL's host equals, or is a subdomain of, any domain in a list. A string that is
 * not a valid URL gives false.
 */
package com.cydetia.mobile.android.tools;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

public class UrlUtil {

    public static boolean hasSimilarHost(List<String> urlStrList, String urlStr) {

        boolean result = false;

        try {
            URL url = new URL(urlStr);

            String host = url.getHost();

            for (int i = 0; i < urlStrList.size(); i++) {
                String domain = urlStrList.get(i);

                if (host != null && matchesDomain(host, domain)) {
                    result = true;
                    break;
                }
            }


        } catch (MalformedURLException e) {
            //根本就不是个url
        }

        return result;
    }

    /**
     * The match ignores case and one leading dot. Host "a.example.com" matches ".Example.com", but
     * "badexample.com" does not, because a dot must come before the domain.
     */
    private static boolean matchesDomain(String host, String domain) {
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.length() == 0) {
            return false;
        }
        return h.equals(d) || h.endsWith("." + d);
    }

}
