/*
 * Opens HTTPS response streams from a recipe service for the category list, a single category, a
 * single recipe or a set of favourite ids. Every URL ends with a token that the native function
 * returns for the stored key. Each open method follows the same steps: build the URL,
 * percent-decode it, open the connection, set a read timeout and headers that ask for gzip, and
 * wrap the body in a GZIPInputStream when the server reports gzip. The caller gets a stream to
 * read and close. On any exception the method prints the stack trace and returns null rather than
 * throwing.
 */
package gartaro.DataGrabNProcess;

import android.net.Uri;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public class DataGrabbers {
    private static String categoriesUrl = "https://recapi.example/categories/";
    private static String categoryUrl = "https://recapi.example/category/";
    private static String recipeUrl = "https://recapi.example/recipe/";
    private static String favsUrl = "https://recapi.example/myfavs/";
    /**
     * Used only as the read timeout, 20 seconds, on each connection.
     */
    private static int timeoutMillis = 20000;
    private static String apiKey = "YOUR_API_KEY";

    /**
     * The returned string is appended as the last path segment of every request URL built below.
     */
    public static String getToken() {
        return stringFromJNI(apiKey);
    }

    public static native String stringFromJNI(String apiKey);

    static {
        // Runs once when the class is initialised, which happens before any static method here can
        // execute, so stringFromJNI is bound before getToken calls it.
        System.loadLibrary("native-hasher");
    }

    public static InputStream openCategories() {
        try {

            // Parsing and rebuilding through Uri yields the same string, e.g. the categories base
            // plus token T gives .../categories/T.
            URL url = new URL(Uri.parse(categoriesUrl+getToken())
                    .buildUpon()
                    .build()
                    .toString());
            // URLDecoder turns %XX sequences back into characters and, under its form rules, '+'
            // into a space, before the connection is opened.
            URL serverUrl = new URL(URLDecoder.decode(url.toString(), "UTF-8"));
            HttpsURLConnection serverConnection = (HttpsURLConnection) serverUrl.openConnection();
            serverConnection.setReadTimeout(timeoutMillis);
            serverConnection.setInstanceFollowRedirects(true);
            serverConnection.setRequestProperty("Accept-Charset", "UTF-8");
            serverConnection.setRequestProperty("User-agent", "exampleappcatlink");
            serverConnection.setRequestProperty("Accept", "text/css,*/*;q=0.1");
            serverConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
            // For HTTP error statuses this call throws, which lands in the catch block and yields
            // null.
            InputStream stream = serverConnection.getInputStream();
            String encoding = serverConnection.getContentEncoding();
            // Only gzip is unwrapped. getContentEncoding returns null when the header is absent,
            // and calling equals on the constant keeps that case from throwing.
            if ("gzip".equals(encoding)) {
                stream = new GZIPInputStream(stream);
            }
            return stream;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("\n\n\n\n\nhiiii" + e.toString() + "hiiiii\n\n\n\n\n\n");
            return null;
        }
    }

    /**
     * recipeIds is inserted verbatim as a path segment, e.g. '(5,9)' gives .../myfavs/(5,9)/T.
     */
    public static InputStream openFavorites(String recipeIds) {
        try {

            URL url = new URL(Uri.parse(favsUrl + recipeIds + "/" + getToken())
                    .buildUpon()
                    .build()
                    .toString());
            URL serverUrl = new URL(URLDecoder.decode(url.toString(), "UTF-8"));
            HttpsURLConnection serverConnection = (HttpsURLConnection) serverUrl.openConnection();
            serverConnection.setReadTimeout(timeoutMillis);
            serverConnection.setInstanceFollowRedirects(true);
            serverConnection.setRequestProperty("Accept-Charset", "UTF-8");
            serverConnection.setRequestProperty("User-agent", "exampleappcatlink");
            serverConnection.setRequestProperty("Accept", "text/css,*/*;q=0.1");
            serverConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
            InputStream stream = serverConnection.getInputStream();
            String encoding = serverConnection.getContentEncoding();
            if ("gzip".equals(encoding)) {
                stream = new GZIPInputStream(stream);
            }
            return stream;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The id becomes a decimal path segment, e.g. 7 gives .../category/7/T.
     */
    public static InputStream openCategory(int categoryId) {
        try {

            URL url = new URL(Uri.parse(categoryUrl + String.valueOf(categoryId) + "/" + getToken())
                    .buildUpon()
                    .build()
                    .toString());
            URL serverUrl = new URL(URLDecoder.decode(url.toString(), "UTF-8"));
            HttpsURLConnection serverConnection = (HttpsURLConnection) serverUrl.openConnection();
            serverConnection.setReadTimeout(timeoutMillis);
            serverConnection.setInstanceFollowRedirects(true);
            serverConnection.setRequestProperty("Accept-Charset", "UTF-8");
            serverConnection.setRequestProperty("User-agent", "exampleappcatlink");
            serverConnection.setRequestProperty("Accept", "text/css,*/*;q=0.1");
            serverConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
            InputStream stream = serverConnection.getInputStream();
            String encoding = serverConnection.getContentEncoding();
            if ("gzip".equals(encoding)) {
                stream = new GZIPInputStream(stream);
            }
            return stream;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The id becomes a decimal path segment, e.g. 42 gives .../recipe/42/T.
     */
    public static InputStream openRecipe(int recipeId) {
        try {

            URL url = new URL(Uri.parse(recipeUrl + String.valueOf(recipeId) + "/" + getToken())
                    .buildUpon()
                    .build()
                    .toString());
            URL serverUrl = new URL(URLDecoder.decode(url.toString(), "UTF-8"));
            HttpsURLConnection serverConnection = (HttpsURLConnection) serverUrl.openConnection();
            serverConnection.setReadTimeout(timeoutMillis);
            serverConnection.setInstanceFollowRedirects(true);
            serverConnection.setRequestProperty("Accept-Charset", "UTF-8");
            serverConnection.setRequestProperty("User-agent", "exampleappcatlink");
            serverConnection.setRequestProperty("Accept", "text/css,*/*;q=0.1");
            serverConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
            InputStream stream = serverConnection.getInputStream();
            String encoding = serverConnection.getContentEncoding();
            if ("gzip".equals(encoding)) {
                stream = new GZIPInputStream(stream);
            }
            return stream;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
