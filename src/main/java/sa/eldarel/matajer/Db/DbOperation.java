/*
 * Keeps the shopping cart in a local SQLite table and reads it back as Product objects. The
 * constructor only sets up an SQLiteOpenHelper; the file and table are created through onCreate
 * the first time getCartProducts opens the database. getCartProducts turns each row into a small
 * JSON object shaped like the server's product JSON and lets Gson fill a Product from it, so cart
 * lines and server products share one model.
 */
package sa.eldarel.matajer.Db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import sa.eldarel.matajer.models.Product;

/**
 * The app's SQLite database. Its cart table holds one row a cart line: product id, quantity and
 * the chosen variant's id (null without one).
 */
public class DbOperation {

    public static final String DATABASE_NAME = "matajer.db";
    public static final String CART_TABLE = "cart";

    private final SQLiteOpenHelper helper;

    public DbOperation(Context context) {
        // Schema version 1. Because onUpgrade does nothing, raising this number would leave the
        // existing table as it is.
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + CART_TABLE + " (product_id INTEGER NOT NULL,"
                        + " quantity INTEGER NOT NULL, variant_id INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The cart's lines in the order they were added, each read into a Product.
     */
    public ArrayList<Product> getCartProducts() {
        ArrayList<Product> products = new ArrayList<>();
        Gson gson = new Gson();
        // Ordering by rowid gives insertion order; try-with-resources closes the cursor even if
        // Gson throws.
        try (Cursor cursor = helper.getReadableDatabase().query(CART_TABLE,
                new String[]{"product_id", "quantity", "variant_id"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                JsonObject row = new JsonObject();
                // Column indexes follow the projection above: 0 is product_id, 1 is quantity and 2
                // is variant_id.
                row.addProperty("id", cursor.getInt(0));
                row.addProperty("count", cursor.getInt(1));
                // A null variant_id leaves out the variant key, so getVariant() returns null for
                // that line; for example, the row (9, 2, null) becomes {"id":9,"count":2}.
                if (!cursor.isNull(2)) {
                    JsonObject variant = new JsonObject();
                    variant.addProperty("id", cursor.getInt(2));
                    row.add("variant", variant);
                }
                products.add(gson.fromJson(row, Product.class));
            }
        }
        return products;
    }
}
