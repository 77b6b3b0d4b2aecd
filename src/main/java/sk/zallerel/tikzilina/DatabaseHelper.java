/*
 * Creates the local SQLite database, which holds one table of localized entries, and maps the
 * app's language tag to the column prefix and bit flag used to query it. Each text field has an
 * unprefixed Slovak column plus en_ and pl_ variants, and jazyk is a bitmask of the languages an
 * entry applies to.
 */
package sk.zallerel.tikzilina;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

	public static final Object LOCK = new Object();
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, "static.db", null, DATABASE_VERSION);
	}

	/**
	 * Example: tag "pl" gives prefix "pl_", flag 4 and the clause "(jazyk & 4) > 0". Any tag other
	 * than sk, pl or en falls back to the English prefix and flag 2.
	 */
	public static LanguageFilter getLanguageFilter() {
		LanguageFilter result = new LanguageFilter();
		String lg = App.appTag;
		if (lg.equals("pl") || lg.equals("en")) {
			result.columnPrefix = lg + "_";
		} else if (lg.equals("sk")) {
			result.columnPrefix = "";
		} else {
			result.columnPrefix = "en_";
		}
		if (lg.equals("sk")) {
			result.flag = 1;
		} else if (lg.equals("pl")) {
			result.flag = 4;
		} else {
			result.flag = 2;
		}
		result.whereClause = "(jazyk & " + result.flag + ") > 0";
		return result;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file is new, so the stored "aktualizacia" value is
		// removed to match the empty table. This step is skipped when Prefs.preferences is null.
		SharedPreferences prefs = Prefs.preferences;
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("aktualizacia");
			editor.apply();
		}

		db.execSQL("CREATE TABLE static "
		 + "(id INTEGER PRIMARY KEY, nazov TEXT, en_nazov TEXT, pl_nazov TEXT, "
		 + "kratky TEXT, en_kratky TEXT, pl_kratky TEXT, obsah TEXT, en_obsah TEXT, pl_obsah TEXT,"
		 + " foto TEXT, zmena INTEGER, foto_zmena INTEGER, lat REAL, lng REAL, pid INTEGER, pos INTEGER, jazyk INTEGER, fotogaleria INTEGER,"
		 + "otvaracie TEXT, en_otvaracie TEXT, pl_otvaracie TEXT,"
		 + "web TEXT, en_web TEXT, pl_web TEXT)");
		db.execSQL("CREATE INDEX pid ON static (pid)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
