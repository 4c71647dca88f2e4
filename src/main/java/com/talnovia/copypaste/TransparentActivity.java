/*
 * Shows the saved texts from DBHelper in a dialog that can't be cancelled, and lets the user copy,
 * lock or delete them. Tapping a row puts its text on the clipboard and closes the dialog and the
 * activity. A long press toggles the row's lock. A swipe or the delete-all button removes unlocked
 * rows. After each change the list is reloaded from the database into a new adapter. The swipe and
 * long-press handlers also restore the scroll position, because swapping adapters resets it.
 */
package com.talnovia.copypaste;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.gc.materialdesign.views.ButtonFlat;

import java.util.List;

@SuppressLint("NewApi")
public class TransparentActivity extends Activity 
{
	private static final String TAG = null;
	private ArrayAdapter<String> adapter;
	private List<String> texts;
	private ClipboardManager clipboard;
	private ListView list;
	private Button deleteAll;
	private ArrayAdapter<String> mAdapter;
	public View.OnTouchListener gestureListener;
	private DBHelper dbHelper;
	/**
	 * Replaced on every reload, so the handlers read this field rather than a captured copy, and
	 * list positions always index the latest database result.
	 */
	private List<CustomListItem> customTexts;
	private CustomListAdapter customAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_transparent);
		
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		
		dbHelper = new DBHelper(this);
		customTexts = dbHelper.getAllTexts();
		customAdapter = new CustomListAdapter(this, customTexts);
		
		final Dialog dialog = new Dialog(TransparentActivity.this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.custom_dialog);
	    // Back and outside touches are ignored, so the dialog closes only through a row tap or the
	    // close button, and both of those also leave the activity.
	    dialog.setCancelable(false);
	    final ListView listText = (ListView)dialog.findViewById(R.id.listCopiedTexts);
	    
	    listText.setAdapter(customAdapter);
	    
	    SwipeDismissListViewTouchListener touchListener =
	            new SwipeDismissListViewTouchListener(
	            		listText,
	                    new SwipeDismissListViewTouchListener.DismissCallbacks() {
	                        @Override
	                        public boolean canDismiss(int position) {
	                            // Rows whose locked flag is 1 can't be swiped away.
	                            return customTexts.get(position).getLocked()!=1;
	                        }

	                        @Override
	                        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
	                        	
	                        	// ListView'in o anki scroll durumunu kaydediyoruz
	                        	int index = listText.getFirstVisiblePosition();
		                        View view = listText.getChildAt(0);
		                        // Pixel offset of the first visible row below the list's top
		                        // padding, for example a child top of 40 with padding 10 gives 30;
		                        // an empty list gives 0.
		                        int top = (view == null) ? 0 : view.getTop() - listText.getPaddingTop();
	                            
	                        	// customTexts is reloaded after each removal, so a later position
	                        	// is looked up in the fresh list; descending order keeps smaller
	                        	// positions pointing at the same rows, as long as the database
	                        	// returns rows in the same order.
	                        	for (int position : reverseSortedPositions) {
		                        	dbHelper.removeText(customTexts.get(position));
		                        	customTexts = dbHelper.getAllTexts();
		                        	customAdapter = new CustomListAdapter(TransparentActivity.this, customTexts);
		                        	listText.setAdapter(customAdapter);
		                        	
	                            }
	                        	
	                            customAdapter.notifyDataSetChanged();
	                            
	                            // Scroll durumunu restore ediyoruz
		                        listText.setSelectionFromTop(index, top);
		                        
	                        }
	                    });
	    listText.setOnTouchListener(touchListener);
	    // Gives the swipe listener the list's scroll events as well as its touches.
	    listText.setOnScrollListener(touchListener.makeScrollListener());
	    
	    listText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                    int position, long id) {
            	// The shared flag is true only while this handler sets the clipboard and shows the
            	// toast.
            	Utils.inAppCopy = true;
            	clipboard.setText(customTexts.get(position).getContent());
            	// The message shows the text read back from the clipboard, not the list row.
            	Utils.bigWarning(TransparentActivity.this, getResources().getString(R.string.you_can_paste) + clipboard.getText().toString(), true);
            	dialog.dismiss();
            	onBackPressed();
            	Utils.inAppCopy = false;
            }
        });
	    
	    listText.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView,
					View view, int position, long l) {
				
				// ListView'in o anki scroll durumunu kaydediyoruz
            	int index = listText.getFirstVisiblePosition();
                View v = listText.getChildAt(0);
                int top = (v == null) ? 0 : v.getTop() - listText.getPaddingTop();
                
				dbHelper.toggleItemLocked(customTexts.get(position));
				customTexts = dbHelper.getAllTexts();
				customAdapter = new CustomListAdapter(TransparentActivity.this, customTexts);
	        	// The new adapter is told which row was just toggled.
	        	customAdapter.setLockIndex(position);
	    	    listText.setAdapter(customAdapter);
				listText.setSelectionFromTop(index, top);
				
				// Returning true consumes the long press, so the tap handler doesn't also copy the
				// row.
				return true;
			}
	    	
        });
	    
	    ButtonFlat button = (ButtonFlat) dialog.findViewById(R.id.button);
	    button.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) 
	        {
	            dialog.dismiss();
	            onBackPressed();
	        }
	    });
	    
	    deleteAll = (Button) dialog.findViewById(R.id.buttonDeleteAll);
	    deleteAll.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) 
	        {
	        	// Locked rows survive, so the reloaded list holds only locked entries.
	        	dbHelper.removeAllNonLocked();
	        	customTexts = dbHelper.getAllTexts();
	        	customAdapter = new CustomListAdapter(TransparentActivity.this, customTexts);
	        	listText.setAdapter(customAdapter);
	            customAdapter.notifyDataSetChanged();
	        }
	    });
	    
	    dialog.show();
	}
}
