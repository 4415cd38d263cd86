package com.project.future.calendar.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Dialog that inflates a layout resource when it is created, on a transparent window background.
 */
public class LayoutDialog extends Dialog {
    private Context context;
    private int layoutResId;

    /**
     * Single instance for one context: later getInstance calls from that context return it. A call
     * from another context, e.g. a new activity, gets a new dialog; a closed dialog is let go.
     */
    private static LayoutDialog instance;

    public LayoutDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        this.context = context;
        this.layoutResId = layoutResId;
    }

    public static LayoutDialog getInstance(Context context, int themeResId, int layoutResId) {
        if (instance == null || instance.context != context) {
            instance = new LayoutDialog(context, themeResId, layoutResId);
        }

        return instance;
    }

    public void setLayoutContent() {
        // Inflated with no parent, so root layout params from the XML are dropped.
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutContent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (instance == this) {
            instance = null;
        }
    }
}
