/*
 * Stand-in for the com.bigkoo.alertview library, which no registry here serves: the members
 * that this app calls, handing the work on to Android's own AlertDialog. Style.Alert shows the
 * message with the entries as buttons (at most three, the cancel button among them);
 * Style.ActionSheet shows the entries as a list.
 */
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    private static final int[] BUTTONS = {
            DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };

    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> entries = new ArrayList<String>();
    private final Context context;
    private final Style style;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
            Context context, Style style, OnItemClickListener listener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) {
            entries.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            entries.addAll(Arrays.asList(others));
        }
        this.context = context;
        this.style = style;
        this.listener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (style == Style.ActionSheet) {
            builder.setItems(entries.toArray(new String[0]), clickOn(null));
        } else {
            builder.setMessage(msg);
        }
        AlertDialog dialog = builder.create();
        if (cancel != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, cancel, clickOn(-1));
        }
        // The last entry takes the right-hand (positive) button, so the buttons read in entry order.
        for (int i = entries.size() - 1, button = 0; style == Style.Alert && i >= 0; i--) {
            dialog.setButton(BUTTONS[button++], entries.get(i), clickOn(i));
        }
        dialog.show();
    }

    private DialogInterface.OnClickListener clickOn(final Integer position) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position != null ? position : which);
                }
            }
        };
    }
}

