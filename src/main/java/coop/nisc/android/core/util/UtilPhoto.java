/*
 * Builds a path for a new timestamp-named JPEG under the app's external file directory. It also
 * builds an ACTION_IMAGE_CAPTURE intent that tells the camera, through FileProvider, to write to
 * that path. Call getNewImageFile first and pass its File to getTakePhotoIntent.
 */
package coop.nisc.android.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilPhoto {

    private static final String IMAGE_FILE_EXT = ".jpg";
    /**
     * Created lazily by getDateFormat and then shared by every later call.
     */
    private static DateFormat mFormat;

    private static DateFormat getDateFormat(){
        if (mFormat == null){
            mFormat = new SimpleDateFormat("yyyy.MM.dd_hh.mm.ss");
        }

        return mFormat;
    }

    private static String getImageFileName(){
        return getDateFormat().format(new Date()) + IMAGE_FILE_EXT;
    }

    /**
     * Creates the directory when it is missing, but not the file itself. Throws when external
     * storage yields no directory or the directory cannot be made.
     */
    public static File getNewImageFile() throws IllegalStateException{
        File photoDirectory = UtilFile.getExternalFilePath();

        if (photoDirectory == null){
            throw new IllegalStateException("Couldn't create photo directory. External storage not mounted.");
        }else if (!photoDirectory.exists() && !photoDirectory.mkdirs()) {
            throw new IllegalStateException("Couldn't create photo directory.");
        }else{
            return new File(photoDirectory, getImageFileName());
        }
    }

    public static Intent getTakePhotoIntent(File imageFileOutput, Context context) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name, so a FileProvider with that authority must be
        // declared and must cover this file's directory, or getUriForFile throws.
        Uri photoURI = FileProvider.getUriForFile(context, context
                        .getApplicationContext()
                        .getPackageName(),
                imageFileOutput);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        return takePictureIntent;
    }
}
