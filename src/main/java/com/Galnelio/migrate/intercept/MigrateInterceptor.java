/*
 * Blocks an action in a BaseActivity while the locally stored migration status still needs the
 * user's attention, by showing an OK/cancel dialog instead. The pending settlement check runs
 * before the unconfirmed equity check, so when both hold only the settlement dialog appears. The
 * caller's listener fires only when the user taps the confirm button, with the type of the dialog
 * that was shown.
 */
package com.Galnelio.migrate.intercept;

import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.migrate.state.MigrateStatus;

public final class MigrateInterceptor {

    public enum InterceptType {
        SETTLE_PENDING,
        EQUITY_UNCONFIRMED
    }

    public interface OnPassListener {
        void onViewConfirmPage(InterceptType type);
    }

    private MigrateInterceptor() {
    }

    /**
     * Returns true when a dialog was shown and the caller should stop; a null activity counts as
     * not intercepted and returns false.
     */
    public static boolean interceptIfNeeded(BaseActivity act, OnPassListener cb) {
        if (act == null) return false;
        if (MigrateStatus.isSettlePending()) {
            showInterceptDialog(act, InterceptType.SETTLE_PENDING,
                    "请先确认历史收益清偿方案", cb);
            return true;
        }
        if (MigrateStatus.isEquityUnconfirmed()) {
            showInterceptDialog(act, InterceptType.EQUITY_UNCONFIRMED,
                    "您有历史权益未确认", cb);
            return true;
        }
        return false;
    }

    private static void showInterceptDialog(BaseActivity act, InterceptType type,
                                            String message, OnPassListener cb) {
        // Cancel does nothing, and a null listener is tolerated, so the dialog then simply closes
        // on either button.
        act.DialogOkCancle(message, "查看", "取消", new BaseActivity.okCancleListen() {
            @Override
            public void alterOk() {
                if (cb != null) cb.onViewConfirmPage(type);
            }

            @Override
            public void alterCancle() {
            }
        });
    }
}
