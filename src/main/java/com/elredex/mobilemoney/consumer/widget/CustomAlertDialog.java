/*
 * Dialog that shows a title and message passed in by the caller, with one button that dismisses
 * it. The two strings are stored at construction and written into the views only when onCreate
 * inflates the layout.
 */
package com.elredex.mobilemoney.consumer.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;

public class CustomAlertDialog extends Dialog {

    /**
     * This is used only to look up the transparent colour resource.
     */
    private Activity context;

    private TextView titleTextView;
    private TextView contentTextView;

    private String title;
    private String content;

    public CustomAlertDialog(Activity context, String title, String content) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the platform rejects window feature
        // requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_alert);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The transparent window background removes the default dialog background, so only the
        // inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        // This runs last because findViewById only returns views after setContentView has inflated
        // them.
        initializeComponents();
    }

    private void initializeComponents() {

        titleTextView = (TextView) findViewById(R.id.txt_dialog_title);
        contentTextView = (TextView) findViewById(R.id.txt_dialog_content);
        Button dismissBtn = (Button) findViewById(R.id.btn_dismiss);

        titleTextView.setText(title);
        contentTextView.setText(content);

        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
