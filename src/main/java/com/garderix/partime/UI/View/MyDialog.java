/*
 * Wraps an Android Dialog in a builder. builder inflates the layout that layout() returns and puts
 * it in a DialogTheme Dialog; each setter then finds its view in that layout and returns this. The
 * order matters: view and dialog stay null until builder runs, so calling any setter or show first
 * throws NullPointerException. Subclasses change only the layout and add buttons through
 * setButton.
 */
package com.garderix.partime.UI.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garderix.partime.R;

/**
 * Notice dialog with one button: new MyDialog(context).builder(), then the setters, then show().
 */
public class MyDialog {
    /**
     * Used for inflation and for resolving button colours.
     */
    protected Context context;
    /**
     * Both this and view are set by builder and replaced if it is called again.
     */
    protected Dialog dialog;
    protected View view;

    public MyDialog(Context context) {
        this.context = context;
    }

    /**
     * The hook subclasses override; builder calls it once per build.
     */
    protected int layout() {
        return R.layout.dialog_my;
    }

    public MyDialog builder() {
        // Inflated with no parent because the Dialog becomes its host.
        view = LayoutInflater.from(context).inflate(layout(), null);
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        return this;
    }

    public MyDialog setIcon(Drawable icon) {
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        iv_icon.setImageDrawable(icon);
        // Made visible here, so a dialog built without setIcon keeps the visibility the layout
        // gives the icon.
        iv_icon.setVisibility(View.VISIBLE);
        return this;
    }

    public MyDialog setTitle(String title) {
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
        return this;
    }

    public MyDialog setMsg(String msg) {
        ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);
        return this;
    }

    /**
     * With false, back presses and outside taps do not close the dialog, so only a button does.
     */
    public MyDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public MyDialog setPositiveButton(String text, int color, View.OnClickListener listener) {
        setButton(R.id.btn_pos, text, color, listener);
        return this;
    }

    /**
     * The button closes the dialog, then calls the listener when one is given; color is the
     * colour resource of its text.
     */
    protected void setButton(int id, String text, int color, final View.OnClickListener listener) {
        TextView button = view.findViewById(id);
        button.setText(text);
        // color is looked up as a resource, so passing a raw ARGB value instead of a resource id
        // throws Resources.NotFoundException.
        button.setTextColor(context.getResources().getColor(color));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means a listener that shows another dialog puts it up after
                // this one has closed.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
