package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Reads a prebuilt manufacturer database shipped with the app through SQLiteAssetHelper, keyed by
 * the first three bytes of a MAC address.
 */
public class SQLiteHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "manfacturers.db";
    private static final int DATABASE_VERSION = 1;

    // Manufacturers table name
    private static final String TABLE_MANUFACTURER = "manufacturer";

    // Manufacturers table columns names
    private static final String KEY_ID = "id";
    private static final String KEY_MAC = "mac";
    private static final String KEY_NAME = "name";
    private static final String KEY_LOGO = "logo";

    /**
     * Column order matters: getManufacturer reads index 0 as the id and index 1 as the name, so
     * reordering this array breaks the parsing.
     */
    private static final String[] COLUMNS = {KEY_ID,KEY_NAME,KEY_LOGO};

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //MAC address' substring for manufacturer overview
    private static String getMACSubstr(String MAC) {
        if( MAC == null || MAC.length() < 8) return "";
        return MAC.replace(":","").substring(0,6).toUpperCase();
    }

    /* CRUD Operations */

    // Fetching single manufacturer
    public Manufacturer getManufacturer(String MAC) {
        // Always returns a Manufacturer, never null; on no match it gets id -1 and name "UNKNOWN".
        // The MAC stored on the result is the caller's raw string, not the lookup prefix.
        SQLiteDatabase db = this.getReadableDatabase();

        Manufacturer manufacturer = new Manufacturer();
        Cursor cursor =
                db.query(TABLE_MANUFACTURER,    // a. table
                        COLUMNS, // b. column names
                        " mac = ?", // d. selections
                        new String[]{getMACSubstr(MAC)}, // e. selections args
                        null, // f. group by
                        null, // g. having
                        null, // h. order by
                        null); // i. limit

        // if we got results get the first one
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();//I dont care about multiple results (there wouldn't be)
            // Integer.parseInt throws if the stored id is not numeric.
            manufacturer.setId(Integer.parseInt(cursor.getString(0)));
            manufacturer.setName(cursor.getString(1));
            manufacturer.setLogo("user"); //this one is just a string, I'll not retrieve the icon
        }else{
            manufacturer.setId(-1);
            manufacturer.setName("UNKNOWN");
            manufacturer.setLogo("user"); //this one is just a string, I'll not retrieve the icon
        }
        if (cursor != null) cursor.close();
        manufacturer.setMac(MAC);
        Log.d("getManufacturer("+MAC+")", manufacturer.toString());
        return manufacturer;
    }
}
