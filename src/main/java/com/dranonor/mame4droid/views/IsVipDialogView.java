/*
 * A dialog without a title that builds its layout in onCreate, which runs the first time it is
 * shown. Each of its two buttons closes the dialog and then reports the choice to the listener
 * given at construction.
 */
package com.dranonor.mame4droid.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dranonor.mame4droid.R;

/**
 * Tells a non-member that the feature is for members: yes leads on to becoming one, no closes.
 */
public class IsVipDialogView extends Dialog {
    public interface onClickListener {
        void onYesClick();

        void onNoClick();
    }

    private final onClickListener listener;

    public IsVipDialogView(Context context, onClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android refuses them once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_is_vip);
        findViewById(R.id.vip_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means this dialog is already closing when the
                // listener opens another page or dialog. The listener must not be null, since
                // every tap calls it.
                dismiss();
                listener.onYesClick();
            }
        });
        findViewById(R.id.vip_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onNoClick();
            }
        });
    }
}
