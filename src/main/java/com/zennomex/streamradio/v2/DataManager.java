/*
 * Keeps the user's own radio stations in an app-private text file, one station per line with name,
 * location and URL joined by the literal text "<separator>", and builds the station list shown on
 * the radio screen. Every write rewrites the whole file: the current lines are read first,
 * filtered by station name, then written back with or without a new entry, and no line ends in a
 * newline except as noted below. loadStoredData returns null when the file cannot be read, and
 * addNewRadio relies on that to tell a missing file from an empty one.
 * createRadioListForRadioScreen reads the stored stations into RadioListElement objects, appends a
 * fixed built-in list after them and hands the result to RadioList to fill a TableLayout.
 */
package com.zennomex.streamradio.v2;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DataManager
{
	private Context context;
	/**
	 * Name of the file in the app's private storage; every method here opens this same file
	 * through the context.
	 */
	private String fileName;
	
	public DataManager(Context context, String fileName)
	{
		this.context = context;
		this.fileName = fileName;
	}
	
	/**
	 * When the file already exists, only the last call runs, so one write stores the entry and
	 * replaces any entry with the same name.
	 */
	public void addNewRadio(String radioListName, String location, String URL)
	{
		// when no file exists yet, the first call creates it so the second one can write the entry
		if(loadStoredData() == null)
		{
			addRadio(radioListName, location, URL, loadStoredData());
		}
		// By now the file exists, even if empty, so loadStoredData returns a list and this write
		// succeeds; for an empty file the result is the single line
		// "name<separator>location<separator>URL".
		addRadio(radioListName, location, URL, loadStoredData());
	}
		
	
	/**
	 * Rewrites the file as every old line whose first field differs from radioListName, each
	 * followed by "\n", then the new entry with no trailing newline. An entry with an existing
	 * name therefore replaces the old one and moves to the end. Example: lines "A…" and "B…" plus
	 * a new B give "A…\nB<separator>loc<separator>url". Returns true only when the write
	 * completes.
	 */
	public boolean addRadio(String radioListName, String location, String URL, ArrayList<String> oldLines)
	{
		boolean result = false;
		String oldText = "";
		// MODE_PRIVATE truncates or creates the file here, before oldLines is read. A null
		// oldLines then fails in the loop and leaves an empty, closed file, which is what addNewRadio
		// relies on.
		try(FileOutputStream fOut = context.openFileOutput(fileName,Context.MODE_PRIVATE))
		{
			for(String line : oldLines)
			{
				// The limit of -1 keeps trailing empty fields, so a stored line with an empty URL
				// still splits into three parts.
				String[] part = line.split("<separator>", -1);
				if(!part[0].equals(radioListName.toString())) // ha nem egyezik a régi radiólista jelenlegi nevével, akkor ráíródik/hozzáíródik a fájlhoz
					oldText = oldText + line + "\n";
				else
					System.out.println("Egyezik");
			}

			fOut.write((oldText + radioListName + "<separator>" + location + "<separator>" + URL).getBytes()); 
			fOut.close();
			result = true;
		}
		catch(Exception e)
		{
		}
		
		// Stays false on any exception, including a null oldLines, which fails only after the file
		// has already been emptied.
		return result;
	}
	
	/**
	 * Rewrites the file without any line whose first field equals radioListName and returns true
	 * when the write completes. If the file cannot be read, oldLines is null and the loop throws
	 * after opening has already created or emptied the file, so the result is false.
	 */
	public boolean deleteExistingData(String radioListName)
	{
		boolean result = false;
		// The lines must be read before openFileOutput below, because MODE_PRIVATE empties the
		// file on opening and reading afterwards would find nothing.
		ArrayList<String> oldLines = loadStoredData();
		String newText = "";
		try(FileOutputStream fOut = context.openFileOutput(fileName,Context.MODE_PRIVATE))
		{
			for(int i=0;i<oldLines.size();i++)
			{			
				String[] row = oldLines.get(i).split("<separator>", -1);
				// Kept lines get "\n" except the very last line of the file, so removing that last
				// entry leaves a trailing newline: lines A, B with B deleted give "A\n", which
				// readLine still reads back as the single line A.
				if(!row[0].equals(radioListName) && i < oldLines.size() - 1)
					newText = newText + oldLines.get(i) + "\n";
				else if(!row[0].equals(radioListName) && i == oldLines.size() - 1)
				{
					newText = newText + oldLines.get(i);
				}
			}

			fOut.write(newText.getBytes()); 
			fOut.close();
			result = true;
		}
		catch(Exception e)
		{
		}
		
		return result;
	}
	
	/**
	 * Returns every line of the file in order, an empty list for an empty file, and null when
	 * opening or reading throws, for example when the file does not exist yet.
	 */
	public ArrayList<String> loadStoredData() 
	{
		ArrayList<String> list = new ArrayList<String>();
		
		try
		{
			BufferedReader br = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));	
			String line = "";
			while ((line = br.readLine()) != null)
			{
				list.add(line);
			}	
			br.close();
		}
		catch (Exception e)
		{
			return null;
		}	
		
		return list;
	}
	
	/**
	 * Parses each stored line into a RadioListElement appended to radioArray, which is not
	 * cleared, and puts its name in userRadios, which is cleared first. If the file cannot be
	 * opened, the exception comes before clear(), so userRadios keeps its old contents. A line
	 * with fewer than three fields throws on element[1] or element[2], and the catch stops reading
	 * with the earlier entries kept.
	 */
	public void loadStoredRadioStations(ArrayList<RadioListElement> radioArray, ArrayList<String> userRadios)
	{
        try(BufferedReader br = new BufferedReader(new InputStreamReader(context.openFileInput(fileName))))
        {
	        userRadios.clear();
	        String line = "";
	        while ((line = br.readLine()) != null)
	        {
	        	String[] element = line.split("<separator>", -1);
	        	System.out.println(line);

	        	userRadios.add(element[0]);
	        	// Stored stations are built with the extra argument true, while the built-in
	        	// entries added in createRadioListForRadioScreen use the four-argument
	        	// constructor.
	        	radioArray.add(new RadioListElement(context, element[0],element[1],element[2],true));
     		}
 	        br.close();
        }
        catch (Exception e)
        {
        }
	}
	
	public void createRadioListForRadioScreen(TableLayout UIRadioList, ArrayList<String> userRadios, TextView radioListName, TextView radioListLocation)
	{
		ArrayList<RadioListElement> radioArray = new ArrayList<RadioListElement>();
		// The stored stations are read through the DataManager returned by
		// MainActivity.getDataManager(), not through this instance, so they are placed at the
		// front of radioArray.
		MainActivity.getDataManager().loadStoredRadioStations(radioArray, userRadios);
		// The built-in stations follow the stored ones in this fixed order with an empty location.
		// A user entry with the same name as a built-in one appears twice.
		radioArray.add(new RadioListElement(context,"988 FM","","http://starrfm.rastream.com/starrfm-988?type=.mp3/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"AFO Radio","","http://192.163.211.103:8000/aforadio.mp3?type=.mp3/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Amal FM","","http://s10.voscast.com:7874/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Amboi FM Malaysia","","http://72.20.10.60:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Best 104 FM","","http://69.197.60.122:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Bapakku FM","","http://radio.bapakku.fm:8000"));
		radioArray.add(new RadioListElement(context,"Capital FM Malaysia","","http://starrfm.rastream.com/starrfm-capital?type=.flv"));
		radioArray.add(new RadioListElement(context,"Cats FM","","http://50.7.96.138:8033/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Ceria Fm","","http://72.20.10.44:8080/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Cili Fm","","http://72.20.10.36:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"D Enjoy FM","","http://72.20.10.43:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Dealova FM","","http://72.20.10.45:8282/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Drsunnah FM","","http://radio.drsunnah.com:9994/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Dunia Muzik Fm","","http://69.197.60.122:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Durian FM","","http://s3.voscast.com:7140/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"DurianAsean","","http://s9.voscast.com:7974/;*.mp3?type=.mp3/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Era FM 103.3 ","","http://astro2.rastream.com/amp-era-kk"));
		radioArray.add(new RadioListElement(context,"Fly FM 95.8","","http://13373.live.streamtheworld.com/FLYFMAAC?type=.flv"));
		radioArray.add(new RadioListElement(context,"Frenzy Fm","","http://72.20.10.60:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Fulamak FM","","http://72.20.10.51:8888/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Gomo FM","","http://72.20.10.50:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Hitz FM","","http://astro1.rastream.com/hitz?type=.flv"));
		radioArray.add(new RadioListElement(context,"Hot FM","","http://9453.live.streamtheworld.com:3690/HOTFMAAC?type=.flv"));
		radioArray.add(new RadioListElement(context,"Ikim FM","","http://50.7.96.210:8285/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"India Beat","","http://astro4.rastream.com/india?type=.flv"));
		radioArray.add(new RadioListElement(context,"IRDK FM","","http://72.20.10.49:8000/stream?type=.mp3/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Jelapang FM","","http://s1.cmesolution.my:6450/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Kaban Fm","","http://cloud.tujuh.my:8018/stream?type=.mp3/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Kat 943 Fm","","http://15233.live.streamtheworld.com/KATIFM_SC"));
		radioArray.add(new RadioListElement(context,"Kati FM","","http://174.36.232.226:8239/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"KCFM Malaysia","","http://72.20.10.33:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Kedah FM","","http://60.51.214.210:5555/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"My FM","","http://astro1.rastream.com/myfm"));
		radioArray.add(new RadioListElement(context,"Melaka FM","","http://60.51.171.229:8080/;stream.mp3?type=.mp3/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Mix FM","","http://astro2.rastream.com/mix?type=.flv"));
		radioArray.add(new RadioListElement(context,"Mutiara FM","","http://110.159.202.2:8080/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Muzik FM","","http://69.197.60.122:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"One FM 88.1","","http://13303.live.streamtheworld.com/ONEFMAAC?type=.flv"));
		radioArray.add(new RadioListElement(context,"Osai FM","","http://astro4.rastream.com/osai?type=.flv"));
		radioArray.add(new RadioListElement(context,"Pahang Fm","","http://115.133.145.203:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Pakcikku FM","","http://cloud.tujuh.my:8006/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Perak FM","","http://219.92.229.242:8000/stream?type=.mp3/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Perlis Fm","","http://198.154.106.102:8453/;stream.mp3?type=.mp3/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Radio kitai","","http://124.82.221.133:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Radio 24","","http://78.129.234.163:5146/listen.pls"));
		radioArray.add(new RadioListElement(context,"Radio Lagenda","","http://ams02.egihosting.com:5902/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Radio Malaysia","","http://starrfm.rastream.com/starrfm-redfm?type=.flv"));
		radioArray.add(new RadioListElement(context,"Radio Mutiara FM","","http://110.159.202.2:8080/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Radio My Kecor FM","","http://s1.cmesolution.my:5454/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Radio Siaraya","","http://50.7.70.58:8735/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Radio Smke 7","","http://listen.radionomy.com/smke7?type=.mp3/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Radio WCFM","","http://192.99.170.8:5278/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Red FM Malaysia","","http://starrfm.rastream.com/starrfm-redfm?type=.flv"));
		radioArray.add(new RadioListElement(context,"Rumahpanjai FM","","http://199.195.194.140:8309/stream?type=.mp3/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Sinar FM","","http://astro2.rastream.com/sinar"));
		radioArray.add(new RadioListElement(context,"Sabah FM","","http://50.7.154.26:8295/;stream.mp3?type=.mp3/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Sai FM","","http://50.7.96.210:8217/stream?type=.mp3/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Sarawak FM","","http://124.82.221.149:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Shaun FM","","http://cloud.tujuh.my:8001/stream"));
		radioArray.add(new RadioListElement(context,"Siaraya FM","","http://starrfm.rastream.com/starrfm-suria?type=.flv"));
		radioArray.add(new RadioListElement(context,"Siuk FM","","http://208.89.215.11:9998/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Suara FM","","http://s2.viastreaming.net:6445/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Sumayau FM","","http://209.95.50.190:8117/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Suria FM","","http://starrfm.rastream.com/starrfm-suria?type=.flv"));
		radioArray.add(new RadioListElement(context,"Suria FM Sabah","","http://starrfm.rastream.com/starrfm-suria?type=.flv"));
		radioArray.add(new RadioListElement(context,"Thr Gegar FM","","http://astro3.rastream.com/gegar"));
		radioArray.add(new RadioListElement(context,"Terengganu Fm","","http://218.208.228.62:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Ufm Radio","","http://myufm.uitm.edu.my:8000/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"Urban Youth FM","","http://s1.cmesolution.my:5202/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"VIRAL.FM","","http://168.235.76.47:8000"));
		radioArray.add(new RadioListElement(context,"Warung Chat","","http://192.99.170.8:5278/;stream.mp3"));
		radioArray.add(new RadioListElement(context,"X FM","","http://audri.rastream.com/amp-xfm_audri?type=.flv"));
		radioArray.add(new RadioListElement(context,"Xintong FM","","http://198.154.106.104:8545/;stream.mp3"));
		
		// Clearing the table first means a repeated call rebuilds the rows instead of adding a
		// second copy of them.
		UIRadioList.removeAllViews();
		
		// RadioList receives the merged list and the table and fills the table; the two TextViews
		// are handed on to addRadioStations.
		RadioList radioList = new RadioList(context, radioArray, UIRadioList);
		radioList.addRadioStations(radioListName, radioListLocation);
	}
}
