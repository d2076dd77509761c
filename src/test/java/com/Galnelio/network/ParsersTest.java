/*
 * Checks how BaseParser reads the {resCode, resMsg, data} envelope and how two response classes
 * fill their Feed models from it. Success rests on resCode "000000" alone; a body that is not JSON
 * fails without throwing. The later tests push whole JSON strings through parseResponse and check
 * the text the income screens display.
 */
package com.Galnelio.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Galnelio.framework.encode.AtEncodeUtils;
import com.Galnelio.model.IncomeOwnerFeed_V462;
import com.Galnelio.model.WithdrawalRecordFeed;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.IncomeOwnerResponse_V462;
import com.Galnelio.network.response.WithdrawalRecordResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The {resCode, resMsg, data} envelope and the Feed models the owner-income screens read. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void envelopeSucceedsOnlyOnSixZeros() {
        // The parser works straight from the raw string: resCache "1" makes isCache true, and the
        // data object becomes resData.
        BaseParser ok = new BaseParser("{\"resCode\":\"000000\",\"resMsg\":\"ok\",\"resCache\":\"1\",\"data\":{\"a\":1}}");
        assertTrue(ok.isSucessed());
        assertTrue(ok.isCache());
        assertEquals(1, ok.resData.optInt("a"));

        // A non-success code leaves resData null, while resMsg still carries the server's message
        // for display.
        BaseParser notLoggedIn = new BaseParser("{\"resCode\":\"200008\",\"resMsg\":\"请登录\"}");
        assertFalse(notLoggedIn.isSucessed());
        assertEquals("请登录", notLoggedIn.resMsg);
        assertNull(notLoggedIn.resData);

        // An HTML body is not JSON, so it reads as failed and not cached, with no exception.
        BaseParser garbage = new BaseParser("<html>502</html>");
        assertFalse(garbage.isSucessed());
        assertTrue(garbage.isNotCache());

        ok.init("{\"resCode\":\"900001\",\"resMsg\":\"版本过低\"}"); // keeps the earlier data
        // init can run again on the same parser: success follows the new resCode, but resData is
        // left from the last parse, so callers must check isSucessed before trusting resData.
        assertFalse(ok.isSucessed());
        assertEquals(1, ok.resData.optInt("a"));
    }

    @Test
    public void withdrawalRecordsBecomeFeedRows() {
        // parseResponse fills the Feed it is given and returns it; count stays a string and each
        // withdrawalList entry becomes one row.
        WithdrawalRecordFeed feed = new WithdrawalRecordResponse().parseResponse(new WithdrawalRecordFeed(),
                "{\"resCode\":\"000000\",\"data\":{\"count\":\"1\",\"withdrawalList\":[{\"amt\":\"200\",\"bank\":\"7\","
                        + "\"cardNo\":\"6789\",\"createTime\":\"20240305093000\"}]}}");
        assertTrue(feed.isSucessed());
        assertEquals("1", feed.count);
        assertEquals(1, feed.withdrawalArrayList.size());
        // showText turns the bank code into a bank name with the card's last digits, and showTime
        // turns the yyyyMMddHHmmss createTime into month/day, weekday and hour:minute.
        assertEquals("招商银行(尾号6789)", feed.withdrawalArrayList.get(0).showText());
        assertEquals("03/05 周二 09:30", feed.withdrawalArrayList.get(0).showTime());

        WithdrawalRecordFeed failed = new WithdrawalRecordResponse().parseResponse(new WithdrawalRecordFeed(),
                "{\"resCode\":\"300001\",\"resMsg\":\"系统繁忙\"}");
        // A failed envelope still yields a non-null, empty row list.
        assertTrue(failed.isFailed());
        assertEquals(0, failed.withdrawalArrayList.size());
    }

    @Test
    public void encodedOwnerNameIsDecoded() {
        // Encoding a known name here avoids hard-coding an encoded string; the response decodes
        // encRealName into realName.
        String enc = AtEncodeUtils.encode("张三");
        IncomeOwnerFeed_V462 feed = new IncomeOwnerResponse_V462().parseResponse(new IncomeOwnerFeed_V462(),
                "{\"resCode\":\"000000\",\"data\":{\"encRealName\":\"" + enc + "\",\"bankCardList\":[{\"bank\":\"1\","
                        + "\"cardNo\":\"1234\"}]}}");
        assertEquals("张三", feed.realName);
        // This bank card text puts two spaces before the parentheses, unlike the withdrawal row.
        assertEquals("中国银行  (尾号1234)", feed.bankCardArrayList.get(0).showText());
    }
}
