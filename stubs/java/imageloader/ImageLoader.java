/*
 * Stand-in for the image loading library the app was written against: it hands on to Picasso,
 * whose with(Context).load(String).into(ImageView) does the work.
 */
package imageloader;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ImageLoader {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
