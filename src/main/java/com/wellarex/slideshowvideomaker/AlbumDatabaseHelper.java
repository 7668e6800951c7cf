/*
 * Stores saved album settings in one SQLite table and maps rows to and from AlbumInfo objects. The
 * SQLiteOpenHelper base runs onCreate to build the table when the database is first opened.
 * Insert, lookup, existence checks and delete each open the database when they are called. Lookups
 * read columns by position in projection order, so the column list and the cursor indexes must
 * change together.
 */
package com.wellarex.slideshowvideomaker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AlbumDatabaseHelper extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "albumManager";
	private static final String TABLE_ALBUM = "table_album";
	private static final String KEY_ALBUM_ID = "albumId";
	private static final String KEY_ALBUM_NAME = "albumName";
	/**
	 * These strings are the column names on disk, so changing one stops existing databases from
	 * being read unless the version in the constructor is raised too.
	 */
	private static final String KEY_TRANSFORM_NAME = "translatorName";
	private static final String KEY_AUDIO_PATH = "audioPath";
	private static final String KEY_IS_MUSIC_BROWSED = "isBrowsedAudio";
	private static final String KEY_TEXT_MSG = "textMsg";
	private static final String KEY_FRAME_ID = "frameresourceId"; 
	public AlbumDatabaseHelper(Context context)
	{
		// Schema version 1. Raising it makes onUpgrade run, which drops the table and every stored
		// album.
		super(context, AlbumDatabaseHelper.DATABASE_NAME, null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		// albumId is declared INTEGER PRIMARY KEY but is read back with getString and passed to
		// setId as text.
		String CREATE_ALBUM_TABLE = "CREATE TABLE " + TABLE_ALBUM + "(" + KEY_ALBUM_ID + " INTEGER PRIMARY KEY," + KEY_ALBUM_NAME + " TEXT," + KEY_TRANSFORM_NAME + " INTEGER," + KEY_AUDIO_PATH + " TEXT," + KEY_IS_MUSIC_BROWSED + " INTEGER," + KEY_TEXT_MSG + " TEXT," + KEY_FRAME_ID + " INTEGER" + ")";
		db.execSQL(CREATE_ALBUM_TABLE);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALBUM);
		onCreate(db);
	}
	public final void insertAlbum(AlbumInfo info)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		// An explicit id is written. If that id is already present, SQLite rejects the row and
		// insert returns -1 instead of throwing.
		values.put(KEY_ALBUM_ID, info.getId());
		values.put(KEY_ALBUM_NAME, info.getAlbumName());
		values.put(KEY_TRANSFORM_NAME, info.getTransformer());
		values.put(KEY_AUDIO_PATH, info.getFilePath());
		values.put(KEY_IS_MUSIC_BROWSED, info.getMediaType());
		values.put(KEY_TEXT_MSG, info.getLabel());
		values.put(KEY_FRAME_ID, info.getFrameId());
		db.insert(TABLE_ALBUM, null, values);
		db.close();
	}
	
	public final AlbumInfo findAlbumById(int id)
	{
		SQLiteDatabase db = getReadableDatabase();
		// Only the first matching row is read; with no match the method returns null.
		Cursor cursor = db.query(TABLE_ALBUM, new String[] { KEY_ALBUM_ID, KEY_ALBUM_NAME, KEY_TRANSFORM_NAME, KEY_AUDIO_PATH, KEY_IS_MUSIC_BROWSED, KEY_TEXT_MSG, KEY_FRAME_ID }, KEY_ALBUM_ID + "=?", new String[] { String.valueOf(id) }, null, null, null, null);
		AlbumInfo album = null;
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				album = new AlbumInfo();
				album.setId(cursor.getString(0));
				album.setAlbumName(cursor.getString(1));
				album.setTransformer(cursor.getInt(2));
				album.setFilePath(cursor.getString(3));
				album.setMediaType(cursor.getInt(4));
				album.setLabel(cursor.getString(5));
				album.setFrameId(cursor.getInt(6));
			}
			cursor.close();
		}
		return album;
	}
	public final AlbumInfo findAlbumByName(String name)
	{
		SQLiteDatabase db = getReadableDatabase();
		// Names are not unique in the schema, so when names repeat only the first row the query
		// returns is used.
		Cursor cursor = db.query(TABLE_ALBUM, new String[] { KEY_ALBUM_ID, KEY_ALBUM_NAME, KEY_TRANSFORM_NAME, KEY_AUDIO_PATH, KEY_IS_MUSIC_BROWSED, KEY_TEXT_MSG, KEY_FRAME_ID }, KEY_ALBUM_NAME + "=?", new String[] { name } , null, null, null, null);
		AlbumInfo album = null;
		if (cursor != null && cursor.moveToFirst())
		{
				album = new AlbumInfo();
				album.setId(cursor.getString(0));
				album.setAlbumName(cursor.getString(1));
				album.setTransformer(cursor.getInt(2));
				album.setFilePath(cursor.getString(3));
				album.setMediaType(cursor.getInt(4));
				album.setLabel(cursor.getString(5));
				album.setFrameId(cursor.getInt(6));
		}
		cursor.close();
		return album;
	}
	public final boolean albumIdExists(String id)
    {
    	SQLiteDatabase readableDatabase = getReadableDatabase();
    	// The result depends only on whether the cursor has a first row; the row's contents are
    	// ignored.
    	Cursor cursor = readableDatabase.rawQuery( "SELECT * FROM " + TABLE_ALBUM + " WHERE " + KEY_ALBUM_ID + "=?", new String[] {id});
    	if (cursor != null && cursor.moveToFirst())
    	{
    		cursor.close();
    	}
    	else
    	{
    		cursor.close();
    		return false;
    	}
    	return true;
    }
	public final void deleteAlbum(AlbumInfo info)
	{
		SQLiteDatabase db = getWritableDatabase();
		// Only the id of info is used. An id that matches no row deletes nothing.
		db.delete(TABLE_ALBUM, KEY_ALBUM_ID + " = ?", new String[]{ String.valueOf(info.getId()) });
		db.close();
	}
	public final boolean albumNameExists(String name)
    {
    	SQLiteDatabase readableDatabase = getReadableDatabase();
    	// Uses = under SQLite's default binary collation, so the comparison is exact and
    	// case-sensitive.
    	String query = "SELECT " + KEY_ALBUM_NAME + " FROM " + TABLE_ALBUM + " WHERE " + KEY_ALBUM_NAME + "=?" ;
    	Cursor cursor = readableDatabase.rawQuery(query, new String[] {name});
    	if (cursor != null && cursor.moveToFirst())
    	{
    		cursor.close();
    		readableDatabase.close();
    	}
    	else
    	{
    		cursor.close();
    		return false;
    	}
    	return true;
    }
}
