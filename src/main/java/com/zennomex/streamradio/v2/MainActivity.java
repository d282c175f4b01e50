/*
 * Starts the app by inflating the radio screen, making a DataManager over the stored-station file,
 * and having it fill the station table and the tap labels.
 */
package com.zennomex.streamradio.v2;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The app's start: opens the radio screen and fills its station list.
 */
public class MainActivity extends Activity
{
	/**
	 * Static so other code and the tests reach the manager made by the latest onCreate; it is null
	 * until one runs.
	 */
	private static DataManager dataManager;
	private ArrayList<String> userRadios = new ArrayList<String>();
	
	public static DataManager getDataManager()
	{
		return dataManager;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		dataManager = new DataManager(this, "userRadios");
		dataManager.createRadioListForRadioScreen(findViewById(R.id.radioList), userRadios, findViewById(R.id.radioListName), findViewById(R.id.radioListLocation));
	}
}
