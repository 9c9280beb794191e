/*
 * Downloads images by URL and caches them as files in an images folder under the app's internal
 * files directory, returning decoded Bitmaps. The constructor creates that folder if it is
 * missing. getImage first tries a cached file named from the URL's hashCode. Only when that file
 * is absent or fails to decode does it fetch the URL through a RestClient, write the bytes to that
 * file and decode them from it. Errors in the fetch are logged and turned into a null return
 * instead of an exception.
 */
package coop.nisc.android.core.server.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.util.UtilFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Provider;

public class DefaultImageProvider implements ImageProvider {

    private static final String IMAGE_DIR = "/images";
    /**
     * A RestClient is obtained through this Provider on each download rather than held from
     * construction.
     */
    private final Provider<RestClient> restClientProvider;

    @Inject
    public DefaultImageProvider(Context context, Provider<RestClient> restClientProvider) {
        this.restClientProvider = restClientProvider;

        // The folder must exist before getImage calls createNewFile, which cannot create a file in
        // a missing parent. The result of mkdirs is not checked.
        File cacheDir = new File(UtilFile.getInternalFilesDir(context) + IMAGE_DIR);
        if(!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    @Override
    public Bitmap getImage(Context context, String imageUrl) {
        if(imageUrl == null) return null;
        // The cache name is the decimal String.hashCode of the URL, which can be negative (for
        // example "-12345"). The same URL always maps to the same file.
        final File iconFile = new File(UtilFile.getInternalFilesDir(context) + IMAGE_DIR + "/" + imageUrl.hashCode());
        if(iconFile.exists()) {
            final Bitmap bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
            // A file that exists but does not decode gives a null bitmap, so control falls through
            // to download the image again and overwrite the file.
            if(bitmap != null) {
                return bitmap;
            }
        }
        try {
            return restClientProvider.get().get(imageUrl, new ResponseHandler<Bitmap>() {
                @Override
                public Bitmap onSuccess(InputStream responseStream) throws Exception {
                    // createNewFile does nothing when the file already exists. The
                    // FileOutputStream below truncates it anyway, so old bytes never mix with new
                    // ones.
                    iconFile.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(iconFile);
                    try {
                        byte[] buffer = new byte[1024];
                        int count;
                        // Copies the stream in 1024-byte chunks and stops when read returns -1 at
                        // the end of the stream, or 0.
                        while ((count = responseStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, count);
                        }
                    } finally {
                        // The finally block flushes and closes the stream even when a read or
                        // write throws, so the file handle is released on failure too.
                        outputStream.flush();
                        outputStream.close();
                    }
                    // Decoding the saved file rather than the live stream means this call returns
                    // the same bitmap that later cache hits will read.
                    return BitmapFactory.decodeFile(iconFile.getAbsolutePath());
                }

                @Override
                public Bitmap onEmptyResponse() throws Exception {
                    // An empty response writes nothing beyond the empty file created for a miss,
                    // and getImage returns null.
                    return null;
                }
            });
        } catch (Exception e) {
            // Any exception from the request is logged at debug level and becomes null, so callers
            // must check the result for null.
            Logger.d(DefaultImageProvider.class, "Error attempting to download image.", e);
            return null;
        }
    }
}
