/*
 * Wraps a list of prebuilt station rows and a table; addRadioStations gives each row a tap handler
 * that writes its name and location into two labels, then appends the row.
 */
package com.zennomex.streamradio.v2;

import android.content.Context;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Puts the station rows into the radio screen's table, in the list's order.
 */
public class RadioList
{
	/**
	 * Held by reference, so rows the caller adds to this list before addRadioStations also show.
	 */
	private ArrayList<RadioListElement> radioArray;
	private TableLayout UIRadioList;
	
	public RadioList(Context context, ArrayList<RadioListElement> radioArray, TableLayout UIRadioList)
	{
		this.radioArray = radioArray;
		this.UIRadioList = UIRadioList;
	}
	
	/**
	 * Adds every row to the table; tapping a row shows its station's name in radioListName and
	 * its location in radioListLocation.
	 */
	public void addRadioStations(final TextView radioListName, final TextView radioListLocation)
	{
		for(final RadioListElement element : radioArray)
		{
			element.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					radioListName.setText(element.getName());
					radioListLocation.setText(element.getLocation());
				}
			});
			// Only appends: rows already in the table stay, ahead of these.
			UIRadioList.addView(element);
		}
	}
}
