/*
 * Walks getZhiMaAPSOFilterResult through one failing condition at a time and checks the filter
 * code each one gives. A null model yields a null result, codes 10 to 15 mark successive failures,
 * and a result that is not filtered appears once every check passes. Each step removes the
 * previous failure, so the expected codes also fix the order in which the function checks its
 * conditions.
 */
package com.cytavel.allpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytavel.allpay.base.ext.PayTypeDataExtKt;
import com.cytavel.allpay.base.model.entity.CashierZhiMaAPSOModel;
import com.cytavel.allpay.base.model.entity.ZhiMaApsoFilterResultModel;
import com.cytavel.allpay.init.AllPayConfig;
import com.cytavel.allpay.init.InitDataHolder;
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean;
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;

/**
 * The cashier hides the ZhiMa pay-later channel unless the business asks for it, the cashier and
 * the orders allow it, the gateway is set up and the server sent the channel.
 */
public class ZhiMaApsoFilterTest {

    @After
    public void tearDown() {
        // The gateway check reads the static appConfig, so it is cleared to keep the client set
        // below from leaking into other tests.
        InitDataHolder.appConfig = null;
    }

    /**
     * A model with module, action, params and showChannel all set; each case changes one part of
     * it.
     */
    private static CashierZhiMaAPSOModel model() {
        CashierZhiMaAPSOModel model = new CashierZhiMaAPSOModel();
        model.setModule("DefaultModule");
        model.setAction("com.alphapay.orderVoucher.create");
        model.setParams(Collections.singletonMap("bizOrderNo", "o1"));
        model.setShowChannel(true);
        return model;
    }

    /**
     * One PayTypeBean per code, with only channelCode set; a list with "107" differs from one
     * without it only in the last check.
     */
    private static List<PayTypeBean> channels(String... codes) {
        PayTypeBean[] beans = new PayTypeBean[codes.length];
        for (int i = 0; i < codes.length; i++) {
            beans[i] = new PayTypeBean();
            beans[i].channelCode = codes[i];
        }
        return Arrays.asList(beans);
    }

    /**
     * Asserts the result is filtered and returns its code; a null result would throw here, which
     * is why the null-model case is checked directly.
     */
    private static Integer code(List<PayTypeBean> list, String cashier, List<OrderInfoBean> orders,
                                CashierZhiMaAPSOModel model) {
        ZhiMaApsoFilterResultModel result =
                PayTypeDataExtKt.getZhiMaAPSOFilterResult(list, cashier, orders, model);
        assertTrue(result.getZmChannelFiltered());
        return result.getZmFilterCode();
    }

    @Test
    public void eachRuleFiltersWithItsCodeInOrder() {
        List<PayTypeBean> list = channels("1", "107");
        List<OrderInfoBean> one = Collections.singletonList(new OrderInfoBean());
        // Without a model the function returns null instead of a result.
        assertNull(PayTypeDataExtKt.getZhiMaAPSOFilterResult(list, "StandardCashier", one, null));

        CashierZhiMaAPSOModel noParams = model();
        noParams.setParams(null);
        // Missing params give 10, even on StandardCashier.
        assertEquals(Integer.valueOf(10), code(list, "StandardCashier", one, noParams));

        CashierZhiMaAPSOModel hidden = model();
        hidden.setShowChannel(false);
        // showChannel false gives 11.
        assertEquals(Integer.valueOf(11), code(list, "OtherCashier", one, hidden));

        // A full model on "OtherCashier" gives 12, so the cashier name is checked after the model.
        assertEquals(Integer.valueOf(12), code(list, "OtherCashier", one, model()));
        // Two orders give 13 where one passes.
        assertEquals(Integer.valueOf(13), code(list, "StandardCashier",
                Arrays.asList(new OrderInfoBean(), new OrderInfoBean()), model()));
        // With appConfig unset, the gateway check fails with 14.
        assertEquals(Integer.valueOf(14), code(list, "StandardCashier", one, model()));

        AllPayConfig config = new AllPayConfig();
        // A net client factory counts as the gateway being set up; after that, only a list without
        // "107" fails, with 15.
        config.setNetClientInfo(module -> new Retrofit.Builder().baseUrl("http://localhost/").build());
        InitDataHolder.appConfig = config;
        assertEquals(Integer.valueOf(15), code(channels("1"), "StandardCashier", one, model()));

        // "InlineCashier" with null orders and the channel present is not filtered, so the orders
        // check lets a null list through for this cashier.
        ZhiMaApsoFilterResultModel shown =
                PayTypeDataExtKt.getZhiMaAPSOFilterResult(list, "InlineCashier", null, model());
        assertFalse(shown.getZmChannelFiltered());
    }
}
