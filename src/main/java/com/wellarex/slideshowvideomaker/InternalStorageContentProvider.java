/*
 * Content provider that maps every URI to one file, img_temp.jpg in the app's internal files
 * directory. onCreate makes sure the file exists, openFile hands it out read-write, and getType
 * reports image/jpeg for URIs ending in .jpg or .jpeg. Query and insert return null, and update
 * and delete return 0, so the file is the only thing served.
 */
package com.wellarex.slideshowvideomaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class InternalStorageContentProvider extends ContentProvider
{
    public static final Uri CONTENT_URI = Uri.parse("content://eu.janmuller.android.simplecropimage.example/");

    private static final HashMap<String, String> MIME_TYPES = new HashMap<String, String>();

    static
    {
        MIME_TYPES.put(".jpg", "image/jpeg");
        MIME_TYPES.put(".jpeg", "image/jpeg");
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(final Uri uri)
    {
        final String path = uri.toString();

        // Both keys map to the same type, so HashMap iteration order does not change the result.
        // The match is case-sensitive: a URI ending in .JPG returns null.
        for (final String extension : MIME_TYPES.keySet())
        {
            if (path.endsWith(extension))
            {
                return (MIME_TYPES.get(extension));
            }
        }

        return (null);
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values)
    {
        return (null);
    }

    @Override
    public boolean onCreate()
    {
        try
        {
            // Creating an empty file up front means openFile will not throw FileNotFoundException
            // on first use.
            final File file = new File(getContext().getFilesDir(), "img_temp.jpg");
            if (!file.exists())
            {
                file.createNewFile();

                // Observers of CONTENT_URI are notified only when the file was just created, not
                // on later starts.
                getContext().getContentResolver().notifyChange(CONTENT_URI, null);
            }

            return true;
        }
        catch (final Exception e)
        {
            e.printStackTrace();

            // Returning false tells the system the provider failed to start.
            return false;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException
    {
        // The uri is used only in the exception message; every URI opens this same file.
        final File file = new File(getContext().getFilesDir(), "img_temp.jpg");
        if (!file.exists())
        {
            throw new FileNotFoundException(uri.getPath());
        }

        // The file is opened read-write whatever the requested mode is.
        return (ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE));
    }

    @Override
    public Cursor query(final Uri url, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder)
    {
        return (null);
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs)
    {
        return (0);
    }
}
