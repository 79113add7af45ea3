/*
 * Two-button form of MyDialog. It supplies its own layout through the layout() hook and reuses the
 * base inflation and button wiring. Each override calls the base setter and returns this with the
 * narrower type, so a chain such as builder().setMsg(...).setNegativeButton(...) still compiles.
 */
package com.garderix.partime.UI.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.garderix.partime.R;

/**
 * Question dialog with a negative and a positive button, built like MyDialog.
 */
public class MyCancelDialog extends MyDialog {

    public MyCancelDialog(Context context) {
        super(context);
    }

    @Override
    protected int layout() {
        // builder inflates this layout, so it must hold btn_neg as well as every id the base
        // setters look up.
        return R.layout.dialog_my_cancel;
    }

    @Override
    public MyCancelDialog builder() {
        super.builder();
        return this;
    }

    @Override
    public MyCancelDialog setIcon(Drawable icon) {
        super.setIcon(icon);
        return this;
    }

    @Override
    public MyCancelDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public MyCancelDialog setMsg(String msg) {
        super.setMsg(msg);
        return this;
    }

    @Override
    public MyCancelDialog setPositiveButton(String text, int color, View.OnClickListener listener) {
        super.setPositiveButton(text, color, listener);
        return this;
    }

    /**
     * Like the positive button, it closes the dialog before calling listener, and a null listener
     * just closes it.
     */
    public MyCancelDialog setNegativeButton(String text, int color, View.OnClickListener listener) {
        setButton(R.id.btn_neg, text, color, listener);
        return this;
    }
}
