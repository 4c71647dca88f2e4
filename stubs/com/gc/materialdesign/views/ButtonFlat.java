// Stand-in for the MaterialDesign library's ButtonFlat, which no registry here serves: a plain button
// that shows its text and takes a click.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFlat extends Button {

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
