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
	private static final String KEY_TRANSFORM_NAME = "translatorName";
	private static final String KEY_AUDIO_PATH = "audioPath";
	private static final String KEY_IS_MUSIC_BROWSED = "isBrowsedAudio";
	private static final String KEY_TEXT_MSG = "textMsg";
	private static final String KEY_FRAME_ID = "frameresourceId"; 
	public AlbumDatabaseHelper(Context context)
	{
		super(context, AlbumDatabaseHelper.DATABASE_NAME, null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		String CREATE_ALBUM_TABLE = "CREATE TABLE " + TABLE_ALBUM + "(" + KEY_ALBUM_ID + " INTEGER PRIMARY KEY," + KEY_ALBUM_NAME + " TEXT," + KEY_TRANSFORM_NAME + " INTEGER," + KEY_AUDIO_PATH + " TEXT," + KEY_IS_MUSIC_BROWSED + " INTEGER," + KEY_TEXT_MSG + " TEXT," + KEY_FRAME_ID + " INTEGER" + ")";
		db.execSQL(CREATE_ALBUM_TABLE);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) 
	{
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS table_album");
		onCreate(paramSQLiteDatabase);
	}
	public final void insertAlbum(AlbumInfo info)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_ALBUM_ID, info.getName());
		values.put(KEY_ALBUM_NAME, info.getAlbumName());
		values.put(KEY_TRANSFORM_NAME, Integer.valueOf(info.getTransformer()));
		values.put(KEY_AUDIO_PATH, info.getFilePath());
		values.put(KEY_IS_MUSIC_BROWSED, Integer.valueOf(info.getMediaType()));
		values.put(KEY_TEXT_MSG, info.getLabel());
		values.put(KEY_FRAME_ID, Integer.valueOf(info.getFrameId()));
		db.insert(TABLE_ALBUM, null, values);
		db.close();
	}
	
	public final AlbumInfo findAlbumById(int id)
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("table_album", new String[] { "albumId", "albumName", "translatorName", "audioPath", "isBrowsedAudio", "textMsg", "frameresourceId" }, "albumId=?", new String[] { String.valueOf(id) }, null, null, null, null);
		AlbumInfo localAlbum1 = null;
		if (cursor != null)
		{
			boolean movetofirst = cursor.moveToFirst();
			localAlbum1 = null;
			if (movetofirst)
			{
				AlbumInfo localAlbum2 = new AlbumInfo();
				localAlbum2.setName(cursor.getString(0));
				localAlbum2.setAlbumName(cursor.getString(1));
				localAlbum2.setTransformer(cursor.getInt(2));
				localAlbum2.setFilePath(cursor.getString(3));
				localAlbum2.setMediaType(cursor.getInt(4));
				localAlbum2.setLabel(cursor.getString(5));
				localAlbum2.setFrameId(cursor.getInt(6));
				localAlbum1 = localAlbum2;
			}
			cursor.close();
		}
		return localAlbum1;
	}
	public final AlbumInfo findAlbumByName(String name)
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("table_album", new String[] { "albumId", "albumName", "translatorName", "audioPath", "isBrowsedAudio", "textMsg", "frameresourceId" }, "albumName=?", new String[] { name } , null, null, null, null);
		AlbumInfo localAlbum1 = null;
		if (cursor != null && cursor.moveToFirst() != false)
		{
				AlbumInfo localAlbum2 = new AlbumInfo();
				localAlbum2.setName(cursor.getString(0));
				localAlbum2.setAlbumName(cursor.getString(1));
				localAlbum2.setTransformer(cursor.getInt(2));
				localAlbum2.setFilePath(cursor.getString(3));
				localAlbum2.setMediaType(cursor.getInt(4));
				localAlbum2.setLabel(cursor.getString(5));
				localAlbum2.setFrameId(cursor.getInt(6));
				localAlbum1 = localAlbum2;
		}
		cursor.close();
		return localAlbum1;
	}
	public final boolean albumIdExists(String id)
    {
    	SQLiteDatabase readableDatabase = getReadableDatabase();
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
		db.delete("table_album", "albumId = ?", new String[]{ String.valueOf(info.getName()) });
		db.close();
	}
	public final boolean albumNameExists(String name)
    {
    	SQLiteDatabase readableDatabase = getReadableDatabase();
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
