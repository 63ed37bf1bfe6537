/*
 * Shows a modal message with an optional title, optional formatted text and a single OK button,
 * and reports the OK press to a listener along with an integer id so one listener can serve
 * several dialogs. The constructors only store values; the views are filled in initViews, called
 * from onCreate once the layout is inflated. The dialog doesn't dismiss itself on OK, so closing
 * it is left to the listener.
 */
package com.app.vaccination.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.vaccination.R;

public class CustomDialog extends Dialog {

    /**
     * Handed back unchanged to the listener so it can tell which dialog fired.
     */
    private int mDialogId;

    private String mTitle;

    private Spanned mText;

    private DialogListener mListener;

    public interface DialogListener {
        public void customDialogListener(Dialog dialog, int dialogId);
    }

    /**
     * Zero means "keep the layout's color", so a requested color of exactly 0 can't be told apart
     * from none and is ignored; the shorter constructor leaves both at 0.
     */
    private int mTextColorCode;
    private int mTitleColorCode;

    public CustomDialog(final Context context,
                        final int dialogId,
                        final String title,
                        final Spanned text,
                        final DialogListener listener) {

        super(context, R.style.VaximateDialog);

        mDialogId = dialogId;
        mTitle = title;
        mText = text;

        mListener = listener;

    }

    public CustomDialog(final Context context,
                        final int dialogId,
                        final String title,
                        final Spanned text,
                        final int titleColorCode,
                        final int textColorCode,
                        final DialogListener listener) {

        super(context, R.style.VaximateDialog);

        mDialogId = dialogId;
        mTitle = title;
        mText = text;

        mTextColorCode = textColorCode;
        mTitleColorCode = titleColorCode;

        mListener = listener;

    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog);

        this.setCancelable(false);

        initViews();

    }

    private void initViews() {

        final TextView mDialogText = (TextView) findViewById(R.id.dialog_tv_text);
        final TextView mDialogTitle = (TextView) findViewById(R.id.dialog_tv_title);

        if (mTextColorCode != 0)
            mDialogText.setTextColor(mTextColorCode);

        if (mTitleColorCode != 0)
            mDialogTitle.setTextColor(mTitleColorCode);

        // A null text or title hides its view entirely rather than leaving an empty gap in the
        // layout.
        if(mText == null) {
            mDialogText.setVisibility(View.GONE);
        } else {
            mDialogText.setText(mText);
        }

        if(mTitle == null) {
            mDialogTitle.setVisibility(View.GONE);
        } else {
            mDialogTitle.setText(mTitle);
        }

        findViewById(R.id.dialog_btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a null listener, OK does nothing visible, since this click handler never
                // dismisses the dialog.
                if(mListener != null) {
                    mListener.customDialogListener(CustomDialog.this, mDialogId);
                }
            }
        });

    }
}
