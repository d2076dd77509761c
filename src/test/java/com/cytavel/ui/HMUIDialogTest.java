/*
 * Builds HMUI alert dialogs with the Builder02 of HMUIDialogHelper and of HMUIDialogHelperV2, then
 * finds their parts by IDialogContentProvider tags. Tests check text, dismissal, double taps, a
 * disabled colour and a bad button type, then the loading dialog's tip. Each test builds and shows
 * its own dialog from params made by button.
 */
package com.cytavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytavel.ui.app.dialog.HMUIAlertDialog;
import com.cytavel.ui.app.dialog.HMUIDialogHelper;
import com.cytavel.ui.app.dialog.HMUIDialogHelperV2;
import com.cytavel.ui.app.dialog.HMUILoadingDialog;
import com.cytavel.ui.app.dialog.IDialogContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The HMUI dialogs as the cashier, sign and balance screens build them. */
@RunWith(RobolectricTestRunner.class)
public class HMUIDialogTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own set-up activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static IDialogContentProvider.ButtonParams button(String text, int type, View.OnClickListener listener) {
        IDialogContentProvider.ButtonParams params = new IDialogContentProvider.ButtonParams();
        params.setText(text);
        params.setButtonType(type);
        params.setOnClickListener(listener);
        return params;
    }

    @Test
    public void confirmDialogShowsTitleAndTextAndEachButtonClosesIt() {
        int[] agreed = {0};
        int[] cancelled = {0};
        // With click-dismiss off, cancel closes the dialog itself through dismissAlertDialog, the
        // path the second half of the test checks.
        IDialogContentProvider.ButtonParams cancel = button("算了", IDialogContentProvider.BUTTON_TYPE_STROKE, v -> {
            cancelled[0]++;
            HMUIDialogHelper.dismissAlertDialog(v);
        });
        cancel.setClickDismiss(false);
        // Buttons are tagged in the order added: cancel is TAG_BUTTON_1, agree TAG_BUTTON_2.
        HMUIAlertDialog dialog = new HMUIDialogHelper.Builder02(activity)
                .setTitle("实名认证")
                .setContentText("提现前需要完成实名认证")
                .addButton(cancel)
                .addButton(button("同意", IDialogContentProvider.BUTTON_TYPE_FILL, v -> agreed[0]++))
                .create();
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("实名认证", ((TextView) dialog.findViewByTag(IDialogContentProvider.TAG_TITLE_TEXT_VIEW)).getText().toString());
        assertEquals("提现前需要完成实名认证", ((TextView) dialog.findViewByTag(IDialogContentProvider.TAG_CONTENT_TEXT_VIEW)).getText().toString());

        View agree = dialog.findViewByTag(IDialogContentProvider.TAG_BUTTON_2);
        assertEquals("同意", ((TextView) agree).getText().toString());
        agree.performClick();
        assertEquals(1, agreed[0]);
        // Agree keeps click-dismiss, so one click runs its listener and hides the dialog.
        assertFalse(dialog.isShowing());

        // a button that does not dismiss by itself closes the dialog through the tag on the view
        dialog.show();
        View cancelButton = dialog.findViewByTag(IDialogContentProvider.TAG_BUTTON_1);
        // The same dialog is found from the button view the cancel listener receives.
        assertTrue(HMUIDialogHelper.getHMUIAlertDialog(cancelButton) == dialog);
        cancelButton.performClick();
        assertEquals(1, cancelled[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDoubleTapOnADialogButtonActsOnce() {
        int[] clicks = {0};
        IDialogContentProvider.ButtonParams pay = button("确认支付", IDialogContentProvider.BUTTON_TYPE_FILL, v -> clicks[0]++);
        // Click-dismiss is off so the dialog stays up for the second click; a count of 1 shows
        // that click was dropped.
        pay.setClickDismiss(false);
        HMUIAlertDialog dialog = new HMUIDialogHelper.Builder02(activity).setTitle("支付").addButton(pay).create();
        dialog.show();
        View button = dialog.findViewByTag(IDialogContentProvider.TAG_BUTTON_1);
        button.performClick();
        button.performClick();
        assertEquals(1, clicks[0]);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aDisabledFillButtonOfAV2DialogShowsTheDisabledTextColour() {
        HMUIAlertDialog dialog = new HMUIDialogHelperV2.Builder02(activity)
                .setTitle("支付")
                .addButton(button("确认支付", IDialogContentProvider.BUTTON_TYPE_FILL, null))
                .create();
        dialog.show();
        TextView pay = dialog.findViewByTag(IDialogContentProvider.TAG_BUTTON_1);
        // The colour is read after disabling, so it is the disabled state's text colour.
        pay.setEnabled(false);
        assertEquals(0xCCFFFFFF, pay.getCurrentTextColor());
    }

    @Test
    public void anUnknownButtonTypeFailsWhenTheDialogIsBuilt() {
        HMUIDialogHelper.Builder02 builder = new HMUIDialogHelper.Builder02(activity)
                .setTitle("提示")
                .addButton(button("好的", 2, null));
        assertThrows(IllegalArgumentException.class, builder::create);
    }

    @Test
    public void loadingDialogWithoutTipShowsOnlyTheSpinner() {
        // An empty tip word hides the tip view; with no tip word set, the builder shows its
        // default text.
        HMUILoadingDialog loading = new HMUILoadingDialog.Builder(activity).setTipWord("").create();
        loading.show();
        assertEquals(View.GONE, loading.findViewById(R.id.tv_tip).getVisibility());
        HMUILoadingDialog withTip = new HMUILoadingDialog.Builder(activity).create();
        withTip.show();
        assertEquals("加载中", ((TextView) withTip.findViewById(R.id.tv_tip)).getText().toString());
    }
}
