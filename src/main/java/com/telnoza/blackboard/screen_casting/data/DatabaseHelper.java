/*
 * Keeps a recent-files table and two parallel sets of named playlists, one for video and one for
 * music, in a single SQLite database. Each set has a table of list names and a table of entries
 * tagged with a list name. The two are linked only by matching text, so renaming or deleting a
 * list takes one call per table. Every method opens the database through getWritableDatabase,
 * which creates it and runs onCreate on first use. Methods returning a Cursor leave it open for
 * the caller to close, while list-returning methods read and close their own cursor.
 */
package com.telnoza.blackboard.screen_casting.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.telnoza.blackboard.screen_casting.models.PlayListModel;
import com.telnoza.blackboard.screen_casting.models.RecentModel;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Recents.db";
    public static final int DATABASE_VERSION = 1;
    /**
     * Only the music entries table has this column. It is declared TEXT, so numbers written to it
     * are stored as text and read back with getLong.
     */
    public static final String DURATION = "duration";
    public static final String FILE_NAME = "name";
    public static final String FILE_PATH = "path";
    public static final String LIST_NAME = "list_name";
    public static final String TABLE_LIST = "lists";
    public static final String TABLE_LIST_MUSIC = "music_list";
    public static final String TABLE_NAME = "recent";
    public static final String TABLE_PLAYLIST = "playlist";
    public static final String TABLE_PLAYLIST_MUSIC = "music_playlist";

    public DatabaseHelper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables have no keys or constraints, so duplicate rows are allowed. The readers below
        // fetch columns by position, so the column order here must match them.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + FILE_NAME + " TEXT," + FILE_PATH + " TEXT )");
        db.execSQL("CREATE TABLE " + TABLE_LIST + " (" + LIST_NAME + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PLAYLIST + " (" + FILE_NAME + " TEXT," + FILE_PATH + " TEXT,"
                + LIST_NAME + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_LIST_MUSIC + " (" + LIST_NAME + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PLAYLIST_MUSIC + " (" + FILE_NAME + " TEXT," + FILE_PATH + " TEXT,"
                + LIST_NAME + " TEXT," + DURATION + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ===== Recents =====

    public void insertRecentFiles(RecentModel file) {
        // Reads the whole recent table and skips the insert when an equal model is present.
        // Whether a match is found depends on how RecentModel defines equals.
        if (!getAllRecentFiles().contains(file)) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(FILE_NAME, file.getName());
            values.put(FILE_PATH, file.getPath());
            db.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * Builds one RecentModel per row from columns 0 and 1 (name, path). With no ORDER BY, the row
     * order is whatever SQLite returns, and an empty table yields an empty list.
     */
    public ArrayList<RecentModel> getAllRecentFiles() {
        ArrayList<RecentModel> recentFiles = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String path = cursor.getString(1);
                recentFiles.add(new RecentModel(name, path));
            }
            cursor.close();
        }
        return recentFiles;
    }

    /**
     * Returns an open cursor over all recent rows; the caller reads and closes it.
     */
    public Cursor checkRecentData() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from " + TABLE_NAME, null);
    }

    /**
     * Removes every recent row with this path, so duplicates sharing the path are removed
     * together.
     */
    public void deleteRecentfiles(String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, FILE_PATH + "=?", new String[]{path});
    }

    public void deleteRecentAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the table but keeps it, so later inserts still work.
        db.execSQL("delete from " + TABLE_NAME);
    }

    // ===== Video =====

    public Cursor checkVideoDuplicate(String listName) {
        // String.valueOf turns a null list name into the text "null", so the query then matches
        // only entries stored under that text. The caller must close the returned cursor.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT * FROM " + TABLE_PLAYLIST + " WHERE " + LIST_NAME + "=?",
                new String[]{String.valueOf(listName)});
    }

    /**
     * There is no uniqueness check: inserting an existing name adds a second row, which
     * getAllLists then returns twice.
     */
    public void insertList(String listName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LIST_NAME, listName);
        db.insert(TABLE_LIST, null, values);
    }

    public ArrayList<String> getAllLists() {
        ArrayList<String> names = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_LIST, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            cursor.close();
        }
        return names;
    }

    /**
     * Renames only rows in the lists table. Entries keep the old name until updatePlayListListName
     * is called with the same pair.
     */
    public void updateListname(String oldName, String newName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LIST_NAME, newName);
        db.update(TABLE_LIST, values, LIST_NAME + "=?", new String[]{oldName});
    }

    /**
     * Leaves that list's entries in the playlist table; deleteAllVideoPlayListData or
     * onDeletePlaylistData removes them.
     */
    public void deleteLists(String listName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LIST, LIST_NAME + "=?", new String[]{listName});
    }

    public void insertFolderList(PlayListModel file) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FILE_NAME, file.getFile_name());
        values.put(FILE_PATH, file.getFile_path());
        values.put(LIST_NAME, file.getList_name());
        db.insert(TABLE_PLAYLIST, null, values);
    }

    /**
     * Each row becomes a PlayListModel built from columns 0 to 2 (name, path, list name). An
     * unknown list name yields an empty list.
     */
    public ArrayList<PlayListModel> getAllPlayListData(String listName) {
        ArrayList<PlayListModel> lists = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_PLAYLIST + " where " + LIST_NAME + "=?",
                new String[]{String.valueOf(listName)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String fileName = cursor.getString(0);
                String filePath = cursor.getString(1);
                String list_name = cursor.getString(2);
                lists.add(new PlayListModel(fileName, filePath, list_name));
            }
            cursor.close();
        }
        return lists;
    }

    /**
     * Deletes only entries matching both list name and path, so the same file stays in other
     * lists.
     */
    public void deletePlaylistData(String path, String listName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_PLAYLIST + " where " + LIST_NAME + "=? and " + FILE_PATH + "=?",
                new Object[]{String.valueOf(listName), String.valueOf(path)});
    }

    /**
     * Removes every entry of one list; onDeletePlaylistData runs the same statement.
     */
    public void deleteAllVideoPlayListData(String listName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_PLAYLIST + " where " + LIST_NAME + " = ?",
                new Object[]{String.valueOf(listName)});
    }

    public void onDeletePlaylistData(String listName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_PLAYLIST + " where " + LIST_NAME + " = ?",
                new Object[]{String.valueOf(listName)});
    }

    /**
     * Moves entries to the new name and should be paired with updateListname so both tables agree.
     * For example, after updateListname("Trips", "Travel") alone, getAllPlayListData("Travel")
     * finds none of the old entries.
     */
    public void updatePlayListListName(String oldName, String newName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update " + TABLE_PLAYLIST + " set " + LIST_NAME + " = ? where " + LIST_NAME + " = ?",
                new Object[]{String.valueOf(newName), String.valueOf(oldName)});
    }

    // ===== Audio =====

    public Cursor checkMusicDuplicate(String listName) {
        // Music counterpart of checkVideoDuplicate, querying the music entries table; the caller
        // closes the cursor.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT * FROM " + TABLE_PLAYLIST_MUSIC + " WHERE " + LIST_NAME + "=?",
                new String[]{String.valueOf(listName)});
    }

    /**
     * Like insertList, this does no duplicate check on the name.
     */
    public void insertMusicList(String listName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LIST_NAME, listName);
        db.insert(TABLE_LIST_MUSIC, null, values);
    }

    public ArrayList<String> getAllMusicLists() {
        ArrayList<String> names = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_LIST_MUSIC, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            cursor.close();
        }
        return names;
    }

    /**
     * Renames only the music list name; updateMusicPlayListListName moves its entries.
     */
    public void updateMusicListname(String oldName, String newName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LIST_NAME, newName);
        db.update(TABLE_LIST_MUSIC, values, LIST_NAME + "=?", new String[]{oldName});
    }

    /**
     * Entries of the deleted list stay until deleteAllMusicPlaylistData or
     * onDeleteMusicPlaylistData runs.
     */
    public void deleteMusicLists(String listName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LIST_MUSIC, LIST_NAME + "=?", new String[]{listName});
    }

    public void insertMusicFolderList(PlayListModel musicFile) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FILE_NAME, musicFile.getFile_name());
        values.put(FILE_PATH, musicFile.getFile_path());
        values.put(LIST_NAME, musicFile.getList_name());
        // The duration goes in as a Long. Under TEXT affinity a value such as 215000 is stored as
        // the text "215000", which getLong below turns back into 215000.
        values.put(DURATION, Long.valueOf(musicFile.getDuration()));
        db.insert(TABLE_PLAYLIST_MUSIC, null, values);
    }

    public ArrayList<PlayListModel> getAllMusicPlayListData(String listName) {
        ArrayList<PlayListModel> musicFiles = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_PLAYLIST_MUSIC + " where " + LIST_NAME + "=?",
                new String[]{String.valueOf(listName)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String fileName = cursor.getString(0);
                String filePath = cursor.getString(1);
                String listName2 = cursor.getString(2);
                // Column 3 is the duration. getLong converts the stored text, and a null duration
                // reads as 0.
                long duration = cursor.getLong(3);
                musicFiles.add(new PlayListModel(fileName, filePath, listName2, duration));
            }
            cursor.close();
        }
        return musicFiles;
    }

    /**
     * Matches both list name and path, leaving the file in other music lists.
     */
    public void deleteMusicPlaylistData(String path, String listName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_PLAYLIST_MUSIC + " where " + LIST_NAME + "=? and " + FILE_PATH + "= ?",
                new Object[]{String.valueOf(listName), String.valueOf(path)});
    }

    /**
     * Removes all entries of one music list; onDeleteMusicPlaylistData runs the same statement.
     */
    public void deleteAllMusicPlaylistData(String listName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_PLAYLIST_MUSIC + " where " + LIST_NAME + " = ?",
                new Object[]{String.valueOf(listName)});
    }

    public void onDeleteMusicPlaylistData(String listName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_PLAYLIST_MUSIC + " where " + LIST_NAME + " = ?",
                new Object[]{String.valueOf(listName)});
    }

    /**
     * Moves music entries to the new name. Call it alongside updateMusicListname to keep the two
     * music tables in step.
     */
    public void updateMusicPlayListListName(String oldName, String newName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update " + TABLE_PLAYLIST_MUSIC + " set " + LIST_NAME + " = ? where " + LIST_NAME + " = ?",
                new Object[]{String.valueOf(newName), String.valueOf(oldName)});
    }
}
