/*
 * A dialog without a title that shows a caller-given message with close, no and yes buttons. The
 * message and listener are fixed at construction and applied in onCreate, which runs when the
 * dialog is first shown. Each button dismisses the dialog and then calls its own listener method,
 * so one tap gives exactly one callback. Closing the dialog any other way calls none of them.
 */
package com.dranonor.mame4droid.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dranonor.mame4droid.R;

/**
 * Asks to confirm the message: yes, no or close, each of which also closes the dialog.
 */
public class TwoGameDialog extends Dialog {
    public interface onClickListener {
        void onCloseClick();

        void onNoClick();

        void onYesClick();
    }

    private final String message;
    private final onClickListener listener;

    public TwoGameDialog(Context context, String message, onClickListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_two_game);
        ((TextView) findViewById(R.id.two_message)).setText(message);
        // Close has its own callback, separate from no, even though both only dismiss the dialog
        // here.
        findViewById(R.id.two_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCloseClick();
            }
        });
        findViewById(R.id.two_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onNoClick();
            }
        });
        findViewById(R.id.two_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onYesClick();
            }
        });
    }
}
