/*
 * Spinner adapter over a string array that draws each drop-down row from one of two layouts,
 * chosen by a gravity flag, and highlights the row at the spinner's current selection. The
 * constructors keep the activity for inflating rows and reading colors, plus a list view of the
 * array for row text. The spinner is read on every row draw, so the highlight follows the latest
 * selection.
 */
package com.adapter.est.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.adapter.est.R;

import java.util.Arrays;
import java.util.List;

public class HightLight extends ArrayAdapter<String>
{
    /**
     * Any gravity other than GRAVITY_LEFT selects the right-aligned row layout.
     */
    public static int GRAVITY_RIGHT = 0;
    public static int GRAVITY_LEFT = 1;


    Activity activity ;
    List<String> arLstData;
    Spinner spinner;
    private int gravity = GRAVITY_LEFT;


    public HightLight(Context context,int textViewResourceId, String[] objects, Spinner spinner)
    {
        super( context,textViewResourceId,objects);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity)context;
        this.spinner = spinner;
        if(objects != null)
            arLstData = Arrays.asList(objects);
    }

    public  HightLight(Context context,int textViewResourceId, String[] objects, Spinner spinner, int gravity) {
        super(context, textViewResourceId, objects);
        activity = (Activity) context;
        this.spinner = spinner;
        if (objects != null)
            arLstData = Arrays.asList(objects);
        this.gravity = gravity;
    }

    /**
     * Affects only rows drawn after the call; rows already on screen keep their layout.
     */
    public void setGravity(int gravity)
    {
        this.gravity = gravity;
    }


    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
    {

        // A new row is inflated on every call, so each row starts with its layout's own colors and
        // only the selected row is recoloured.
        LayoutInflater inflater = activity.getLayoutInflater();
        View spinnerItem = null;

        if(gravity == GRAVITY_LEFT)
              spinnerItem = inflater.inflate(R.layout.spinner_item_bg_tranparent, null);
        else
            spinnerItem = inflater.inflate(R.layout.spinner_item_textview_right, null);

        // Both row layouts must contain a TextView with the id android.R.id.text1, or mytext is
        // null.
        TextView mytext = (TextView) spinnerItem.findViewById(android.R.id.text1);
        mytext.setText(arLstData.get(position));

        // Example: if the spinner's selection is 2, row 2 gets a dark_grey background and white
        // text, and rows 0, 1 and 3 keep the layout defaults.
        int selected = spinner.getSelectedItemPosition();
        if(position == selected)
        {
            spinnerItem.setBackgroundColor(activity.getResources().getColor(R.color.dark_grey));
            mytext.setTextColor(activity.getResources().getColor(R.color.white));
        }

        return spinnerItem;
    }
}
