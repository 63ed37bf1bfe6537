/*
 * Collects a child's height (or length, for a newborn) and weight as decimal numbers, prefilled
 * from starting values the caller supplies. The constructor inflates the layout, applies fonts and
 * fills the fields. It also installs an input filter that keeps each field to at most three
 * integer digits and two decimals. Callers set the newborn flag and start data and register a
 * listener, then read the entered values through getHeight and getWeight after Submit or Cancel.
 * Submit closes the dialog only when both values lie strictly between 0 and 1000; otherwise a
 * warning box appears and the dialog stays open.
 */
package com.app.vaccination.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.vaccination.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HeightWeightDialog Class
 *
 */
public class HeightWeightDialog extends Dialog implements View.OnClickListener {

    private DialogInterface.OnClickListener m_pListener = null;

    private EditText m_pHeightEditText;
    private EditText m_pWeightEditText;

    private Button m_pSubmitButton;
    private Button m_pCancelButton;

    private Context m_context = null;
    /**
     * These starting values are shown in the fields and put back by Cancel; they are not updated
     * when the user edits the fields.
     */
    private float m_fHeight = 0.0F;
    private float m_fWeight = 0.0F;
    /**
     * Read only when the text is rebuilt, so it must be set before setStartData to affect the
     * label and message.
     */
    private boolean m_isNewborn = false;
    private String m_strNameChild = "";

    private TextView m_tvDialogMessage;

    private TextView m_tvHeightM;
    private TextView m_tvHeightS;
    private TextView m_tvWeightM;
    private TextView m_tvWeightS;
    /**
     * Constructor
     *
     * @param context
     */
    public HeightWeightDialog(Context context) {
        super(context);
        super.setContentView(R.layout.dialog_height_weight);

        m_context = context;

        // Set up the Typeface of the title
        Typeface font = Typeface.createFromAsset(m_context.getAssets(), "Roboto-Bold.ttf");
        // Set up the message TextView
        m_tvDialogMessage = (TextView) this.findViewById(R.id.HeightWeightDialogHintTextView);
        m_tvDialogMessage.setTypeface(font);

        font = Typeface.createFromAsset(m_context.getAssets(), "Roboto-Medium.ttf");
        m_tvHeightM = (TextView) this.findViewById(R.id.HeightWeightDialogHeightMainHintTextView);
        m_tvHeightM.setTypeface(font);

        m_tvHeightS = (TextView) this.findViewById(R.id.HeightWeightDialogHeightSiHintTextView);
        m_tvHeightS.setTypeface(font);

        m_tvWeightM = (TextView) this.findViewById(R.id.HeightWeightDialogWeightMainHintTextView);
        m_tvWeightM.setTypeface(font);

        m_tvWeightS = (TextView) this.findViewById(R.id.HeightWeightDialogWeightSiHintTextView);
        m_tvWeightS.setTypeface(font);


        // Set up the Typeface of the EditText field
        font = Typeface.createFromAsset(m_context.getAssets(), "helvetica-bold.ttf");
        // Set up the EditText field
        m_pHeightEditText = (EditText) this.findViewById(R.id.HeightWeightDialogHeightEditText);
        m_pHeightEditText.setTypeface(font);

        m_pWeightEditText = (EditText) this.findViewById(R.id.HeightWeightDialogWeightEditText);
        m_pWeightEditText.setTypeface(font);


        font = Typeface.createFromAsset(m_context.getAssets(), "Roboto-Bold.ttf");
        // Set up the Submit Button
        m_pSubmitButton = (Button) this.findViewById(R.id.HeightWeightDialogSubmitButton);
        m_pSubmitButton.setTypeface(font);
        m_pSubmitButton.setOnClickListener(this);

        // Set up the Cancel Button
        m_pCancelButton = (Button) this.findViewById(R.id.HeightWeightDialogCancelButton);
        m_pCancelButton.setTypeface(font);
        m_pCancelButton.setOnClickListener(this);

        // Runs before the filters are installed below, so this first fill isn't checked by them.
        setHeightWeightEditTextContent();

        // Allow up to three integer digits and up to two decimals
        InputFilter ff = new InputFilter(){
            @Override
            public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) {

                // Allows up to three integer digits, then an optional point with up to two
                // decimals; the empty string and a lone "." also match, so a field can be cleared.
                Pattern mPattern = Pattern.compile("^(([0-9]{1,3})?+)?(\\.([0-9]{1,2})?)?$");
                StringBuffer strBuf = new StringBuffer(dest.toString());
                String strSource = source.toString();
                // Builds the text the field would hold after the edit by splicing the new
                // characters into the current content, so the whole result is checked, not just
                // the typed part.
                strBuf.replace(dstart, dend, strSource);
                String str = strBuf.toString();

                Matcher matcher = mPattern.matcher(str);
                // Returning an empty string drops the edit, and returning source accepts it
                // unchanged. For example, with "12.5" in the field, typing "7" at the end gives
                // "12.57", which passes; a further "3" gives "12.573", which is rejected, as is
                // "1234".
                if (!matcher.matches()){
                    return "";
                }

                return source;
            }
        };


        m_pWeightEditText.setFilters(new InputFilter[]{ff});
        m_pHeightEditText.setFilters(new InputFilter[]{ff});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false without calling super skips Dialog's default back handling, so back
        // doesn't close this dialog; only Submit or Cancel do.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * onCreate( ) method is called when the Dialog is initially created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_pSubmitButton.setFocusable(true);
    }

    /**
     * Doesn't refresh the views; the Length/Height label and the message change only on the next
     * setStartData.
     */
    public void setIsNewborn(boolean isNewborn)
    {
        m_isNewborn = isNewborn;
    }

    public void setStartData(float height, float weight, String name)
    {
        m_fHeight = height;
        m_fWeight = weight;

        m_strNameChild = name;

        // Rewrites both fields and the message from the new values.
        setHeightWeightEditTextContent();
    }

    /**
     * setOnClickListner( ) method sets the listener for the Submit and Cancel buttons
     */
    public void setOnClickListner(DialogInterface.OnClickListener onClickListner) {

        m_pListener = onClickListner;

    }

    private void setHeightWeightEditTextContent()
    {
        String strDialogMessage;

        if(m_isNewborn)
        {
            m_tvHeightM.setText("Length");

            strDialogMessage = m_context.getString(R.string.height_weight_dialog_hint_first) +
                               " " +
                               m_strNameChild +
                               "'s " +
                               m_context.getString(R.string.length_weight_dialog_hint_second);
        }
        else
        {
            m_tvHeightM.setText("Height");
            strDialogMessage = m_context.getString(R.string.height_weight_dialog_hint_first) +
                               " " +
                               m_strNameChild +
                               "'s " +
                               m_context.getString(R.string.height_weight_dialog_hint_second);
        }

        // The two next-focus ids point at each other, so moving down from weight cycles back to
        // height.
        this.m_pHeightEditText.setNextFocusDownId(this.m_pWeightEditText.getId());
        this.m_pWeightEditText.setNextFocusDownId(this.m_pHeightEditText.getId());

        // Height is shown rounded to whole units (72.6 becomes "73"), while weight keeps its
        // decimal form (3.5 becomes "3.5"). Reading height back without editing can therefore
        // differ from the value passed in.
        this.m_pHeightEditText.setText(String.format("%.0f", m_fHeight));
        this.m_pWeightEditText.setText(Float.toString(m_fWeight));

        m_tvDialogMessage.setText(strDialogMessage);
    }

    /**
     * An empty field or a lone decimal point reads as 0, which Submit rejects.
     */
    public float getHeight()
    {
        if(m_pHeightEditText.getText().toString().replace(".", "").length() == 0)
            return 0.0F;

        String strH = m_pHeightEditText.getText().toString();
        strH.replace(',', '.');

        return Float.valueOf(strH);
    }

    /**
     * Parses the weight field the same way getHeight parses the height field.
     */
    public float getWeight()
    {
        if(m_pWeightEditText.getText().toString().replace(".", "").length() == 0)
            return 0.0F;

        String strW = m_pWeightEditText.getText().toString();
        strW.replace(',', '.');

        return Float.valueOf(strW);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.HeightWeightDialogSubmitButton:
                // The filter already caps entries at 999.99, so in practice this check rejects
                // zero, empty or lone-point entries.
                if(getWeight() > 0.0f && getHeight() > 0.0f && getHeight() < 1000 && getWeight() < 1000) {
                    // The listener is notified before dismiss, so it can still read the fields
                    // through the getters.
                    if(m_pListener != null)
                        m_pListener.onClick(this, DialogInterface.BUTTON1);
                    dismiss();
                } else {
                    if(m_isNewborn)
                        showInfoMessageBox("Warning!", "Please only enter numbers for length and weight");
                    else
                        showInfoMessageBox("Warning!", "Please only enter numbers for height and weight");
                }
                break;
            case R.id.HeightWeightDialogCancelButton:
                // Puts back the values the dialog opened with, so callers reading the getters
                // after Cancel keep them.
                m_pHeightEditText.setText(Float.toString(m_fHeight));
                m_pWeightEditText.setText(Float.toString(m_fWeight));

                // The listener receives the same BUTTON1 value as on Submit, so it can't tell the
                // two apart from the button argument.
                if(m_pListener != null)
                    m_pListener.onClick(this, DialogInterface.BUTTON1);

                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Shown on top of this dialog with a single Ok button that closes only the message box.
     */
    public void showInfoMessageBox(String title, String text) {
        AlertDialog dialog = new AlertDialog.Builder(m_context).setTitle(title)
                .setMessage(text).setCancelable(true)
                .setNegativeButton("Ok", null).create();
        dialog.show();
    }

}
