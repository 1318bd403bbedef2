/*
 * Keeps one row per repaired SSID in a local SQLite table. insert writes or replaces a network's
 * row, and isRepaired answers whether a row exists for a name.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.garrilix.common.bean.walk.WiFiRepairBean;

/** The WiFi networks the user has repaired, kept on the device by SSID. */
public class WifiRepository extends SQLiteOpenHelper {
    private static final String TABLE = "wifi_repair";

    public WifiRepository(Context context) {
        // The application context is passed instead of the given one, so the helper never holds an
        // Activity; the file is wifi_repair.db at schema version 1.
        super(context.getApplicationContext(), "wifi_repair.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (ssid TEXT PRIMARY KEY, time INTEGER, flag INTEGER)");
    }

    /**
     * Nothing runs here, so raising the version would keep the old table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isRepaired(String ssid) {
        // insert never stores an empty or null SSID, so such a name is answered false without a
        // query.
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        // try-with-resources closes the cursor; any row at all counts as repaired.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE + " WHERE ssid = ?", new String[]{ssid})) {
            return cursor.moveToFirst();
        }
    }

    public void insert(WiFiRepairBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getSsid())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("ssid", bean.getSsid());
        values.put("time", bean.getTime());
        values.put("flag", bean.getFlag());
        // ssid is the primary key, so a network repaired again has its time and flag overwritten
        // instead of the insert failing.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
