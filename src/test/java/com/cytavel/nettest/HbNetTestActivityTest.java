/*
 * Checks that the environment screen starts on "pro", and that clicking the fourth button of its
 * row stores "pre" through HbEnvManager and shows it in the screen's first text view.
 */
package com.cytavel.nettest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cytavel.nettest.env.HbEnvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The environment switch screen (opened from the debug host screen): the pick is kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class HbNetTestActivityTest {

    @Test
    public void aPickedEnvironmentIsStoredAndShown() {
        HbNetTestActivity screen = Robolectric.setupActivity(HbNetTestActivity.class);
        assertEquals("pro", HbEnvManager.getEnv(screen));

        ViewGroup content = screen.findViewById(android.R.id.content);
        // The lookup goes by position: the content's first child holds a box whose child 0 is the
        // status text and child 1 the button row, so a change to the layout order breaks these
        // casts.
        ViewGroup box = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) box.getChildAt(1);
        Button pre = (Button) buttons.getChildAt(3);
        assertEquals("PRE", pre.getText().toString());
        pre.performClick();

        assertEquals("pre", HbEnvManager.getEnv(screen));
        assertTrue(((TextView) box.getChildAt(0)).getText().toString().contains("pre"));
    }
}
