/*
 * Looks up each view of CitySelectActivity's layout by id and assigns it to the matching activity
 * field. unbind later clears those fields. Each lookup goes through Butter Knife's
 * findRequiredView helpers, which throw if an id is absent, and the quoted field description is
 * used in that error message.
 */
package com.Galnelio.city_sel;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.Galnelio.sortlistview.SideBar;

public class CitySelectActivity_ViewBinding implements Unbinder
{
    private CitySelectActivity target;

    public CitySelectActivity_ViewBinding(CitySelectActivity target)
    {
        // Uses the window's decor view as the search root, so it must run after the activity has
        // set its content view.
        this(target, target.getWindow()
                           .getDecorView());
    }

    /**
     * Some ids differ from the field names: sideBar comes from R.id.sidrbar and sortListView from
     * R.id.country_lvcountry.
     */
    public CitySelectActivity_ViewBinding(CitySelectActivity target, View source)
    {
        this.target = target;
        target.letterView = Utils.findRequiredViewAsType(source, R.id.letterView, "field 'letterView'", LinearLayout.class);
        target.letterTx = Utils.findRequiredViewAsType(source, R.id.letterTx, "field 'letterTx'", TextView.class);
        // statusBarView is bound as a plain View, so no type cast is requested for it.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.sortListView = Utils.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'sortListView'", ListView.class);
        target.sLayout = Utils.findRequiredViewAsType(source, R.id.sLayout, "field 'sLayout'", RelativeLayout.class);
        target.sListView = Utils.findRequiredViewAsType(source, R.id.sListView, "field 'sListView'", ListView.class);
        target.sNocityImg = Utils.findRequiredViewAsType(source, R.id.sNocityImg, "field 'sNocityImg'", ImageView.class);
        target.allLayout = Utils.findRequiredViewAsType(source, R.id.allLayout, "field 'allLayout'", FrameLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
        target.closeImg = Utils.findRequiredViewAsType(source, R.id.closeImg, "field 'closeImg'", ImageView.class);
        target.left_button = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'left_button'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        CitySelectActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind call is caught by the check above.
        this.target = null;
        target.letterView = null;
        target.letterTx = null;
        target.statusBarView = null;
        target.sideBar = null;
        target.dialog = null;
        target.sortListView = null;
        target.sLayout = null;
        target.sListView = null;
        target.sNocityImg = null;
        target.allLayout = null;
        target.editText = null;
        target.cancel = null;
        target.closeImg = null;
        target.left_button = null;
    }
}
