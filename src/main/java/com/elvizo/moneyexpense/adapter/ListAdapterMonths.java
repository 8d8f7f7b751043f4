/*
 * Shows one Month per row, with its upper-cased name from Formatter.getMonthName and its spent
 * amount formatted by Formatter.numberFormat. Rows are recycled, and the two text views are cached
 * in a ViewHolder kept as the row tag, so findViewById runs only when a row is first inflated.
 */
package com.elvizo.moneyexpense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvizo.moneyexpense.R;
import com.elvizo.moneyexpense.model.Month;
import com.elvizo.moneyexpense.units.Formatter;

import java.util.ArrayList;

public class ListAdapterMonths extends ArrayAdapter<Month> {

    private ArrayList<Month> dataSet;
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView month;
        TextView spent;
    }

    public ListAdapterMonths(ArrayList<Month> data, Context context) {
        super(context, R.layout.layout_item_monthly, data);
        this.dataSet = data;
        this.mContext=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Month month =getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            convertView = inflater.inflate(R.layout.layout_item_monthly, parent, false);

            viewHolder.month = convertView.findViewById(R.id.month);
            viewHolder.spent = convertView.findViewById(R.id.spent);

            convertView.setTag(viewHolder);

        } else {
            // A reused row already carries the ViewHolder it was given in the inflate branch.
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // The month number is passed straight to getMonthName; MonthlyFragment builds its Months
        // with zero-based numbers from 0 to 11.
        viewHolder.month.setText(Formatter.getMonthName(month.getMonthNumber()).toUpperCase() );
        viewHolder.spent.setText(Formatter.numberFormat(month.getSpent()));

        return convertView;
    }
}
