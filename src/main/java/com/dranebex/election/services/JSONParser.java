/*
 * Performs the request on the calling thread and blocks it, so it belongs off the main thread, as
 * in MyVote's doInBackground. The pairs become one URL-encoded string, sent either as the POST
 * body or as the GET query, and the whole reply is read into memory before parsing.
 */
package com.dranebex.election.services;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends the name-value pairs as a GET query or a POST form and reads the reply as a JSON object.
 * Returns null when the request or the parsing fails.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair pair : params) {
                // '&' goes only between pairs, so two pairs give "DEV_ID=device1&CANDIDATE_ID=8".
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
            }
            HttpURLConnection conn;
            // Only the exact string "POST" posts; any other method, lowercase "post" included,
            // sends a GET.
            if (method.equals("POST")) {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            } else {
                conn = (HttpURLConnection) new URL(query.length() == 0 ? url : url + "?" + query).openConnection();
            }
            // HttpURLConnection throws here for an HTTP error status, so the catch returns null,
            // just as it does for a network or JSON failure.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            // The body must be a single JSON object; a top-level array fails to parse and also
            // yields null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            System.out.println("JSON Parser " + e.toString());
            return null;
        }
    }
}
