/*
 * Checks, under Robolectric, how DataManager handles the station file "userRadios" in the app's
 * files dir. Each record is a line of name, location and URL joined by the literal text
 * "<separator>", and lines are joined by "\n" with none trailing. Tests either write the file
 * directly or go through addNewRadio, then read the raw text back or load it into rows. After
 * calls that touch the file, openStationFiles confirms no handle to it is left open.
 */
package com.zennomex.streamradio.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest
{
	private MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	/**
	 * Must follow the activity field, because setup ran onCreate, which put this manager in the
	 * static field.
	 */
	private DataManager dataManager = MainActivity.getDataManager();
	
	private String fileText() throws Exception
	{
		return new String(Files.readAllBytes(new File(activity.getFilesDir(), "userRadios").toPath()));
	}
	
	private void writeFile(String text) throws Exception
	{
		FileOutputStream out = activity.openFileOutput("userRadios", Context.MODE_PRIVATE);
		out.write(text.getBytes());
		out.close();
	}
	
	/**
	 * Counts this process's open descriptors whose link target ends in "userRadios"; links that
	 * can't be read are skipped.
	 */
	private int openStationFiles()
	{
		int count = 0;
		for(File fd : new File("/proc/self/fd").listFiles())
		{
			try
			{
				if(Files.readSymbolicLink(fd.toPath()).endsWith("userRadios"))
					count++;
			}
			catch(IOException e)
			{
			}
		}
		return count;
	}
	
	@Test
	public void addNewRadioCreatesAppendsAndReplaces() throws Exception
	{
		dataManager.addNewRadio("A", "x", "u1");
		assertEquals(0, openStationFiles());
		assertEquals("A<separator>x<separator>u1", fileText());
		dataManager.addNewRadio("B", "y", "u2");
		assertEquals("A<separator>x<separator>u1\nB<separator>y<separator>u2", fileText());
		// Reusing a name drops the old line and appends the new one at the end, so B moves to the
		// front.
		dataManager.addNewRadio("A", "z", "u3");
		assertEquals("B<separator>y<separator>u2\nA<separator>z<separator>u3", fileText());
	}
	
	@Test
	public void deleteExistingDataDropsOnlyTheNamedStation() throws Exception
	{
		// With no file yet, delete reports false.
		assertFalse(dataManager.deleteExistingData("A"));
		assertEquals(0, openStationFiles());
		
		writeFile("A<separator>x<separator>u1\nB<separator>y<separator>u2\nC<separator>z<separator>u3");
		assertTrue(dataManager.deleteExistingData("B"));
		assertEquals("A<separator>x<separator>u1\nC<separator>z<separator>u3", fileText());
	}
	
	@Test
	public void loadingReadsStoredStationsUpToAShortLine() throws Exception
	{
		// No file gives null, and loading then leaves both lists as they were, so "old" stays.
		assertNull(dataManager.loadStoredData());
		ArrayList<RadioListElement> radioArray = new ArrayList<RadioListElement>();
		ArrayList<String> userRadios = new ArrayList<String>();
		userRadios.add("old");
		dataManager.loadStoredRadioStations(radioArray, userRadios);
		assertEquals("[old]", userRadios.toString());
		assertTrue(radioArray.isEmpty());
		
		writeFile("");
		assertTrue(dataManager.loadStoredData().isEmpty());
		
		writeFile("A<separator>x<separator>u1\nB<separator>y\nC<separator>z<separator>u3");
		dataManager.loadStoredRadioStations(radioArray, userRadios);
		assertEquals(0, openStationFiles());
		// "old" is gone, so the names list is replaced. B's two-field line adds its name but no
		// row and ends the load, so C is never read and only A becomes a row.
		assertEquals("[A, B]", userRadios.toString());
		assertEquals(1, radioArray.size());
		assertEquals("x", radioArray.get(0).getLocation());
	}
	
	@Test
	public void storedStationsWithEmptyFieldsStay() throws Exception
	{
		dataManager.addNewRadio("Radio Gamma", "", "");
		dataManager.addNewRadio("Radio Delta", "Eger", "http://localhost:9/d");
		dataManager.addNewRadio("", "", "");
		dataManager.addNewRadio("Radio Epsilon", "Gyor", "http://localhost:9/e");
		assertTrue(dataManager.deleteExistingData("Radio Delta"));
		// An empty location, URL and even name are kept: four added minus one deleted leaves 3.
		assertEquals(3, dataManager.loadStoredData().size());
		
		TableLayout table = activity.findViewById(R.id.radioList);
		ArrayList<String> userRadios = new ArrayList<String>();
		dataManager.createRadioListForRadioScreen(table, userRadios, new TextView(activity), new TextView(activity));
		assertEquals("[Radio Gamma, , Radio Epsilon]", userRadios.toString());
		// 73 built-in rows plus the 3 stored ones.
		assertEquals(76, table.getChildCount());
	}
}
