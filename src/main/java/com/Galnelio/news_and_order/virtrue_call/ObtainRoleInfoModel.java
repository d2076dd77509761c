/*
 * Opens the virtual-number dialog for an order on the UI thread, from either a raw JSON response
 * string or an already parsed HuaweiNumberViewVo. Both overloads do nothing when their input is
 * empty or null. Only the parsing and the posting of the work sit inside the try block. The dialog
 * itself is created later, inside the posted Runnable.
 */
package com.Galnelio.news_and_order.virtrue_call;

import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.news.bp4_sub.OrderDetailsOfRentParser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 获取虚拟号相关信息
 */
public class ObtainRoleInfoModel {

    /**
     * 接口返回数据进行解析
     *
     * @param baseActivity
     * @param mAutoHttpService
     * @param obj
     */
    public static void callVirtruePhone(final BaseActivity baseActivity, final AutoHttpService mAutoHttpService,
                                        final boolean isRenter, final String mOrderNo, String obj) {
        try {
            // An empty response shows no dialog. If the top-level JSON value is not an object, the
            // cast throws and the exception is printed and swallowed.
            if (StringUtil.isNotEmpty(obj)) {
                JSONObject resobj = (JSONObject) new JSONTokener(obj).nextValue();
                final OrderDetailsOfRentParser.HuaweiNumberViewVo vo = new OrderDetailsOfRentParser.HuaweiNumberViewVo(resobj, true);
                // The value object is built on the calling thread, and only the dialog
                // construction is moved onto the UI thread.
                HandlerUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        VirtruePhoneDialog mVirtruePhoneDialog = new VirtruePhoneDialog(baseActivity, mAutoHttpService);
                        mVirtruePhoneDialog.show(vo, mOrderNo, isRenter);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callVirtruePhone(final BaseActivity baseActivity, final AutoHttpService mAutoHttpService,
                                        final boolean isRenter, final String mOrderNo, final OrderDetailsOfRentParser.HuaweiNumberViewVo huaweiNumberViewVo) {
        try {
            // A null value object is skipped silently, with no dialog and no message.
            if (huaweiNumberViewVo != null) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        VirtruePhoneDialog mVirtruePhoneDialog = new VirtruePhoneDialog(baseActivity, mAutoHttpService);
                        mVirtruePhoneDialog.show(huaweiNumberViewVo, mOrderNo, isRenter);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
