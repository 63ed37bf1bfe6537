/*
 * Shows two lists in one ListView: rows for grouped vaccination records come first, then rows for
 * additional immunisations. getCount adds the two list sizes, and getView maps each position to
 * one of the lists by comparing it with the vaccination count. Each row fills a name, a details
 * text rendered as HTML, and one or more date lines. Stored dates come in as dd-MM-yyyy strings
 * and convertDate rewrites them as "dd MMM yyyy". The adapter keeps the list references it is
 * given, so later changes to those lists appear on the next redraw.
 */
package com.app.vaccination.ListViewAdapters;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.vaccination.Model.AdditionalImmunisation;
import com.app.vaccination.Model.ExportVaccination;
import com.app.vaccination.Model.Immunisation;
import com.app.vaccination.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ViewAndExportImmunisationListBaseAdapter extends BaseAdapter
{
    private Context m_pContext;
    private ArrayList<AdditionalImmunisation> m_arrItems;
    private ArrayList<ExportVaccination> m_listVaccination;

    public ViewAndExportImmunisationListBaseAdapter(Context context, ArrayList<AdditionalImmunisation> arrItems, ArrayList<ExportVaccination> listVaccination)
    {
        m_pContext = context;
        m_arrItems = arrItems;
        m_listVaccination = listVaccination;
    }

    @Override
    public int getCount()
    {
        // The vaccination rows always come first. For example, 3 vaccinations and 2 additional
        // items give 5 rows, and positions 3 and 4 map to additional items 0 and 1.
        int nCombinedCount = m_arrItems.size() + m_listVaccination.size();
        return nCombinedCount;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are simply the row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A view is inflated only when none is recycled. A reused row keeps its old text and
        // visibility, so both branches below set every field again.
        if (convertView == null)
        {
            convertView = View.inflate(m_pContext, R.layout.view_export_immunisation_list_item, null);
        }

        TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
        TextView txtDetails = (TextView) convertView.findViewById(R.id.txtDetails);
        TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);

        if (position < m_listVaccination.size())
        {
            ExportVaccination obj = m_listVaccination.get(position);

            String strTitle = obj.getTitle();
            strTitle = strTitle.replace("*", "");
            strTitle = strTitle.replace("Birth immunisations", "Birth immunisation");
            txtName.setText(strTitle);

            // Each description is added with a leading comma, and the first comma is then removed:
            // "A" and "B" give ",A,B", which becomes "A,B".
            String strImunisations = "";
            for (Immunisation immunisation : obj.getImmunisations())
            {
                strImunisations += "," + immunisation.getTextDescription();
            }

            if (strImunisations!= null && strImunisations.length() > 1)
            {
                strImunisations = strImunisations.substring(1, strImunisations.length());
            }

            strImunisations = strImunisations.replace("*", "");
            strImunisations = strImunisations.replace("(3 doses ≥3 months apart)", "");
            // The italic tags take effect because the details text is passed through Html.fromHtml
            // below.
            strImunisations = strImunisations.replace("Haemophilus influenzae",
                    "<i>Haemophilus influenzae</i>");
            strImunisations = strImunisations.replace("65 year and over immunisations",
                    "65 years and over immunisations");

            // If nothing is left after the replacements, the details view is hidden so the row
            // leaves no blank gap.
            if (strImunisations.equalsIgnoreCase("") || strImunisations == null)
            {
                txtDetails.setVisibility(View.GONE);
            }
            else
            {
                txtDetails.setVisibility(View.VISIBLE);
            }
            txtDetails.setText(Html.fromHtml(strImunisations));

            // Each stored date adds its own "Completed on" line. Two dates give two lines joined
            // by a newline, and an empty date list leaves just "Completed on ".
            String strDate = "Completed on ";
            for (int i=0; i < obj.getDate().size(); i++)
            {
                String rawDate = obj.getDate().get(i);
                String converted = convertDate(rawDate);
                if (i == 0)
                {
                    strDate = strDate + converted;
                }
                else
                {
                    strDate = strDate + "\nCompleted on " + converted;
                }
            }
            txtDate.setText(strDate);
        }
        else
        {
            // The vaccination count is subtracted so that the first additional item uses index 0.
            int nIndex = position -m_listVaccination.size();
            AdditionalImmunisation obj = m_arrItems.get(nIndex);

            txtName.setText("Additional immunisations");
            if (obj.getImmunisation_name() == null || obj.getImmunisation_name().equalsIgnoreCase(""))
            {
                txtDetails.setVisibility(View.GONE);
            }
            else
            {
                // A recycled row may have hidden the details view
                txtDetails.setVisibility(View.VISIBLE);
                String strDetails = obj.getImmunisation_name();
                if (strDetails.contains("®"))
                {
                    // The registered sign is replaced with a superscript HTML entity so
                    // Html.fromHtml draws it raised.
                    strDetails = strDetails.replace("®", "<sup>&#174;</sup>");
                    txtDetails.setText(Html.fromHtml(strDetails));
                }
                else
                {
                    txtDetails.setText(Html.fromHtml(strDetails));
                }

            }

            // getDateString writes the date as dd-MM-yyyy, which is the pattern convertDate parses
            // back.
            String strDate = obj.getDateString();
            txtDate.setText("Administered on " + convertDate(strDate));
        }
        return convertView;
    }

    private String convertDate(String strDate)
    {
        // Returns an empty string when the input is null or does not parse as dd-MM-yyyy.
        String strReturn = "";
        // A new formatter is made on every call, so no parser state is shared between rows.
        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");

        if (strDate != null)
        {
            Date properDate = null;
            try
            {
                // SimpleDateFormat is lenient by default, so a day or month out of range rolls
                // over instead of raising ParseException.
                properDate = curFormater.parse(strDate);

                String month = (String) DateFormat.format("MMM",   properDate); // Jun
                String year  = (String) DateFormat.format("yyyy",  properDate); // 2013
                // With "dd" the day always has two digits and a leading zero where needed. The
                // month abbreviation follows the device locale.
                String day   = (String) android.text.format.DateFormat.format("dd",    properDate); // 20

                strReturn = day + " " + month + " "  + year;
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        return strReturn;
    }

    /**
     * Builds the same "dd MMM yyyy" text as convertDate, but from the current time instead of a
     * stored string.
     */
    private String convertToTodaysDate()
    {
        Calendar now = Calendar.getInstance();

        Date properDate = now.getTime();

        String month = (String) DateFormat.format("MMM",   properDate); // Jun
        String year  = (String) DateFormat.format("yyyy",  properDate); // 2013
        String day   = (String) android.text.format.DateFormat.format("dd",    properDate); // 20

        String strReturn = day + " " + month + " "  + year;
        return strReturn;
    }
}
