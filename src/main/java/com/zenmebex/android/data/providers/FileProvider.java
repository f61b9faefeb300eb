/*
 * Extends the androidx FileProvider to create and resolve image files in the app's external
 * Pictures directory. Each file gets a timestamped temp name, and content URIs are built with one
 * fixed authority. moveFileToPictures relocates an existing file into that directory and returns
 * its new URI. getImageFileForUri maps a URI back to a file in the same directory.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends androidx.core.content.FileProvider {

    public static Uri getUriForImageFile(Context context) throws IOException {
        File file = getTempFileForImage(context);
        return getUriForFile(context, file);
    }

    public static Uri moveFileToPictures(Context context, Uri fileUri) throws IOException {
        String filePath = fileUri.getPath();
        File sourceFile = new File(filePath);
        if (!sourceFile.exists()) {
            throw new FileNotFoundException(filePath);
        }

        // The source's extension is kept, so "/x/photo.png" gives ".png". A path with no dot makes
        // lastIndexOf return -1, and substring then throws.
        File destinationFile = createPicturesTempFile(context, filePath.substring(filePath.lastIndexOf('.')));
        // The URI is built before the rename. createTempFile has already made an empty file at the
        // destination.
        Uri destinationFileUri = getUriForFile(context, destinationFile);
        // File.renameTo returns false rather than throwing when the move fails, for example across
        // filesystems. That case becomes an IOException.
        if (sourceFile.renameTo(destinationFile)) {
            return destinationFileUri;
        } else {
            throw new IOException("Could not move file into provider: " + filePath);
        }
    }

    private static File getTempFileForImage(Context context) throws IOException {
        return createPicturesTempFile(context, ".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, "com.example.eventapp.fileprovider", file);
    }

    public static File getImageFileForUri(Context context, Uri uri) throws FileNotFoundException {
        File imagesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Only the last path segment is used, so a URI ending in "IMG.jpg" resolves to
        // <Pictures>/IMG.jpg whatever its other segments are.
        File imageFile = new File(imagesDir, uri.getLastPathSegment());

        if (imageFile.exists()) {
            return imageFile;
        } else {
            throw new FileNotFoundException(imageFile.getAbsolutePath());
        }
    }

    private static File createPicturesTempFile(Context context, String suffix) throws IOException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The prefix is "GD_" plus a yyyyMMdd_HHmmss stamp and an underscore. createTempFile
        // appends random characters, so two files made in the same second still get distinct
        // names.
        final String prefix = "GD_" + dateFormat.format(new Date()) + "_";
        return createPicturesTempFile(context, prefix, suffix);
    }

    private static File createPicturesTempFile(Context context, String prefix, String suffix) throws IOException {
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // If getExternalFilesDir returns null, File.createTempFile uses the system temp directory
        // instead.
        return File.createTempFile(prefix, suffix, storageDir);
    }
}
