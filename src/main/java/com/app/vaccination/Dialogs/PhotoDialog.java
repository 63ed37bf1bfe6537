/*
 * Offers a three-button choice. The SFL and TP buttons report a fixed code to the listener given
 * at construction (1 for SFL, 2 for TP) and then close the dialog, while Cancel closes it without
 * notifying anyone. Layout, fonts and click wiring are all set up in the constructor, so the
 * dialog can be shown right after it is built.
 */
package com.app.vaccination.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import com.app.vaccination.R;

/**
 * PhotoDialog Class
 *
 * @see Dialog
 * @see View.OnClickListener
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {

    private DialogInterface.OnClickListener m_pListener = null;

    Button m_pSFL;
    Button m_pTP;
    Button m_pCancel;

    Context m_context = null;

    /**
     * Constructor
     *
     * @param context
     */
    public PhotoDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        super.setContentView(R.layout.dialog_photo);
        m_context = context;

        m_pListener = listener;

        // Set up the Typeface of the buttons
        Typeface font = Typeface.createFromAsset(m_context.getAssets(), "Roboto-Bold.ttf");
        // Set up the SFL Button
        m_pSFL = (Button) this.findViewById(R.id.SFL);
        m_pSFL.setTypeface(font);
        m_pSFL.setOnClickListener(this);

        // Set up the TP Button
        m_pTP = (Button) this.findViewById(R.id.TP);
        m_pTP.setTypeface(font);
        m_pTP.setOnClickListener(this);

        m_pCancel = (Button) this.findViewById(R.id.Cancel);
        m_pCancel.setTypeface(font);
        m_pCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch(view.getId()) {
            case R.id.SFL:
                // A null listener is allowed; the dialog then just closes.
                if (m_pListener != null) {
                    m_pListener.onClick(this, 1);
                }

                dismiss();
                break;
            case R.id.TP:
                if (m_pListener != null) {
                    m_pListener.onClick(this, 2);
                }
                dismiss();
                break;

            // Cancel makes no listener callback, so the caller learns of a cancel only by
            // receiving neither code.
            case R.id.Cancel:
                dismiss();
                break;

            default:
                break;
        }

    }

}
