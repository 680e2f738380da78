/*
 * Shows a small dialog with a number field and two buttons: cancel only dismisses it, while jump
 * turns the text into an int, dismisses the dialog and then hands the number to the listener given
 * to the constructor. The context from the constructor is kept so the error toasts can be built.
 * The views are looked up in onCreate, so they stay null until the dialog is first created.
 */
package com.pelnolia.pdfviewer.pdfreader;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public final class PageJumpDialog extends Dialog {

    private Context context;
    private OnPageJumpListener listener;
    private EditText pageNumberInput;
    private TextView cancelButton;
    private TextView jumpButton;

    /**
     * Receives the number exactly as typed; nothing here checks it against a page count, so zero,
     * negative or too-large values such as -3 reach the listener.
     */
    public interface OnPageJumpListener {
        void onPageJump(int pageNumber);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jumper);

        jumpButton = (TextView) findViewById(R.id.button_jump);
        cancelButton = (TextView) findViewById(R.id.button_cancel);
        pageNumberInput = (EditText) findViewById(R.id.page_number);

        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PageJumpDialog.this.dismiss();
            }
        });

        jumpButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String page = pageNumberInput.getText()
                        .toString();

                // An empty entry, or one that does not parse as an int, is rejected here and the
                // dialog stays open.
                if (page == null || page.matches("")) {
                    Toast.makeText(context, context.getString(R.string.please_enter_number), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    try {
                        int pageNumber = Integer.parseInt(page);
                        // The dialog is dismissed before the callback runs, so it is already gone
                        // when the listener acts; text such as "12abc" or a value beyond the int
                        // range throws before either step.
                        PageJumpDialog.this.dismiss();
                        listener.onPageJump(pageNumber);
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, context.getString(R.string.please_enter_number), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });

    }

    public PageJumpDialog(Context context, OnPageJumpListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

}
