/*
 * Singleton that drives the article-data and image update flow. checkForUpdates posts the
 * last-update time to the server, and UpdateCheckListener reacts to the returned count by calling
 * downloadUpdate or downloadImages. downloadUpdate's callback calls applyUpdate to merge rows into
 * the static table and save the new timestamp. findMissingImages then prunes unused files and
 * lists absent ones for the background ImageDownloadTask. The progressDialog and downloadRequest
 * fields track the current check or download, and cancelUpdate clears both.
 */
package sk.zallerel.tikzilina;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Singleton
 * Kontroluje a stahuje aktualizacie dat a obrazkov zo servera
 */
public final class UpdateManager {

    private static UpdateManager instance;

    /**
     * Type flags sit in bits 16 to 19, above the low byte that holds the JSON index, so OR-ing a
     * flag with an index below 256 keeps both intact.
     */
    private static int TYPE_STRING = (1 << 16);
    private static int TYPE_INT = (1 << 17);
    private static int TYPE_LONG = (1 << 18);
    private static int TYPE_DOUBLE = (1 << 19);

    /**
     * There is one entry per ? placeholder of the UPDATE in applyUpdate, in the same order: entry
     * i binds parameter i + 1. The low byte picks the element of the article's JSON array. For
     * example, TYPE_DOUBLE | 11 is 524299; masking with 0xFF gives 11, and masking with 0xFFFFFF00
     * gives TYPE_DOUBLE.
     */
    private static final int[] COLUMN_TYPES = new int[] {
            TYPE_STRING | 0,    // nazov
            TYPE_STRING | 1,    // en_nazov
            TYPE_STRING | 2,    // pl_nazov
            TYPE_STRING | 3,    // kratky
            TYPE_STRING | 4,    // en_kratky
            TYPE_STRING | 5,    // pl_kratky
            TYPE_STRING | 6,    // obsah
            TYPE_STRING | 7,    // en_obsah
            TYPE_STRING | 8,    // pl_obsah
            TYPE_STRING | 9,    // foto
            TYPE_LONG   | 10,    // zmena
            TYPE_DOUBLE | 11,    // lat
            TYPE_DOUBLE | 12,    // lng
            TYPE_INT    | 13,    // pid
            TYPE_INT    | 14,    // pos
            TYPE_LONG   | 15,    // jazyk
            TYPE_INT    | 16,    // fotogaleria
            TYPE_STRING | 17,    // otvaracie
            TYPE_STRING | 18,    // en_otvaracie
            TYPE_STRING | 19,    // pl_otvaracie
            TYPE_STRING | 20,    // web
            TYPE_STRING | 21,    // en_web
            TYPE_STRING | 22     // pl_web
    };
    // kazda polozka spaja typ stlpca (horne bity) a index v JSON poli (dolny bajt)


    WebDownloader downloadRequest;
    /**
     * Holds only the spinner of a non-silent check; downloadUpdate and downloadImages use local
     * dialogs that dismissProgress does not touch.
     */
    ProgressDialog progressDialog = null;

    private UpdateManager() {
    }
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }


    /**
     * A silent check runs only when the network is available and shows no spinner. An explicit
     * check always runs and reports failures.
     */
    public void checkForUpdates(MainActivity activity, boolean silent) {
        if (!silent || activity.isNetworkAvailable()) {
            final UpdateCallback updateCallback = new UpdateCheckListener(this, activity, silent);
            // This must come before the new spinner is assigned, because cancelUpdate calls
            // dismissProgress, which would otherwise close the dialog just created.
            cancelUpdate();
            if (!silent) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getLocalizedString(R.string.kontrola_aktualizacii));
                progressDialog.setIndeterminate(true);
                // Dismissal by the user cancels the request. dismissProgress removes this listener
                // before closing the spinner itself.
                progressDialog.setOnDismissListener(new CheckCancelOnDismissListener(this));
                progressDialog.show();
            }
            requestUpdateCount(activity, updateCallback);
        }
    }
    public boolean isNeverUpdated() {
        return 0 == Prefs.preferences.getLong("aktualizacia", 0);
    }
    /* Skontroluje ci je dostupna aktualizacia na serveri
     */
    private void requestUpdateCount(LocalizedActivity activity, UpdateCallback updateCallback) {
        long update = Prefs.preferences.getLong("aktualizacia", 0);
        Hashtable<String,Object> postParams = new Hashtable<>();
        postParams.put("last", update);

        // odoslanie ziadosti o pocet zmien
        downloadRequest = WebDownloader.create(activity, "http://2015.cityinfo.example/android/update.php", postParams, new UpdateCountCallback(this, updateCallback, update));
    }



    /* Stiahne aktualizovane data zo servera
     */
    final void downloadUpdate(LocalizedActivity activity) {
        // This is a local dialog rather than the field. Its dismissal cancels the request, and
        // UpdateDownloadCallback dismisses it when the response arrives.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getLocalizedString(R.string.pamiatky_download));
        progressDialog.show();

        progressDialog.setOnDismissListener(new DownloadCancelOnDismissListener(this));

        long update = Prefs.preferences.getLong("aktualizacia", 0);
        Hashtable<String,Object> postParams = new Hashtable<>();
        postParams.put("last", update);
        postParams.put("download", 1);

        // odoslanie ziadosti o zoznam clankov
        downloadRequest = WebDownloader.create(activity, "http://2015.cityinfo.example/android/update.php", postParams, new UpdateDownloadCallback(this, progressDialog, activity));
    }

    /* Zisti zoznam obrazkov, ktore chybaju na disku; nepouzivane obrazky zmaze
     */
    final String[] findMissingImages(LocalizedActivity activity) {
        (new File(App.imgDirPath)).mkdirs();
        // All sixteen subdirectories 0 to 15 must exist, because the deletion loop below lists
        // each of them.
        for (int i = 0; i < 16; ++i) {
            (new File(App.imgDirPath + i + "/")).mkdir();
        }

        // vytiahnu sa vsetky mena obrazkov z databazy
        HashSet<String> dbImages = new HashSet<>();
        // Database access is serialized on DatabaseHelper.LOCK, the same lock applyUpdate holds,
        // so photo names are never read during a merge.
        synchronized (DatabaseHelper.LOCK) {
            DatabaseHelper helper = null;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                helper = new DatabaseHelper(activity);
                db = helper.getReadableDatabase();

                // Only the foto column is read. The set drops duplicates, so two articles sharing
                // a photo yield one name, and empty names are skipped.
                cursor = db.query("static", new String[]{"foto"}, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        String fileName = cursor.getString(0);
                        if (fileName.length() > 0) {
                            dbImages.add(fileName);
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) cursor.close();
                if (db != null) db.close();
                if (helper != null) helper.close();
            }
        }

        // zmazu sa obrazky co nie su v databaze
        for (int i = 0; i < 16; ++i) {
            // Every regular file in a subdirectory whose plain name is not a current foto value is
            // deleted; the subdirectories themselves are kept.
            for (File file : (new File(App.imgDirPath + i)).listFiles()) {
                if (file.isFile() && !dbImages.contains(file.getName())) {
                    // obrazok je v adresari, ale nie je pouzivany
                    file.delete();
                }
            }
        }

        // vyberu sa obrazky z databazy, ktore este nie su stiahnute
        ArrayList<String> missingList = new ArrayList<>();
        for (String name : dbImages) {
            final String path = ImageUrls.imagePath(name);
            // Existence is checked at the path ImageDownloadTask writes to, so an image already
            // saved is not listed again. The result is an empty array, not null, when nothing is
            // missing.
            if (!(new File(path)).exists()) {
                missingList.add(name);
            }
        }
        return missingList.toArray(new String[missingList.size()]);
    }
    /**
     * Shows a horizontal bar whose maximum is the number of images and runs ImageDownloadTask on a
     * new thread.
     */
    void downloadImages(LocalizedActivity activity, String[] missingList) {
        // dialog s priebehom stahovania
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(activity.getLocalizedString(R.string.img_download));
        progressDialog.setMax(missingList.length);
        progressDialog.show();

        // postupne sa stiahnu obrazky
        Thread imageDownload = new Thread(new ImageDownloadTask(this, missingList, activity, progressDialog));
        // The listener is attached before start, so a dismissal at any point interrupts this
        // thread.
        progressDialog.setOnDismissListener(new InterruptOnDismissListener(this, imageDownload));
        imageDownload.start();

    }

    /* Aplikuje zmeny do tabuliek, pricom zmaze odstranene zaznamy
     */
    void applyUpdate(Context context, JSONObject updateJson) throws JSONException {
        // updateJson must hold three keys: a data object keyed by numeric article id, with each
        // value an array in COLUMN_TYPES order; an ids array of ids to keep; and a last timestamp.
        // A missing key throws JSONException.
        JSONObject pamiatky = updateJson.getJSONObject("data");
        synchronized (DatabaseHelper.LOCK) {
            DatabaseHelper helper = null;
            SQLiteDatabase db = null;
            try {
                helper = new DatabaseHelper(context);
                db = helper.getWritableDatabase();

                // All inserts and updates share one transaction. If any article fails to parse or
                // bind, setTransactionSuccessful is skipped and the finally block rolls everything
                // back.
                db.beginTransaction();
                for (Iterator<?> idIter = pamiatky.keys(); idIter.hasNext(); /* nic */) {
                    int id = Integer.parseInt(idIter.next().toString());

                    // novy riadok, ak je potrebny
                    JSONArray pamiatka = pamiatky.getJSONArray("" + id);
                    // This guarantees the UPDATE below has a row to target; for an existing id it
                    // does nothing.
                    db.execSQL("INSERT OR IGNORE INTO static (id) VALUES (" + id + ")");

                    // a jeho update hodnoty
                    final SQLiteStatement stmt = db.compileStatement("UPDATE static SET " +
                            "nazov = ?, en_nazov = ?, pl_nazov = ?," +
                            "kratky = ?, en_kratky = ?, pl_kratky = ?," +
                            "obsah = ?, en_obsah = ?, pl_obsah = ?," +
                            "foto = ?, zmena = ?, lat = ?, lng = ?, pid = ?, pos = ?," +
                            "jazyk = ?, fotogaleria = ?," +
                            "otvaracie = ?, en_otvaracie = ?, pl_otvaracie = ?," +
                            "web = ?, en_web = ?, pl_web = ?" +
                            "WHERE id = " + id);
                    for (int i = 0; i < COLUMN_TYPES.length; ++i) {
                        final int bindIndex = i + 1;
                        final int dataIndex = (COLUMN_TYPES[i] & 0xFF);
                        // Example: i = 10 gives bindIndex 11, dataIndex 10 and type TYPE_LONG, so
                        // zmena gets the long at position 10.
                        final int type = (COLUMN_TYPES[i] & 0xFFFFFF00);

                        if (type == TYPE_STRING) {
                            stmt.bindString(bindIndex, pamiatka.getString(dataIndex));
                        } else if (type == TYPE_LONG || type == TYPE_INT) { // int aj long sa viazu ako long
                            stmt.bindLong(bindIndex, pamiatka.getLong(dataIndex));
                        } else if (type == TYPE_DOUBLE) {
                            stmt.bindDouble(bindIndex, pamiatka.getDouble(dataIndex));
                        } else {
                            // Reached only if an entry carries no flag or more than one.
                            throw new UnsupportedOperationException();
                        }
                    }

                    stmt.execute();
                }
                db.setTransactionSuccessful();
                // The merge is committed before the deletion pass. If the DELETE then fails, the
                // merged rows stay but the timestamp is not saved, so the next check asks from the
                // old time.
                db.endTransaction();

                // nakoniec sa z db vymazu zaznamy, ktore nie su v zozname ids
                final JSONArray idArr = updateJson.getJSONArray("ids");
                final int len = idArr.length();
                // An empty ids array deletes nothing. For ids [3, 7] the statement ends in NOT IN
                // (3, 7).
                if (len > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < len; ++i) {
                        sb.append(idArr.getInt(i));
                        if (i + 1 < len) {
                            sb.append(", ");
                        }
                    }
                    db.execSQL("DELETE FROM static WHERE id NOT IN (" + sb.toString() + ")");
                }

            } catch (Exception ex) {
                // The exception is rethrown, so UpdateDownloadCallback shows it and the timestamp
                // is not written.
                App.log("addUpdate", ex);
                throw ex;
            } finally {
                // This rolls back only when an exception left the transaction open; after a commit
                // inTransaction is false.
                if (db != null && db.inTransaction()) db.endTransaction();
                if (db != null) db.close();
                if (helper != null) helper.close();
            }
        }

        // cas poslednej aktualizacie sa ulozi az po uspesnom zapise dat
        long update = updateJson.getLong("last");
        SharedPreferences.Editor editor = Prefs.preferences.edit();
        editor.putLong("aktualizacia", update);
        editor.apply();
    }


    /**
     * The listener is removed first so that CheckCancelOnDismissListener does not call
     * cancelUpdate and cancel a request whose result is being handled. Nulling the field makes
     * repeated calls do nothing.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.setOnDismissListener(null);
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Closes the check spinner and cancels whichever request is tracked, the count or the data
     * download; with neither active it does nothing.
     */
    final void cancelUpdate() {
        dismissProgress();
        if (downloadRequest != null) {
            downloadRequest.cancel();
            downloadRequest = null;
        }
    }
}
