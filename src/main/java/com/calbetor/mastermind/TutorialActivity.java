/*
 * Shows the tutorial screen by loading a layout that holds a ViewPager and giving the pager a
 * TutorialFragmentAdapter, which draws on the support fragment manager.
 */
package com.calbetor.mastermind;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Pages through the tutorial, one TutorialFragment a page.
 */
public class TutorialActivity extends SherlockFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial_activity);
		setTitle("Tutorial");
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TutorialFragmentAdapter(getSupportFragmentManager()));
	}
}
