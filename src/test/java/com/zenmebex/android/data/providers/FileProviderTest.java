/*
 * Exercises the FileProvider helpers in one Robolectric test. It moves a file into pictures under
 * the app's file provider authority and resolves the content URI back to that file. It also checks
 * that a missing source or an unknown name throws FileNotFoundException, and that fresh image
 * files are distinct, empty and named with a timestamp.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void movesAndMakesPictureFiles() throws Exception {
        File source = new File(Files.createTempDirectory("x").toFile(), "a.png");
        Files.write(source.toPath(), new byte[] {1, 2, 3});

        // The moved file must keep its .png extension and its three bytes, and the source must be
        // gone afterwards.
        Uri uri = FileProvider.moveFileToPictures(context, Uri.fromFile(source));

        assertEquals("com.example.eventapp.fileprovider", uri.getAuthority());
        assertFalse(source.exists());
        File moved = FileProvider.getImageFileForUri(context, uri);
        assertTrue(moved.getName().endsWith(".png"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(moved.toPath()));

        // The source was already moved away, so moving it again must throw, as must resolving a
        // name the provider never created.
        assertThrows(FileNotFoundException.class, () -> FileProvider.moveFileToPictures(context, Uri.fromFile(source)));
        assertThrows(FileNotFoundException.class,
                () -> FileProvider.getImageFileForUri(context, Uri.withAppendedPath(uri, "missing.png")));

        // androidx caches each authority's roots for the process, so both jobs share one test.
        Uri first = FileProvider.getUriForImageFile(context);
        // Two calls in quick succession must still give different URIs, so the name cannot rest on
        // the timestamp alone.
        Uri second = FileProvider.getUriForImageFile(context);

        assertNotEquals(first, second);
        File file = FileProvider.getImageFileForUri(context, first);
        // The name is GD_, an eight-digit and a six-digit group, more text and .jpg; the file is
        // created but left empty.
        assertTrue(file.getName(), file.getName().matches("GD_\\d{8}_\\d{6}_.*\\.jpg"));
        assertEquals(0, file.length());
    }
}
