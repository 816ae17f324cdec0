/*
 * The dialogs that HomeActivity and SettingsActivity open: the rating prompt, the TV IP input and
 * the single-choice list. Each answers through IDialogButtonClickListener, with button index 1 for
 * the positive choice and 2 for the negative one.
 */
package com.eltavex.tvremote.bvd;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * Holds no state: each method builds a new AlertDialog on the given Context and shows it at once,
 * returning nothing to close it later.
 */
public class DialogUtility {
    /**
     * value carries data only for the IP text or a picked row; handlers made by answer always pass
     * null.
     */
    public interface IDialogButtonClickListener {
        void onButtonClick(int buttonIndex, String value);
    }

    /**
     * Takes message before title, the reverse of showIPDialog. Either button closes the dialog
     * after its listener runs; back or an outside tap closes it with no callback.
     */
    public static void showInteractiveAlertDialog(Context context, String message, String title, String positive,
            String negative, final IDialogButtonClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, answer(listener, 1, null))
                .setNegativeButton(negative, answer(listener, 2, null))
                .show();
    }

    public static void showIPDialog(Context context, String title, String message, String ok, String cancel,
            String value, final IDialogButtonClickListener listener) {
        // Kept final so the positive handler reads the field when OK is pressed, giving what was
        // typed rather than the prefilled value.
        final EditText input = new EditText(context);
        input.setText(value);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the raw text, untrimmed and unchecked, so blank input arrives as
                        // typed.
                        listener.onButtonClick(1, input.getText().toString());
                    }
                })
                .setNegativeButton(cancel, answer(listener, 2, null))
                .show();
    }

    /**
     * A single-choice list with checkedIndex checked. Picking a row closes it and answers its
     * position as text.
     */
    public static void showConnectionModeDialog(Context context, String title, String cancel, String[] items,
            int checkedIndex, final IDialogButtonClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A single-choice pick does not close the dialog by itself, so it is
                        // dismissed before answering.
                        dialog.dismiss();
                        // which is the zero-based row: picking the third entry answers "2".
                        listener.onButtonClick(1, String.valueOf(which));
                    }
                })
                .setNegativeButton(cancel, answer(listener, 2, null))
                .show();
    }

    /**
     * Ignores which and answers the buttonIndex and value fixed here, so one helper serves every
     * negative button.
     */
    private static DialogInterface.OnClickListener answer(final IDialogButtonClickListener listener,
            final int buttonIndex, final String value) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onButtonClick(buttonIndex, value);
            }
        };
    }
}
