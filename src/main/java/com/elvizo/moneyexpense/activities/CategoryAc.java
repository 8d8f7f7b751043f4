/*
 * Lets the user list, add, rename and delete expense categories, which are stored in the
 * "category" table and mirrored in the shared Listing.categories list. onCreate loads the
 * categories through DatabaseLoader and opens one writable database, kept in db until onDestroy
 * closes it. It then binds the list to a ListAdapterCategories whose change and delete callbacks
 * go to inItemClick. Adding a category writes a row, reloads the categories and builds a new
 * adapter. Deleting and renaming edit the database and the in-memory list directly, notify the
 * adapter, then reload.
 */
package com.elvizo.moneyexpense.activities;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.elvizo.moneyexpense.R;
import com.elvizo.moneyexpense.adapter.ListAdapterCategories;
import com.elvizo.moneyexpense.model.Category;
import com.elvizo.moneyexpense.sqlite.DatabaseHelper;
import com.elvizo.moneyexpense.sqlite.DatabaseLoader;
import com.elvizo.moneyexpense.units.Listing;
import com.elvizo.moneyexpense.units.lang.LangManager;

import java.util.ArrayList;

public class CategoryAc extends AppCompatActivity {

    private EditText category_name;
    private ImageView add;
    private Button cancel;
    /**
     * Opened in onCreate and closed in onDestroy; every insert, update and delete in this activity
     * uses it, so the click handlers depend on running between those two calls.
     */
    private SQLiteDatabase db;
    private ListView listView;
    private ArrayList<Category> items;
    private ListAdapterCategories adapterCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before any view is inflated.
        setTheme(R.style.customTheme);
        super.onCreate(savedInstanceState);
        LangManager.setAndLoadLanguage(this, "en");
        setContentView(R.layout.activity_category);
        // Categories are loaded before Listing.categories is read below, so the adapter starts
        // with the current rows.
        DatabaseLoader.loadCategories(this);
        db = new DatabaseHelper(CategoryAc.this).getWritableDatabase();

        listView = findViewById(R.id.list_categories);
        category_name = findViewById(R.id.category_name);
        add = findViewById(R.id.add);
        cancel = findViewById(R.id.cancel);

        // items refers to the shared Listing.categories list, so removing or adding here changes
        // that list too.
        items = Listing.categories;
        adapterCategories = new ListAdapterCategories(items, this);
        listView.setAdapter(adapterCategories);

        adapterCategories.setInItemClickListener(inItemClick);
        add.setOnClickListener(onAddCategoryClick);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Rejects an empty name, then inserts a row into "category" and rebinds the list from a fresh
     * load.
     */
    View.OnClickListener onAddCategoryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String category = category_name.getText().toString();

            if(category.isEmpty()){
                Toast.makeText(CategoryAc.this, getString(R.string.string_fill_everything), Toast.LENGTH_SHORT).show();
                return;
            }

            category_name.setText("");

            // The id -1 is never replaced with the id that insert returns; the reload below
            // supplies the stored rows with their ids.
            Category category1 = new Category(-1, category);

            ContentValues contentValues = new ContentValues();
            contentValues.put("name", category1.getIme());
            long res = db.insert("category", null, contentValues);

            // The reload and the rebuild run whether or not the insert succeeded; only the toast
            // reflects the result.
            DatabaseLoader.loadCategories(CategoryAc.this);

            items = Listing.categories;
            adapterCategories = new ListAdapterCategories(items, CategoryAc.this);
            listView.setAdapter(adapterCategories);

            // The listener belongs to the adapter instance, so each new adapter needs it set again
            // or its change and delete buttons would do nothing.
            adapterCategories.setInItemClickListener(inItemClick);

            // SQLiteDatabase.insert returns the new row id, or -1 on error.
            if(res != -1){
                Toast.makeText(CategoryAc.this, getString(R.string.string_succes_added), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(CategoryAc.this, "Error.", Toast.LENGTH_SHORT).show();
            }

        }
    };


    ListAdapterCategories.OnCategoryClick inItemClick = new ListAdapterCategories.OnCategoryClick() {

        @Override
        public void onChangeClick(Category category) {
            changeCategoryNameDialog(category);
        }

        // Opens a confirmation dialog; nothing is deleted unless the da button is pressed, and ne
        // or a cancel just closes it.
        @Override
        public void onDeleteClick(final Category category) {

            View view = LayoutInflater.from(CategoryAc.this).inflate(R.layout.layout_dialog_delete_category, null);
            final Button da = view.findViewById(R.id.da);
            Button ne = view.findViewById(R.id.ne);

            final AlertDialog.Builder builder = new AlertDialog.Builder(CategoryAc.this);
            builder.setView(view);
            builder.setCancelable(true);
            final AlertDialog ad = builder.create();
            ad.setTitle(getString(R.string.string_warning));
            ad.getWindow().setGravity(Gravity.CENTER);

            da.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is matched by _id, while the DatabaseLoader call below is given the
                    // category name.
                    db.delete("category", "_id = ?", new String[]{Integer.toString(category.getId())});
                    Log.e("TAG", "Brisem kategoriju: " + category.getIme());
                    DatabaseLoader.deleteWithCategoryName(CategoryAc.this, category.getIme());
                    items.remove(category);
                    adapterCategories.notifyDataSetChanged();
                    DatabaseLoader.loadCategories(CategoryAc.this);
                    ad.cancel();
                }
            });

            ne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.cancel();
                }
            });

            ad.show();

        }
    };

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    /**
     * Shows a dialog prefilled with the current name; the promeni button applies a non-empty new
     * name to the database, the object and the list.
     */
    private void changeCategoryNameDialog(final Category category){

        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_change_category, null);
        final Button promeni = view.findViewById(R.id.change);
        final EditText novo_ime = view.findViewById(R.id.novo_ime);

        AlertDialog.Builder builder = new AlertDialog.Builder(CategoryAc.this);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog ad = builder.create();
        ad.setTitle(getString(R.string.string_change_category));
        novo_ime.setText(category.getIme());
        ad.getWindow().setGravity(Gravity.CENTER);

        promeni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(novo_ime.getText().toString().isEmpty()){
                    Toast.makeText(CategoryAc.this, getString(R.string.string_fill_everything), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The rename changes category in place, and the remove/add pair moves it to the
                // end of the list.
                items.remove(category);
                ContentValues contentValues = new ContentValues();
                contentValues.put("name", novo_ime.getText().toString());
                // A category still holding id -1 has no row to match, so only the in-memory object
                // is renamed.
                if(category.getId() != -1) {
                    db.update("category", contentValues, "_id = ?", new String[]{Integer.toString(category.getId())});
                    // This runs before setIme, so getIme still returns the old name here and the
                    // loader receives the old and new names in that order.
                    DatabaseLoader.changeCategoryName(CategoryAc.this, category.getIme(), novo_ime.getText().toString());
                }
                category.setIme(novo_ime.getText().toString());
                items.add(category);
                adapterCategories.notifyDataSetChanged();
                // The reload comes after the in-memory edit and the adapter notify.
                DatabaseLoader.loadCategories(CategoryAc.this);
                Toast.makeText(CategoryAc.this, getString(R.string.string_succes_changed), Toast.LENGTH_SHORT).show();
                ad.cancel();
            }
        });

        ad.show();
    }
}
