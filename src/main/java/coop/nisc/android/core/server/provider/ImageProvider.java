/*
 * Declares a single call that turns an image URL into a Bitmap using a Context; it throws no
 * checked exception.
 */
package coop.nisc.android.core.server.provider;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageProvider {
    Bitmap getImage(Context context, String imageUrl);
}
