/*
 * Shows one tutorial page: an image resource and its instruction text. newInstance sets both
 * fields directly and onSaveInstanceState writes them to the bundle. When the fragment is rebuilt,
 * onCreate reads them back before onCreateView puts them into the inflated layout.
 */
package com.calbetor.mastermind;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

public class TutorialFragment extends SherlockFragment {
	private String instructions;
	private int imageResource;
	private static final String KEY_CONTENT = "TestFragment:Content";
	private static final String KEY_IMAGE = "TestFragment:Image";
	
	/**
	 * The framework needs an empty public constructor to recreate the fragment, and the content
	 * then comes from the saved state.
	 */
	public TutorialFragment(){
	}
	
	public static TutorialFragment newInstance(int imageResource, String instructions) {
		TutorialFragment fragment = new TutorialFragment();
		fragment.imageResource = imageResource;
		fragment.instructions = instructions;
		return fragment;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	        
        // Restores only when the text key was saved, and reads the image from the same bundle
        // alongside it.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            instructions = savedInstanceState.getString(KEY_CONTENT);
            imageResource = savedInstanceState.getInt(KEY_IMAGE);
        }
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View myFragmentView = inflater.inflate(R.layout.tutorial, container, false);
        
        ImageView image = (ImageView)myFragmentView.findViewById(R.id.tutorialImage);
        Log.v("Tutorial Fragment", ""+imageResource);
        image.setImageResource(imageResource);
        
        TextView text = (TextView)myFragmentView.findViewById(R.id.tutorialText);
        text.setText(instructions);
        
        return myFragmentView;
    }
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, instructions);
        outState.putInt(KEY_IMAGE, imageResource);
    }
}
