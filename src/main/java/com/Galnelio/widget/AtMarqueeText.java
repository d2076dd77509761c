/*
 * TextView that always reports itself as focused and ignores focus changes. TextView runs marquee
 * scrolling only for a focused or selected view, so the marquee keeps running without real focus.
 */
package com.Galnelio.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class AtMarqueeText extends TextView {  
    public AtMarqueeText(Context context) {  
        super(context);  
    }  
  
    public AtMarqueeText(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public AtMarqueeText(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    @Override  
    public boolean isFocused() {  
    	
        return true;  
    }  
  
    /**
     * The empty body skips TextView's own focus handling, so losing focus does not stop the
     * marquee.
     */
    @Override  
    protected void onFocusChanged(boolean focused, int direction,  
            Rect previouslyFocusedRect) {  
    }  
}
