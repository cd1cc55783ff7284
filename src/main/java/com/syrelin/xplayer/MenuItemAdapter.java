/*
 * Binds MenuEntry items to rows inflated from the given layout, reusing convertView when one is
 * offered. Each row shows the upper-cased title and the icon, while the subtitle is set but
 * hidden. One row at a time is highlighted: setSelectedPosition stores the index and redraws, and
 * getView paints that row offWhite and all others white.
 */
package com.syrelin.xplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrelin.vplayer.R;

import java.util.ArrayList;

public class MenuItemAdapter extends ArrayAdapter<MenuEntry>
{
    int itemLayout;
    Context context;
    LayoutInflater inflater;
    /**
     * -1 means no row is highlighted. The density default of 5 is replaced in the constructor by
     * the display density truncated to int, so 2.75 becomes 2.
     */
    int selectedPosition = -1, density = 5;

    public MenuItemAdapter(Context context, int layout, ArrayList<MenuEntry> items)
    {
        super(context, layout, items);
        density = (int) context.getResources().getDisplayMetrics().density;
        this.context = context;
        this.itemLayout = layout;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectedPosition(int position)
    {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        if (view == null)
        {
            // Inflating with a null parent drops the root layout parameters from the layout file.
            view = inflater.inflate(itemLayout, null);
        }

        MenuEntry entry = getItem(position);

        TextView tview = (TextView) view.findViewById(R.id.destext);
        // toUpperCase with no argument uses the default locale.
        tview.setText(entry.subtitle.toUpperCase());
        tview.setVisibility(View.GONE);

        tview = (TextView) view.findViewById(R.id.name);
        tview.setText(entry.title.toUpperCase());

        ImageView imageIcon = (ImageView) view.findViewById(R.id.icon);
        imageIcon.setImageBitmap(entry.icon);

        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.rootview);

        // Both branches set a colour, so a recycled row never keeps a stale highlight.
        if (position == selectedPosition)
        {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.offWhite));
        }
        else
        {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        return view;
    }
}
