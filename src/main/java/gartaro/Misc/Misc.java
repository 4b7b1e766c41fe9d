/*
 * Holds helpers shared by the activities: reading a whole stream into a string, keeping favourite
 * recipe ids as one comma-separated string under "favs" in a private preferences file, and SHA-1
 * hashing into lowercase hex. All four favourite methods read and write that same preference.
 * Adding does not check for duplicates, removing drops every matching entry, and getFavorites
 * returns the raw string, or null if nothing was ever stored.
 */
package gartaro.Misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;

public class Misc {

    /**
     * readLine drops line breaks and the lines are joined with nothing between them, so "a\nb"
     * becomes "ab" before trimming. A null source makes the reader constructor throw, which is
     * caught and returns null.
     */
    public static String readStream(InputStream source) {
        try {
            InputStreamReader sourceInput = new InputStreamReader(source, "UTF-8");
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(sourceInput);
            String bfrStr;
            while ((bfrStr = br.readLine()) != null) {
                sb.append(bfrStr);
            }
            return sb.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds a comma only after existing content: an empty list plus "5" gives "5", then adding "9"
     * gives "5,9". commit writes synchronously.
     */
    public static void addFavorite(Context c,String recipe_id)
    {
        SharedPreferences prfs = c.getSharedPreferences("malafaiy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        String favlist = prfs.getString("favs",null);
        if (favlist==null)
        {
            favlist = "";
        }
        if (favlist.length()>0)
        {
            favlist = favlist + "," + recipe_id;
        }
        else
        {
            favlist = recipe_id;
        }
        editor.putString("favs", favlist);
        editor.commit();
    }
    public static String getFavorites(Context c)
    {
        SharedPreferences prfs = c.getSharedPreferences("malafaiy", Context.MODE_PRIVATE);
        return prfs.getString("favs",null);
    }
    public static boolean isFavorite(Context c,String recipe_id)
    {
        SharedPreferences prfs = c.getSharedPreferences("malafaiy", Context.MODE_PRIVATE);
        String favlist = prfs.getString("favs",null);
        if (favlist==null)
        {
            return false;
        }
        else
        {
            // Splitting "5,9" gives ["5","9"]. Each entry is compared ignoring case.
            String[] favs = favlist.split(",");
            for (int s=0;s<favs.length;s++)
            {
                if (favs[s].equalsIgnoreCase(recipe_id))
                {
                    return true;
                }
            }
        }
        return false;
    }
    public static void removeFavorite(Context c,String recipe_id)
    {
        SharedPreferences prfs = c.getSharedPreferences("malafaiy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prfs.edit();
        String favlist = prfs.getString("favs",null);
        if (favlist==null)
        {
            favlist = "";
        }
        // Rebuild the comma separated list without the given id
        StringBuilder remaining = new StringBuilder();
        for (String fav : favlist.split(","))
        {
            // Skipping empty pieces keeps stray commas out of the rebuilt list: removing "5" from
            // "5,9,5" gives "9". An emptied list is stored as "", so getFavorites then returns ""
            // rather than null.
            if (fav.length()>0 && !fav.equals(recipe_id))
            {
                if (remaining.length()>0)
                {
                    remaining.append(",");
                }
                remaining.append(fav);
            }
        }
        favlist = remaining.toString();
        editor.putString("favs", favlist);
        editor.commit();
    }

    @Keep
    static public String sha1Hash( String toHash )
    {
        String hash = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance( "SHA-1" );
            byte[] bytes = toHash.getBytes("UTF-8");
            digest.update(bytes, 0, bytes.length);
            bytes = digest.digest();

            hash = bytesToHex( bytes );
        }
        catch( Exception e)
        {
            e.printStackTrace();
        }
        return hash;
    }

    final static char[] hexArray = "0123456789abcdef".toCharArray();
    /**
     * Each byte yields two characters. Masking with 0xFF stops negative bytes from sign-extending,
     * so 0xAF gives index 10 ('a') from the high nibble and index 15 ('f') from the low nibble.
     */
    static private String bytesToHex( byte[] bytes )
    {
        char[] hexChars = new char[ bytes.length * 2 ];
        int v;
        for( int j = 0; j < bytes.length; j++ )
        {
            v = bytes[ j ] & 0xFF;
            hexChars[ j * 2 ] = hexArray[ v >>> 4 ];
            hexChars[ j * 2 + 1 ] = hexArray[ v & 0x0F ];
        }
        return new String( hexChars );
    }
}
