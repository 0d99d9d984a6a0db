/*
 * Buffers location fixes in a single SQLite table, Tracker, so they can be read back, counted and
 * removed row by row. Every method opens the database, does one operation and closes it again.
 * When the version rises, the table is dropped and recreated, losing any stored rows. Reads map
 * cursor columns by position, so they depend on the column order written in the CREATE TABLE
 * statement.
 */
package com.renratra.lmv.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.renratra.lmv.models.driver.CustomLocation;

import java.util.ArrayList;
import java.util.List;

public class TheiaDBHelper extends SQLiteOpenHelper {

    private String TAG = getClass().getSimpleName();

    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade, which deletes every stored fix.
     */
    private static final int DATABASE_VERSION = 4;

    private static final String DATABASE_NAME = "KNTHEIA";


    public TheiaDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Lets a caller choose another database name, factory and version instead of the fixed ones.
     */
    public TheiaDBHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes 0 to 17 used by every reader below. Because
        // id is AUTOINCREMENT, inserts leave it out and SQLite assigns it.
        String CREATE_LOCATIONS_TABLE = "CREATE TABLE Tracker(id INTEGER PRIMARY KEY AUTOINCREMENT, accuracy FLOAT, altitude DOUBLE, bearing FLOAT, bearingAccuracyDegrees FLOAT, latitude DOUBLE, longitude DOUBLE, provider VARCHAR(20), speed FLOAT, speedAccuracyMetersPerSecond FLOAT, time BIGINT, verticalAccuracyMeters FLOAT, userId VARCHAR, imei VARCHAR(20), battery VARCHAR(10), driver_id VARCHAR(10), vehicle_id VARCHAR(10),trip_id VARCHAR(10));";

        db.execSQL(CREATE_LOCATIONS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped whatever oldVersion is; there is no step-by-step migration of old
        // rows.
        db.execSQL("DROP TABLE IF EXISTS Tracker");

        String CREATE_LOCATIONS_TABLE = "CREATE TABLE Tracker(id INTEGER PRIMARY KEY AUTOINCREMENT, accuracy FLOAT, altitude DOUBLE, bearing FLOAT, bearingAccuracyDegrees FLOAT, latitude DOUBLE, longitude DOUBLE, provider VARCHAR(20), speed FLOAT, speedAccuracyMetersPerSecond FLOAT, time BIGINT, verticalAccuracyMeters FLOAT, userId VARCHAR, imei VARCHAR(20), battery VARCHAR(10), driver_id VARCHAR(10), vehicle_id VARCHAR(10),trip_id VARCHAR(10));";
        db.execSQL(CREATE_LOCATIONS_TABLE);

    }

    /**
     * Writes every column except id, using the names from COLUMNS, which must match the CREATE
     * TABLE text.
     */
    public void addLocation(CustomLocation model) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMNS.ACCURACY, model.getAccuracy());
        values.put(COLUMNS.ALTITUDE, model.getAltitude());

        values.put(COLUMNS.BEARING, model.getBearing());
        values.put(COLUMNS.BEARING_ACCURACY, model.getBearingAccuracyDegrees());
        values.put(COLUMNS.LATITUDE, model.getLatitude());
        values.put(COLUMNS.LONGITUDE, model.getLongitude());
        values.put(COLUMNS.PROVIDER, model.getProvider());
        values.put(COLUMNS.SPEED, model.getSpeed());
        values.put(COLUMNS.SPEED_ACCURACY, model.getSpeedAccuracyMetersPerSecond());
        values.put(COLUMNS.TIME, model.getTime());
        values.put(COLUMNS.VERTICAL_ACCURACY, model.getVerticalAccuracyMeters());
        values.put(COLUMNS.USER_ID, model.getUser_id());
        values.put(COLUMNS.IMEI, model.getImei());
        values.put(COLUMNS.BATTERY, model.getBattery());
        values.put(COLUMNS.DRIVER_ID, model.getDriver_id());
        values.put(COLUMNS.VEHICLE_ID, model.getVehicle_id());
        values.put(COLUMNS.TRIP_ID, model.getTrip_id());

        // A null nullColumnHack is enough, since values always holds at least one column.
        db.insert(COLUMNS.TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Returns rows for every imei. Rows come in SQLite's default order, because the query has no
     * ORDER BY.
     */
    public List<CustomLocation> getAllLocations() {

        List<CustomLocation> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT  * FROM " + COLUMNS.TABLE_NAME, null);

        // On an empty table moveToFirst returns false and the method returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                CustomLocation model = new CustomLocation();

                // Index 0 is id; indexes 1 to 17 follow the CREATE TABLE order.
                model.setId(cursor.getInt(0));
                model.setAccuracy(cursor.getFloat(1));
                model.setAltitude(cursor.getDouble(2));
                model.setBearing(cursor.getFloat(3));
                model.setBearingAccuracyDegrees(cursor.getFloat(4));
                model.setLatitude(cursor.getDouble(5));
                model.setLongitude(cursor.getDouble(6));
                model.setProvider(cursor.getString(7));
                model.setSpeed(cursor.getFloat(8));
                model.setSpeedAccuracyMetersPerSecond(cursor.getFloat(9));
                model.setTime(cursor.getLong(10));
                model.setVerticalAccuracyMeters(cursor.getFloat(11));
                model.setUser_id((cursor.getString(12)));
                model.setImei((cursor.getString(13)));
                model.setBattery((cursor.getString(14)));
                model.setDriver_id((cursor.getString(15)));
                model.setVehicle_id((cursor.getString(16)));
                model.setTrip_id((cursor.getString(17)));
                list.add(model);

            } while (cursor.moveToNext());
        }


        db.close();
        cursor.close();

        return list;
    }

    /**
     * Column names used for writes and filters; they are kept apart from the CREATE TABLE string,
     * so both must change together.
     */
    private static class COLUMNS {

        static final String TABLE_NAME = "Tracker";

        //   Table Columns
        static final String ACCURACY = "accuracy";
        static final String ALTITUDE = "altitude";
        static final String BEARING = "bearing";
        static final String BEARING_ACCURACY = "bearingAccuracyDegrees";
        static final String LATITUDE = "latitude";
        static final String LONGITUDE = "longitude";
        static final String PROVIDER = "provider";
        static final String SPEED = "speed";
        static final String SPEED_ACCURACY = "speedAccuracyMetersPerSecond";
        static final String TIME = "time";
        static final String VERTICAL_ACCURACY = "verticalAccuracyMeters";
        static final String USER_ID = "userId";
        static final String IMEI = "imei";
        static final String BATTERY = "battery";
        static final String DRIVER_ID = "driver_id";
        static final String VEHICLE_ID = "vehicle_id";
        static final String TRIP_ID = "trip_id";
    }


    /**
     * Deletes only by id; other fields of the model are not used, and an id that matches no row
     * deletes nothing.
     */
    public void deleteLocation(CustomLocation model) {
        //        Open the database for writing
        SQLiteDatabase db = getWritableDatabase();

        db.delete(COLUMNS.TABLE_NAME, "id = ?", new String[]{String.valueOf(model.getId())});
        db.close(); // Closing database connection
    }

    /**
     * Counts by fetching every matching row and reading the cursor's size. An exception leaves the
     * count at 0. String.valueOf turns a null imei into the text "null", which then matches only
     * rows storing that text.
     */
    public int locationCount(String imei) {
        String query = "SELECT  * FROM " + COLUMNS.TABLE_NAME + " WHERE " + COLUMNS.IMEI + " = ?";
        int count = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(imei)});
            count = cursor.getCount();

            cursor.close();
        } catch (Exception e) {
        }
        db.close();

        return count;
    }

    /**
     * Same mapping as getAllLocations, but restricted to rows whose imei equals the argument.
     */
    public List<CustomLocation> getAllLocationsOfLoginUser(String imei) {

        List<CustomLocation> list = new ArrayList<>();
        String query = "SELECT  * FROM " + COLUMNS.TABLE_NAME + " WHERE " + COLUMNS.IMEI + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();


        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(imei)});


        if (cursor.moveToFirst()) {
            do {
                CustomLocation model = new CustomLocation();

                model.setId(cursor.getInt(0));
                model.setAccuracy(cursor.getFloat(1));
                model.setAltitude(cursor.getDouble(2));
                model.setBearing(cursor.getFloat(3));
                model.setBearingAccuracyDegrees(cursor.getFloat(4));
                model.setLatitude(cursor.getDouble(5));
                model.setLongitude(cursor.getDouble(6));
                model.setProvider(cursor.getString(7));
                model.setSpeed(cursor.getFloat(8));
                model.setSpeedAccuracyMetersPerSecond(cursor.getFloat(9));
                model.setTime(cursor.getLong(10));
                model.setVerticalAccuracyMeters(cursor.getFloat(11));
                model.setUser_id((cursor.getString(12)));
                model.setImei((cursor.getString(13)));
                model.setBattery((cursor.getString(14)));
                model.setDriver_id((cursor.getString(15)));
                model.setVehicle_id((cursor.getString(16)));
                model.setTrip_id((cursor.getString(17)));
                list.add(model);

            } while (cursor.moveToNext());
        }

        db.close();
        cursor.close();

        return list;
    }

    /**
     * The records value is appended directly as the LIMIT. For example, with 120 matching rows and
     * records 50, the first 50 rows in SQLite's default order come back; a negative value puts no
     * upper bound on the count.
     */
    public List<CustomLocation> getAllLocationsOfLoginUser(String imei, int records) {

        List<CustomLocation> list = new ArrayList<>();
        String query = "SELECT  * FROM " + COLUMNS.TABLE_NAME + " WHERE " + COLUMNS.IMEI + " = ? LIMIT " + records;

        SQLiteDatabase db = this.getWritableDatabase();


        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(imei)});


        if (cursor.moveToFirst()) {
            do {
                CustomLocation model = new CustomLocation();

                model.setId(cursor.getInt(0));
                model.setAccuracy(cursor.getFloat(1));
                model.setAltitude(cursor.getDouble(2));
                model.setBearing(cursor.getFloat(3));
                model.setBearingAccuracyDegrees(cursor.getFloat(4));
                model.setLatitude(cursor.getDouble(5));
                model.setLongitude(cursor.getDouble(6));
                model.setProvider(cursor.getString(7));
                model.setSpeed(cursor.getFloat(8));
                model.setSpeedAccuracyMetersPerSecond(cursor.getFloat(9));
                model.setTime(cursor.getLong(10));
                model.setVerticalAccuracyMeters(cursor.getFloat(11));
                model.setUser_id((cursor.getString(12)));
                model.setImei((cursor.getString(13)));
                model.setBattery((cursor.getString(14)));
                model.setDriver_id((cursor.getString(15)));
                model.setVehicle_id((cursor.getString(16)));
                model.setTrip_id((cursor.getString(17)));
                list.add(model);

            } while (cursor.moveToNext());
        }


        db.close();
        cursor.close();

        return list;
    }

}
