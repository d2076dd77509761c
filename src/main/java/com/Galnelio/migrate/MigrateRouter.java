package com.Galnelio.migrate;

import android.app.Activity;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.migrate.activate.EquityActivateActivity;
import com.Galnelio.migrate.parser.MigrateStatusParser;
import com.Galnelio.migrate.state.MigratePopupFatigue;
import com.Galnelio.migrate.state.MigrateStatus;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Routes a migrated user after login: reads the migration status (migrate/user/getStatus), keeps
 * it locally for MigrateInterceptor, shows the home entries and opens the page that still waits
 * for the user: the settle plan first, else the equity activation page.
 */
public final class MigrateRouter {

    public interface HomeEntryCallback {
        void showEquityGiftIcon(boolean show);

        void showOwnerBizPlanTip(boolean show);
    }

    private static boolean sGiftReceived;
    private static boolean sForceRoute;
    private static boolean sLocalStatus;
    private static boolean sEquityDismissed;
    /** The member last routed: another one logged in on the same main page is routed anew. */
    private static String sRoutedMemNo;

    private MigrateRouter() {
    }

    public static void markGiftReceived() {
        sGiftReceived = true;
    }

    /** True once after markGiftReceived. */
    public static boolean consumeGiftReceived() {
        boolean received = sGiftReceived;
        sGiftReceived = false;
        return received;
    }

    /** The equity page was closed unclaimed: it is not opened on its own again in this run. */
    public static void markEquityDialogDismissed() {
        sEquityDismissed = true;
    }

    /** The debug presets: route once more, on the local status they set. */
    public static void markDebugForceRoute() {
        sForceRoute = true;
        sLocalStatus = true;
    }

    /** A main page routes once for each user logged in on it; a debug preset asks for one more route. */
    public static boolean consumeShouldRoute(boolean alreadyRouted) {
        if (!alreadyRouted || !AppMMkvData.getUserMMKV().getMemNo().equals(sRoutedMemNo)) return true;
        boolean force = sForceRoute;
        sForceRoute = false;
        return force;
    }

    /**
     * fromLogin: the user has just logged in, so the pending page opens whatever today's popup
     * count is.
     */
    public static void routeAfterLogin(final Activity act, final boolean fromLogin, final HomeEntryCallback cb) {
        if (act == null) return;
        if (!AppMMkvData.getUserMMKV().getMemNo().equals(sRoutedMemNo)) {
            // another user: his own status is read, and the equity page he has not put off opens
            sRoutedMemNo = AppMMkvData.getUserMMKV().getMemNo();
            sEquityDismissed = false;
        }
        if (sLocalStatus) {
            sLocalStatus = false;
            route(act, true, cb);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("mem_no", AppMMkvData.getUserMMKV().getMemNo());
        List<String> noDealErrorCode = new ArrayList<>();
        noDealErrorCode.add("all");
        new AutoHttpService(act.getWindow().getDecorView(), act).getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "migrate/user/getStatus", params, false, noDealErrorCode, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        final MigrateStatusParser parser = new MigrateStatusParser(response);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (parser.isSucessed()) {
                                    parser.saveToLocal();
                                }
                                route(act, fromLogin, cb);
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        // the status was not read: the next check on this page routes once more
                        sForceRoute = true;
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                });
    }

    private static void route(Activity act, boolean force, HomeEntryCallback cb) {
        if (cb != null) {
            cb.showEquityGiftIcon(MigrateStatus.isEquityUnconfirmed());
            cb.showOwnerBizPlanTip(AppMMkvData.getUserMMKV().getMigrateRentPlanStatus()
                    == MigrateStatus.RENT_PLAN_UNCONFIRMED);
        }
        if (act.isFinishing()) return;
        MigratePopupFatigue fatigue = MigratePopupFatigue.getInstance();
        if (MigrateStatus.isSettlePending()) {
            if (force || fatigue.canAutoPopup(MigratePopupFatigue.KEY_SETTLE)) {
                fatigue.recordPopup(MigratePopupFatigue.KEY_SETTLE);
                BannerViewTencentActivity.startThisAct(act, new stH5Para(MigrateH5Urls.settlePlan()));
            }
        } else if (MigrateStatus.isEquityUnconfirmed() && !sEquityDismissed) {
            if (force || fatigue.canAutoPopup(MigratePopupFatigue.KEY_EQUITY)) {
                fatigue.recordPopup(MigratePopupFatigue.KEY_EQUITY);
                EquityActivateActivity.startThisAct(act);
            }
        }
    }
}
