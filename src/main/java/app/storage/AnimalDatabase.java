/*
 * Keeps the app's SQLite store of animals, favorites and one settings flag, opened writable once
 * at construction and shared through the database field. Each write runs in its own transaction
 * that commits only when the insert or update goes through, and a failed insert is shown as a long
 * toast. onCreate builds the tables and seeds show_category_details as 'true', which
 * isDetailsShown and setDetailsShown then read and overwrite.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

@SuppressWarnings("SameParameterValue")
public class AnimalDatabase extends SQLiteOpenHelper {

    public SQLiteDatabase database;
    public Context context;

    public AnimalDatabase(Context context) {
        // Schema version 2: a device holding an older version goes through onUpgrade when the
        // database is first opened.
        super(context, "LearnAnimals", null, 2);
        this.context = context;
        // Opening here runs onCreate or onUpgrade during construction, so every method can use
        // database directly.
        database = getWritableDatabase();
    }

    public void saveAnimal(String name, String additionalFilterKeys, Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 is ignored; the bytes are stored as the
        // animal_icon BLOB.
        image.compress(Bitmap.CompressFormat.PNG, 0, stream);

        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("animal_name", name);
            values.put("additional_filter_keys", additionalFilterKeys);
            values.put("animal_icon", stream.toByteArray());
            // insert returns -1 on failure, for instance when animal_name already exists and
            // breaks the UNIQUE constraint; the transaction then ends without being marked
            // successful, so nothing is kept.
            long rowNumber = database.insert("animals", "", values);
            if (rowNumber != -1) {
                database.setTransactionSuccessful();
            } else {
                Toast.makeText(context, "Unable to set Category details settings.\n"
                        + "Please send mail with this error, your phone model & android version to 'Example Studio'", Toast.LENGTH_LONG).show();
            }
        } finally {
            database.endTransaction();
        }
    }

    public void addFavorite(String animalName) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("animal_name", animalName);
            // A name already in favorites breaks the UNIQUE constraint and lands in the failure
            // branch with its toast.
            long rowNumber = database.insert("favorites", "", values);
            if (rowNumber != -1) {
                database.setTransactionSuccessful();
            } else {
                Toast.makeText(context, "Unable to add favorite: " + animalName + "\n"
                        + "Please send mail with this error, your phone model & android version to 'Example Studio'", Toast.LENGTH_LONG).show();
            }
        } finally {
            database.endTransaction();
        }
    }

    public boolean isDetailsShown() {
        Cursor cursor = database.rawQuery("SELECT setting_value FROM settings WHERE setting_name='show_category_details';", null);
        try {
            cursor.moveToFirst();

            // Relies on the single row seeded by onCreate; any stored value other than the text
            // 'true' reads as false.
            return (cursor.getString(0).equals("true"));
        } finally {
            cursor.close();
        }
    }

    public void setDetailsShown(boolean flag) {
        database.beginTransaction();
        ContentValues values = new ContentValues();

        if (flag) {
            values.put("setting_value", "true");
        } else {
            values.put("setting_value", "false");
        }

        try {
            // Overwrites the seeded row in place; update changes no row if that setting is absent.
            database.update("settings", values, "setting_name='show_category_details'", null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS favorites(animal_name TEXT NOT NULL, CONSTRAINT unique_favorite_table_constraint UNIQUE (animal_name));");
        database.execSQL("CREATE TABLE settings(setting_name TEXT NOT NULL, setting_value TEXT NOT NULL, CONSTRAINT unique_settings_table_constraint UNIQUE (setting_name));");
        database.execSQL("CREATE TABLE animals(animal_name TEXT NOT NULL, additional_filter_keys TEXT NOT NULL, animal_icon BLOB, CONSTRAINT unique_favorite_table_constraint UNIQUE (animal_name));");
        database.execSQL("INSERT INTO settings (setting_name, setting_value) VALUES ('show_category_details', 'true');");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // favorites is not dropped, and the CREATE TABLE IF NOT EXISTS in onCreate leaves it as it
        // was, while settings and animals are rebuilt and the setting reseeded to 'true'.
        database.execSQL("DROP TABLE IF EXISTS settings");
        database.execSQL("DROP TABLE IF EXISTS animals");
        onCreate(database);
    }
}
