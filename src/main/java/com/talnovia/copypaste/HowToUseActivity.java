/*
 * Shows a help screen with five sections, each made of a title view and a content view. Tapping a
 * title shows or hides its content and swaps the title text between two string resources, one for
 * each state. Each section has its own listener that reads only its own content view, so sections
 * open and close independently. Pressing back plays a custom exit animation.
 */
package com.talnovia.copypaste;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class HowToUseActivity extends Activity {

    /**
     * Ten views found once in onCreate; the click listeners below reach them through these fields.
     */
    private TextView addTitle,addContent,getTitle,getContent,autoTitle,autoContent,onstartTitle,onstartContent,lockTitle,lockContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        // Every id must exist in activity_how_to_use, or the setOnClickListener calls below throw
        // NullPointerException.
        addTitle=(TextView)findViewById(R.id.howtouse_title_add);
        addContent =(TextView)findViewById(R.id.howtouse_content_add);
        getTitle=(TextView)findViewById(R.id.howtouse_title_get);
        getContent=(TextView)findViewById(R.id.howtouse_content_get);
        autoTitle=(TextView)findViewById(R.id.howtouse_title_auto);
        autoContent=(TextView)findViewById(R.id.howtouse_content_auto);
        onstartTitle=(TextView)findViewById(R.id.howtouse_title_onstart);
        onstartContent=(TextView)findViewById(R.id.howtouse_content_onstart);
        lockTitle=(TextView)findViewById(R.id.howtouse_title_lock);
        lockContent=(TextView)findViewById(R.id.howtouse_content_lock);
        // Toggle for the add section; the four sections below repeat this pattern with their own
        // views and strings.
        addTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility decides the step: GONE becomes VISIBLE with title2, and VISIBLE
                // becomes GONE with title1. If the content were INVISIBLE, neither branch would
                // match and a tap would do nothing.
                if(addContent.getVisibility()==View.GONE)
                {
                    addContent.setVisibility(View.VISIBLE);
                    // title2 is the text shown while the section is open, and title1 the text
                    // shown while it is closed.
                    addTitle.setText(getResources().getString(R.string.howtouse_add_title2));
                }
                else if(addContent.getVisibility()==View.VISIBLE)
                {
                    addContent.setVisibility(View.GONE);
                    addTitle.setText(getResources().getString(R.string.howtouse_add_title1));
                }
            }
        });

        // Same toggle for the get section, with its own title pair.
        getTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getContent.getVisibility()==View.GONE)
                {
                    getContent.setVisibility(View.VISIBLE);
                    getTitle.setText(getResources().getString(R.string.howtouse_get_title2));
                }
                else if(getContent.getVisibility()==View.VISIBLE)
                {
                    getContent.setVisibility(View.GONE);
                    getTitle.setText(getResources().getString(R.string.howtouse_get_title1));
                }
            }
        });
        // Same toggle for the auto section.
        autoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(autoContent.getVisibility()==View.GONE)
                {
                    autoContent.setVisibility(View.VISIBLE);
                    autoTitle.setText(getResources().getString(R.string.howtouse_auto_title2));
                }
                else if(autoContent.getVisibility()==View.VISIBLE)
                {
                    autoContent.setVisibility(View.GONE);
                    autoTitle.setText(getResources().getString(R.string.howtouse_auto_title1));
                }
            }
        });
        // Same toggle for the onstart section.
        onstartTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onstartContent.getVisibility()==View.GONE)
                {
                    onstartContent.setVisibility(View.VISIBLE);
                    onstartTitle.setText(getResources().getString(R.string.howtouse_onstart_title2));
                }
                else if(onstartContent.getVisibility()==View.VISIBLE)
                {
                    onstartContent.setVisibility(View.GONE);
                    onstartTitle.setText(getResources().getString(R.string.howtouse_onstart_title1));
                }
            }
        });
        // Same toggle for the lock section.
        lockTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lockContent.getVisibility()==View.GONE)
                {
                    lockContent.setVisibility(View.VISIBLE);
                    lockTitle.setText(getResources().getString(R.string.howtouse_lock_title2));
                }
                else if(lockContent.getVisibility()==View.VISIBLE)
                {
                    lockContent.setVisibility(View.GONE);
                    lockTitle.setText(getResources().getString(R.string.howtouse_lock_title1));
                }
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed finishes the activity, so these animations replace the
        // default exit transition.
        overridePendingTransition(R.anim.bottom_to_top_inverse, R.anim.top_to_bottom);
    }
}
