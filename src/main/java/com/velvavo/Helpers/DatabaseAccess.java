/*
 * Talks to the highscore server over HTTP: sendRequest fetches a JSON list into a static field
 * that get hands out, and add posts one form-encoded name and score. Each call opens a fresh
 * connection through open, which reads the address property anew, so the address can be changed
 * between calls. Connecting and reading each give up after five seconds.
 */
package com.velvavo.Helpers;

import org.json.simple.JSONValue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Client of the online highscore server. Its address is the system property highscore.server,
 * this machine by default.
 */
public class DatabaseAccess {

    /**
     * Shared by all callers and replaced on each sendRequest; it is null before the first one.
     */
    private static List highscores;

    private static HttpURLConnection open() throws IOException {
        URL server = new URL(System.getProperty("highscore.server", "http://localhost:8080/"));
        HttpURLConnection connection = (HttpURLConnection) server.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection;
    }

    /**
     * Asks the server for the list and keeps it; null is kept when the server can't be reached.
     */
    public static void sendRequest() {
        try {
            HttpURLConnection connection = open();
            // Catching Exception also turns a body that is not JSON, or not a list, into null.
            highscores = (List) JSONValue.parseWithException(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        } catch (Exception e) {
            highscores = null;
        }
    }

    /**
     * The list from the last request: Maps with the String values "Name" and "Score", best first.
     */
    public static List get() {
        return highscores;
    }

    /**
     * Sends one name and score; true once the server has taken them.
     */
    public static boolean add(String name, String score) {
        try {
            HttpURLConnection connection = open();
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(("name=" + URLEncoder.encode(name, "UTF-8") + "&score=" + URLEncoder.encode(score, "UTF-8")).getBytes("UTF-8"));
            out.close();
            // Any status but 200, such as a 400, reports false.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            return false;
        }
    }
}
