/*
 * Renders one row per Day of a month: its number followed by a dot, the amount spent formatted by
 * Formatter, and an icon chosen by comparing that amount with Listing.CrvenaGranica. Rows are
 * inflated once and then reused, with their views cached in a ViewHolder stored as the row tag.
 * The day label also carries its position as a tag for onClick.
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
import com.elvizo.moneyexpense.model.Day;
import com.elvizo.moneyexpense.units.Formatter;
import com.elvizo.moneyexpense.units.Listing;

import java.util.ArrayList;

public class ListAdapterDays extends ArrayAdapter<Day> implements View.OnClickListener{

    private ArrayList<Day> dataSet;
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView day;
        TextView spent;
        ImageView ic;
    }

    public ListAdapterDays(ArrayList<Day> data, Context context) {
        super(context, R.layout.layout_day_item, data);
        this.dataSet = data;
        this.mContext=context;
    }

    @Override
    public void onClick(View v) {
        int position=(Integer) v.getTag();
        Day day =getItem(position);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Day day =getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            convertView = inflater.inflate(R.layout.layout_day_item, parent, false);

            viewHolder.day = convertView.findViewById(R.id.day);
            viewHolder.spent = convertView.findViewById(R.id.spent);
            viewHolder.ic = convertView.findViewById(R.id.ic);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // A day number of 7 is shown as "7.".
        viewHolder.day.setText(String.format("%d.", day.getDayNumber()) );
        viewHolder.spent.setText(Formatter.numberFormat(day.getSpent()));

        // Only an amount strictly above the limit gets the warning icon; an amount equal to it
        // shows ic_good.
        if (day.getSpent() > Listing.CrvenaGranica)
            viewHolder.ic.setImageResource(R.drawable.ic_warning);
        else
            viewHolder.ic.setImageResource(R.drawable.ic_good);

        // The position is reset on each bind because a recycled row can arrive tagged with an
        // earlier position.
        viewHolder.day.setOnClickListener(this);
        viewHolder.day.setTag(position);

        return convertView;
    }
}
