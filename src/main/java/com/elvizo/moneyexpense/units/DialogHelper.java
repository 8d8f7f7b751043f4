/*
 * Inflates the given layout, places it in a cancelable AlertDialog with the given title, centres
 * the dialog window and shows it.
 */
package com.elvizo.moneyexpense.units;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elvizo.moneyexpense.R;

public class DialogHelper {

    public void make(Context context, int layoutID, String title) {
        // A null root means the layout's root-level layout_ attributes are not applied when
        // inflating.
        View mDialogView = LayoutInflater.from(context).inflate(layoutID, null);
        Button resetButton = mDialogView.findViewById(R.id.reset);
        EditText resetText = mDialogView.findViewById(R.id.reset_tekst);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setView(mDialogView);
        alertDialog.setCancelable(true);
        AlertDialog dialog = alertDialog.create();
        dialog.setTitle(title);
        // Gravity is set after create(), when the dialog has a window, and before show().
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }
}
