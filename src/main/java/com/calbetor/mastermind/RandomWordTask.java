/*
 * Picks a random sample of words in the background from an asset named after the requested word
 * length. It then appends them to a caller-supplied list on the UI thread. The caller's activity
 * shows an indeterminate progress indicator from onPreExecute until onPostExecute.
 */
package com.calbetor.mastermind;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

public class RandomWordTask extends AsyncTask<Integer, Void, String[]> {
	
	// Grab the application for convenience.
	private MyApplication myApp;
	private Activity activity;
	private List<String> codes;

	public RandomWordTask(Application application, Activity activity, List<String> codes) {
		myApp = (MyApplication) application;
		this.activity = activity;
		this.codes = codes;
	}

	@Override
	protected String[] doInBackground(Integer... params) {
		int code_length;
		String[] ret;
		try {
			// The first parameter is the word length; with 5 the asset opened is 5_dict.txt.
			code_length = params[0];
			ret = new String[MyApplication.WORD_GENERATE_LIST_SIZE];
			AssetManager am = myApp.getBaseContext().getAssets();
			
			try {
				String filename = code_length + "_dict.txt";
				InputStream is = am.open(filename);
				Random rand = new Random();
				int n = 0;
				Scanner sc = new Scanner(is);
				// Reservoir sampling: keep a random selection of lines
				while (sc.hasNext()) {
					n++;
					String line = sc.nextLine();
					// The first ten lines fill the array in order.
					if (n <= MyApplication.WORD_GENERATE_LIST_SIZE) {
						ret[n - 1] = line;
						continue;
					}
					
					int random_num = rand.nextInt(n);
					if (random_num < MyApplication.WORD_GENERATE_LIST_SIZE) {
						ret[random_num] = line;
					}
				}
				// Closing the scanner also closes the asset stream.
				sc.close();
				return ret;
				
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			Log.v("Random task", "No return array");
			ret = null;
		}
		return ret;
	}
	
	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		// Runs on the UI thread, so the caller's list is only changed there.
		for (String s : result) {
			codes.add(s);
		}
		if (activity != null) {
			activity.setProgressBarIndeterminateVisibility(Boolean.FALSE);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity != null)
			activity.setProgressBarIndeterminateVisibility(Boolean.TRUE);
	}
}
