/*
 * Lists ExpenseItem entries as rows showing the category name and the formatted amount spent, each
 * with a delete icon. getView inflates or reuses a row, stores its looked-up views in a ViewHolder
 * on the row tag, and tags the delete icon with its position. onClick turns that tag back into the
 * ExpenseItem and passes it to the OnExpenseItemClick set through setInItemClickListener, which
 * must be registered before a delete is tapped.
 */
package com.elvizo.moneyexpense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvizo.moneyexpense.R;
import com.elvizo.moneyexpense.model.ExpenseItem;
import com.elvizo.moneyexpense.units.Formatter;

import java.util.ArrayList;

public class ListAdapterExpenses extends ArrayAdapter<ExpenseItem> implements View.OnClickListener{

    private ArrayList<ExpenseItem> dataSet;

    public void setInItemClickListener(OnExpenseItemClick listener) {
        this.listener = listener;
    }

    private OnExpenseItemClick listener;

    public interface OnExpenseItemClick{
        void onDeleteClick(ExpenseItem expenseItem);
    }

    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView category;
        TextView spent;
        ImageView delete;
    }

    public ListAdapterExpenses(ArrayList<ExpenseItem> data, Context context) {
        super(context, R.layout.layout_item_expense, data);
        this.dataSet = data;
        this.mContext=context;
    }

    @Override
    public void onClick(View v) {

        int position=(Integer) v.getTag();
        ExpenseItem expenseItem =getItem(position);

        // Only the delete icon is routed here; a view with any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.delete:
                listener.onDeleteClick(expenseItem);
                break;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ExpenseItem expenseItem =getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            convertView = inflater.inflate(R.layout.layout_item_expense, parent, false);

            viewHolder.category = convertView.findViewById(R.id.category);
            viewHolder.spent = convertView.findViewById(R.id.spent);
            viewHolder.delete = convertView.findViewById(R.id.delete);



            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // The label reads the category's ime field directly rather than through a getter.
        viewHolder.category.setText(expenseItem.getCategory().ime);
        viewHolder.spent.setText(Formatter.numberFormat(expenseItem.getSpent()));

        // The listener and tag are set on every bind, so a recycled row reports its current
        // position, not the one it was first created for.
        viewHolder.delete.setOnClickListener(this);
        viewHolder.delete.setTag(position);

        return convertView;
    }
}
