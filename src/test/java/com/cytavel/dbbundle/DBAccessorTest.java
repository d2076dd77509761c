/*
 * Checks how the user database accessor saves, reads and clears log-in info. setUp initialises the
 * database helper with the test application and clears any stored log-in, so each test starts
 * logged out. The login helper builds the JSON that saveLoginInfo takes, and the tests read fields
 * back through the accessor's getters.
 */
package com.cytavel.dbbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.cytavel.dbbundle.accessor.DBAccessor;
import com.cytavel.dbbundle.accessor.inter.UserDBAccessor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's log-in info kept in the local database "mainNew". */
@RunWith(RobolectricTestRunner.class)
public class DBAccessorTest {

    private UserDBAccessor users;

    /**
     * Clearing here keeps a login saved by one test from showing up in the next.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        DBHelper.initDatabase(app);
        users = DBAccessor.getInstance().getUserDBAccessor();
        users.clearLoginInfo();
    }

    /**
     * Builds log-in JSON whose ticket and userNewId derive from the guid, e.g. login("u1", "tok1")
     * gives userNewId "n-u1".
     */
    private static String login(String guid, String token) throws Exception {
        return new JSONObject().put("guid", guid).put("token", token).put("key", "")
                .put("ticket", "t-" + guid).put("userNewId", "n-" + guid).toString();
    }

    @Test
    public void loginInfoIsSavedReadAndCleared() throws Exception {
        users.saveLoginInfo(login("u1", "tok1"));

        assertEquals("tok1", users.getUserToken());
        assertEquals("u1", users.getUserGuid());
        assertEquals("n-u1", users.getUserNewId());

        users.clearLoginInfo();
        // After clearing, the token reads back as null, not an empty string.
        assertNull(users.getUserToken());
    }

    @Test
    public void aNewLoginOfTheSameUserReplacesTheCachedToken() throws Exception {
        users.saveLoginInfo(login("u1", "tok1"));
        assertEquals("tok1", users.getUserToken());

        // Same guid, new token: the second save must win over the value read a moment ago.
        users.saveLoginInfo(login("u1", "tok2"));
        assertEquals("tok2", users.getUserToken());
    }

    @Test
    public void loginInfoWithoutATokenIsNotSaved() throws Exception {
        // JSON with a guid but no token; the guid reading null shows nothing was stored.
        users.saveLoginInfo(new JSONObject().put("guid", "u1").toString());
        assertNull(users.getUserGuid());
    }
}
