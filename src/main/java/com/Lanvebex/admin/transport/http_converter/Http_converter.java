/*
 * Sends form parameters to a URL as one blocking POST and reads back the whole reply as a single
 * string, so it waits for the network before returning; any failure along the way gives the caller
 * null instead of an exception.
 */
package com.Lanvebex.admin.transport.http_converter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Http_converter {

    /**
     * POSTs the params form-encoded to the url and returns the response body, or null when the
     * request fails.
     */
    public String serverData(String requestURL, HashMap<String, String> postDataParams) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                // The ampersand goes only between pairs, so two entries give key1=v1&key2=v2 with
                // no leading or trailing separator; the HashMap's iteration order decides the
                // order of the pairs.
                if (form.length() > 0) {
                    form.append('&');
                }
                // Encoding each key and value keeps an & or = inside a value from splitting its
                // pair; a null value makes encode throw, which ends in the null return.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(form.toString().getBytes("UTF-8"));
            os.close();

            StringBuilder response = new StringBuilder();
            // For an error status code getInputStream throws, so the body of a failed reply is
            // never read and the method returns null.
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops line breaks, so a reply of several lines comes back joined with
                // no separator between them.
                response.append(line);
            }
            br.close();
            return response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
