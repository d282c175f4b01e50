/*
 * A table row that holds one station's name, location, URL and stored-or-built-in flag, but shows
 * only the name, as a single text view.
 */
package com.zennomex.streamradio.v2;

import android.content.Context;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * One station's row on the radio screen, showing its name. userRadio is true for the user's
 * stored stations and false for the built-in ones.
 */
public class RadioListElement extends TableRow
{
	private String name;
	private String location;
	private String URL;
	private boolean userRadio;
	
	public RadioListElement(Context context, String name, String location, String URL)
	{
		// The four-argument form marks the row as built-in.
		this(context, name, location, URL, false);
	}
	
	public RadioListElement(Context context, String name, String location, String URL, boolean userRadio)
	{
		super(context);
		this.name = name;
		this.location = location;
		this.URL = URL;
		this.userRadio = userRadio;
		
		TextView nameView = new TextView(context);
		nameView.setText(name);
		// The name view is the row's only child, which MainActivityTest reads back with
		// getChildAt(0).
		addView(nameView);
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getLocation()
	{
		return location;
	}
}
