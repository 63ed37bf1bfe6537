/*
 * Displays one vaccination's name, an optional HTML-formatted note and its list of immunisations
 * in a frameless panel with a dismiss button. The constructor builds the views, and setVaccination
 * fills them. It must be called before the dialog is shown, or the title, subtitle and list stay
 * empty.
 */
package com.app.vaccination.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vaccination.ListViewAdapters.VaccineDetailInfoDialogListViewBaseAdapter;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.R;

public class VaccineDetailInfoDialog extends Dialog implements View.OnClickListener {

    private TextView m_pTitle;
    private TextView m_pSubTitle;
    private ListView m_pListView;

    private Vaccination m_pVaccination;

    /**
     * Constructor
     *
     * @param context
     */
    public VaccineDetailInfoDialog(Context context) {
        // Theme_Panel plus a transparent window background leaves only the layout's own drawing
        // visible, without the usual dialog frame.
        super(context, android.R.style.Theme_Panel);
        super.setContentView(R.layout.dialog_vaccine_detail_info);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Set up the Typeface of the title
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "helvetica-bold.ttf");
        // Set up the TextView field
        m_pTitle = (TextView) this.findViewById(R.id.VaccineDetailInfoDialogTitle);
        m_pTitle.setTypeface(font);
        m_pSubTitle = (TextView) this.findViewById(R.id.VaccineDetailInfoDialogSubTitle);
        m_pSubTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "helvetica.ttf"));

        m_pListView = (ListView) this.findViewById(R.id.VaccineDetailInfoDialogListView);

        // The list is disabled so it only displays rows and doesn't react to taps.
        m_pListView.setEnabled(false);

        Button dismissButton = (Button) this.findViewById(R.id.VaccineDetailInfoDialogDismissButton);
        dismissButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.VaccineDetailInfoDialogDismissButton:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setVaccination(Vaccination vacc) {
        m_pVaccination = vacc;

        String str = vacc.getFullName();
        // Collapses the double space in this one name; any other name is shown as is.
        if(str.equalsIgnoreCase("65 years and over  immunisations"))
        {
            str = str.replace("65 years and over  immunisations", "65 years and over immunisations");
            m_pTitle.setText(str);
        }
        else
            m_pTitle.setText(str);

        // Both null and empty hide the subtitle. The equals call on the literal is null-safe, so
        // the null check after it is never reached with a null that would throw first.
        if(("".equals(vacc.getAdditionalInfo())) || (vacc.getAdditionalInfo() == null)) {
            m_pSubTitle.setText("");
            m_pSubTitle.setVisibility(View.GONE);
        } else {
            String additionalInfoString = vacc.getAdditionalInfo();
            // Turns each ½ into a small superscript 1, a slash and a subscript 2, so the fraction
            // renders through Html.fromHtml; text without ½ is still parsed as HTML, unchanged.
            if(additionalInfoString.contains("½")) {
                additionalInfoString = additionalInfoString.replace("½", "<sup><small>1</small></sup><small>/</small><sub><small>2</small></sub>");
                m_pSubTitle.setText(Html.fromHtml(additionalInfoString));
            }
            else
                m_pSubTitle.setText(Html.fromHtml(additionalInfoString));
        }

        // A new adapter is built on each call, so calling setVaccination again replaces the list
        // contents.
        VaccineDetailInfoDialogListViewBaseAdapter adapter = new VaccineDetailInfoDialogListViewBaseAdapter(getContext(), m_pVaccination.getImmunisations());
        m_pListView.setAdapter(adapter);
    }

}
