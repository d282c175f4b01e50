/*
 * Drives a real MainActivity under Robolectric and checks the station table it builds: row count
 * and order, stored stations placed ahead of built-in ones, persistence across a new activity, and
 * what a tap writes to the name and location labels.
 */
package com.zennomex.streamradio.v2;

import static org.junit.Assert.assertEquals;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private TableLayout table = activity.findViewById(R.id.radioList);
	private TextView name = activity.findViewById(R.id.radioListName);
	private TextView location = activity.findViewById(R.id.radioListLocation);
	
	/**
	 * Reads row i's name through its first child, the text view each RadioListElement adds.
	 */
	private String rowName(int i)
	{
		return ((TextView) ((TableRow) table.getChildAt(i)).getChildAt(0)).getText().toString();
	}
	
	@Test
	public void startListsStoredStationsThenBuiltInOnesOnce()
	{
		// With nothing stored, the table holds only the 73 built-in rows.
		assertEquals(73, table.getChildCount());
		assertEquals("988 FM", rowName(0));
		assertEquals("Xintong FM", rowName(72));
		
		MainActivity.getDataManager().addNewRadio("Radio Alpha", "Szeged", "http://localhost:9/a");
		MainActivity.getDataManager().addNewRadio("Radio Beta", "Pecs", "http://localhost:9/b");
		ArrayList<String> userRadios = new ArrayList<String>();
		MainActivity.getDataManager().createRadioListForRadioScreen(table, userRadios, name, location);
		// Rebuilding gives 73 + 2 = 75 rows, not a second copy of the built-in rows.
		assertEquals(75, table.getChildCount());
		assertEquals("[Radio Alpha, Radio Beta]", userRadios.toString());
		assertEquals("Radio Alpha", rowName(0));
		assertEquals("Radio Beta", rowName(1));
		assertEquals("988 FM", rowName(2));
		
		// A fresh activity reloads the two stations from the file, showing they persisted.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		table = activity.findViewById(R.id.radioList);
		assertEquals(75, table.getChildCount());
		assertEquals("Radio Alpha", rowName(0));
	}
	
	@Test
	public void tappingRowShowsItsNameAndLocation()
	{
		table.getChildAt(21).performClick();
		assertEquals("Hitz FM", name.getText().toString());
		// Built-in row 21 has an empty location.
		assertEquals("", location.getText().toString());
		
		MainActivity.getDataManager().addNewRadio("Radio Alpha", "Szeged", "http://localhost:9/a");
		MainActivity.getDataManager().createRadioListForRadioScreen(table, new ArrayList<String>(), name, location);
		// The rebuilt table puts the stored station at index 0.
		table.getChildAt(0).performClick();
		assertEquals("Radio Alpha", name.getText().toString());
		assertEquals("Szeged", location.getText().toString());
	}
}
