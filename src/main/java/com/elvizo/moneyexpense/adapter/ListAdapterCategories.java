/*
 * Shows each Category as a list row with its name and two icons, one to change it and one to
 * delete it. getView inflates or reuses a row, caches its views in a ViewHolder kept as the row's
 * tag, and stamps both icons with the row position. onClick reads that position back, looks up the
 * Category and hands it to the callback set through setInItemClickListener, so that callback must
 * be set before any icon is tapped.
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
import com.elvizo.moneyexpense.model.Category;

import java.util.ArrayList;

public class ListAdapterCategories extends ArrayAdapter<Category> implements View.OnClickListener{

    private ArrayList<Category> dataSet;
    Context mContext;

    /**
     * Replaces any earlier callback; only the latest one receives change and delete taps.
     */
    public void setInItemClickListener(OnCategoryClick onCategoryClick) {
        this.onCategoryClick = onCategoryClick;
    }

    private OnCategoryClick onCategoryClick;

    public interface OnCategoryClick{
        void onChangeClick(Category category);
        void onDeleteClick(Category category);
    }

    // View lookup cache
    private static class ViewHolder {
        TextView category;
        ImageView change;
        ImageView delete;
    }

    public ListAdapterCategories(ArrayList<Category> data, Context context) {
        super(context, R.layout.layout_item_category, data);
        this.dataSet = data;
        this.mContext=context;
    }

    @Override
    public void onClick(View v) {

        // The tag holds the row position written in getView. For example, a tap on the third row's
        // delete icon gives 2, which getItem maps to that Category.
        int position=(Integer) v.getTag();
        Category category =getItem(position);

        switch (v.getId()) {
            case R.id.delete:
                onCategoryClick.onDeleteClick(category);
                break;
            case R.id.change:
                onCategoryClick.onChangeClick(category);
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Category category =getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            convertView = inflater.inflate(R.layout.layout_item_category, parent, false);

            viewHolder.category = convertView.findViewById(R.id.category);
            viewHolder.change = convertView.findViewById(R.id.change);
            viewHolder.delete = convertView.findViewById(R.id.delete);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // Tags are rewritten on every call because a recycled row may have shown a different
        // position before.
        viewHolder.category.setText(category.getIme());
        viewHolder.change.setOnClickListener(this);
        viewHolder.change.setTag(position);
        viewHolder.delete.setOnClickListener(this);
        viewHolder.delete.setTag(position);

        return convertView;
    }
}
