/*
 * Shows and edits the expenses of one day, held in the shared Listing.expensesForDay list. The
 * date comes from Listing's active year, month and day. onCreate opens a writable database, kept
 * until onDestroy, binds the list to ListAdapterExpenses and fills the category spinner with the
 * names in Listing.categories. addClick inserts a row into "expenses" and appends it, and the
 * delete callback removes rows by _id. promenaCene tracks the net amount added minus deleted while
 * the screen is open, and nazadClick returns it with the day's total and the caller's position as
 * the activity result.
 */
package com.elvizo.moneyexpense.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elvizo.moneyexpense.R;
import com.elvizo.moneyexpense.adapter.ListAdapterExpenses;
import com.elvizo.moneyexpense.model.Category;
import com.elvizo.moneyexpense.model.ExpenseItem;
import com.elvizo.moneyexpense.sqlite.DatabaseHelper;
import com.elvizo.moneyexpense.units.Listing;
import com.elvizo.moneyexpense.units.lang.LangManager;

import java.util.ArrayList;
import java.util.List;

public class DayPreview extends AppCompatActivity {

    private int month;
    private int day;
    private int year;
    /**
     * Net change since onCreate: adding 10 and 5 and then deleting an older item of 3 leaves 12.
     */
    private double promenaCene;
    private int position;
    private SQLiteDatabase db;
    private ListAdapterExpenses adapterExpenses;
    private Button nazad;
    private ImageView add;
    private Spinner category;
    private ListView listView;
    private ArrayList<ExpenseItem> items;
    private EditText spent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.customTheme);
        super.onCreate(savedInstanceState);
        LangManager.setAndLoadLanguage(this, "en");
        setContentView(R.layout.activity_day_preview);

        db = new DatabaseHelper(DayPreview.this).getWritableDatabase();

        promenaCene = 0;
        Intent intent = getIntent();
        year = Listing.AktivnaGodina;
        month = Listing.AktivniMesec;
        day = Listing.AktivniDan;
        // Defaults to -1 when the extra is absent; it is sent back unchanged as "POS" so the
        // caller can tell which entry to update.
        position = intent.getIntExtra("POSITION", -1);

        setTitle(getString(R.string.string_day) + ": " + day + ". " + getString(R.string.string_month) + ": " + month + ". " + getString(R.string.string_year) + ": " + year + ".");

        nazad = findViewById(R.id.nazad);
        category = findViewById(R.id.category);
        add = findViewById(R.id.add);
        listView = findViewById(R.id.list_expenses);
        spent = findViewById(R.id.spent);

        // The same list object as Listing.expensesForDay, so adds and removes here are visible
        // through Listing as well.
        items = Listing.expensesForDay;
        adapterExpenses = new ListAdapterExpenses(items, DayPreview.this);
        adapterExpenses.setInItemClickListener(inItemClick);
        listView.setAdapter(adapterExpenses);

        // Labels follow the order of Listing.categories, and an expense stores only the chosen
        // label, as its category name.
        List<String> lables = new ArrayList<String>();
        for(Category category : Listing.categories){
            lables.add(category.getIme());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        category.setAdapter(dataAdapter);

        nazad.setOnClickListener(nazadClick);
        add.setOnClickListener(addClick);



    }

    ListAdapterExpenses.OnExpenseItemClick inItemClick = new ListAdapterExpenses.OnExpenseItemClick() {
        @Override
        public void onDeleteClick(ExpenseItem ei) {

            // The amount is subtracted and the success toast shown without checking how many rows
            // the delete removed.
            db.delete("expenses", "_id = ?", new String[]{Integer.toString(ei.getId())});
            promenaCene -= ei.getSpent();
            Toast.makeText(DayPreview.this, getString(R.string.string_success_deleted), Toast.LENGTH_SHORT).show();
            items.remove(ei);
            adapterExpenses.notifyDataSetChanged();

        }
    };

    View.OnClickListener addClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // getSelectedItem is null when the spinner has no entries, that is, when
            // Listing.categories was empty.
            if(category.getSelectedItem() == null){
                Toast.makeText(DayPreview.this, getString(R.string.string_choose_category), Toast.LENGTH_SHORT).show();
                return;
            }
            if(spent.getText().toString().isEmpty()){
                Toast.makeText(DayPreview.this, getString(R.string.string_fill_everything), Toast.LENGTH_SHORT).show();
                return;
            }

            Category ca = new Category(-1, category.getSelectedItem().toString());
            double spentt;
            try {
                spentt = Double.parseDouble(spent.getText().toString());
            } catch (NumberFormatException e) {
                // A lone "." or "-" passes the empty check above but is no number.
                Toast.makeText(DayPreview.this, getString(R.string.string_invalid_input), Toast.LENGTH_SHORT).show();
                return;
            }
            spent.setText("");
            // The amount is counted here, before the insert, so it is included even if the insert
            // then fails.
            promenaCene += spentt;

            ExpenseItem ei = new ExpenseItem(-1, year, month, day, ca, spentt);
            ContentValues contentValues = new ContentValues();
            contentValues.put("year", ei.getYear());
            contentValues.put("day", ei.getDay());
            contentValues.put("month", ei.getMonth());
            contentValues.put("category", ei.getCategory().getIme());
            contentValues.put("expense", ei.getSpent());
            long res = db.insert("expenses", null, contentValues);
            if(res != -1){
                Toast.makeText(DayPreview.this, getString(R.string.string_succes_added), Toast.LENGTH_SHORT).show();
                // The long row id is narrowed to int; on failure the item keeps id -1 but is still
                // added to the list below.
                ei.setId((int) res);
            }else{
                Toast.makeText(DayPreview.this, "Error.", Toast.LENGTH_SHORT).show();
            }

            items.add(ei);
            adapterExpenses.notifyDataSetChanged();

        }
    };

    View.OnClickListener nazadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            intent.putExtra("POS", position);
            // The total is summed over the whole current list, not just the items changed on this
            // visit.
            intent.putExtra("SPENT", izracunajUkupniDnevniTrosak());
            intent.putExtra("PROMENA_CENE", promenaCene);
            setResult(Activity.RESULT_OK, intent);
            finish();

        }
    };

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    /**
     * Sums getSpent over every item in items, e.g. items of 12.5 and 7.5 give 20.0, and an empty
     * list gives 0.
     */
    private double izracunajUkupniDnevniTrosak(){
        double res = 0;
        for(int i = 0; i < items.size(); i++){
            res += items.get(i).getSpent();
        }

        return res;
    }
}
