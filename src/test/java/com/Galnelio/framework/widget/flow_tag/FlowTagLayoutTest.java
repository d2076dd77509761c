/*
 * Checks that a tag layout builds one child per adapter item and reports how many rows a given
 * width needs. It also checks that a tap passes the child's position to the listener and that the
 * layout rebuilds when the adapter's data changes.
 */
package com.Galnelio.framework.widget.flow_tag;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tags of the address, publish and car-list pages: row count for a width, taps, reloads. */
@RunWith(RobolectricTestRunner.class)
public class FlowTagLayoutTest {

    @Test
    public void rowsForAWidthAndTapsReportThePosition() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FlowTagLayout layout = new FlowTagLayout(act);
        FlowTagAdapter adapter = new FlowTagAdapter(act);
        adapter.setData(Arrays.asList("一", "二", "三"));
        // An unspecified spec lets the first tag take its natural width, which is used as the unit
        // for the width below.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.setAdapter(adapter);
        layout.getChildAt(0).measure(spec, spec);
        int tagWidth = layout.getChildAt(0).getMeasuredWidth();

        // Room for two tags and the gap between them, not three.
        assertEquals(2, layout.setAdapter(adapter, tagWidth * 2 + tagWidth / 2));

        final int[] tapped = {-1};
        layout.setOnTagClickListener((parent, view, position) -> tapped[0] = position);
        // Clicking the third child must report position 2, its index in the data.
        layout.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);

        // The layout shows the new tag at once, without a separate notifyDataSetChanged call.
        adapter.addOneData("四", true);
        assertEquals(4, layout.getChildCount());
        // Null data is treated as empty, so no children remain after the change notice.
        adapter.setData(null);
        adapter.notifyDataSetChanged();
        assertEquals(0, layout.getChildCount());
    }
}
