/*
 * Dialog that inflates the receipt layout without a title bar and closes when its OK button is
 * tapped.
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

public class TransactionReceiptDialog extends Dialog {

    /**
     * This is used only to look up the transparent colour resource for the window background.
     */
    private Activity context;

    private TextView titleTextView;
    private TextView contentTextView;

    public TransactionReceiptDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is requested before setContentView, because the platform does not accept window
        // features after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transaction_receipt_dialog);
        setCanceledOnTouchOutside(true);
        // setCanceledOnTouchOutside(true) above also makes the dialog cancelable, so setting false
        // afterwards leaves neither the back key nor an outside touch able to cancel it, and the
        // OK button is the only way out.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        initializeComponents();
    }

    /**
     * Called after setContentView, so findViewById can find the button in the inflated layout.
     */
    private void initializeComponents() {

        Button okButton = (Button) findViewById(R.id.btn_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
