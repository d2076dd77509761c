/*
 * Exercises the config center's repository and accessors against its local store under
 * Robolectric. Before each test, setUp resets the manager singleton, initialises it with the test
 * application and empties the repository, so every test starts with no modules. The update helper
 * writes one module version through the repository, and the tests then read it back through
 * ModuleConfigAccessor, the list extension or the repository's own queries. One test instead runs
 * the app start-up and polls until the server's modules have arrived.
 */
package com.cytavel.configcenterclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Galnelio.start.AppHost;
import com.cytavel.configcenterclient.core.ConfigItem;
import com.cytavel.configcenterclient.core.ModuleItem;
import com.cytavel.configcenterclient.repository.ConfigRepository;
import com.cytavel.configcenterclient.repository.db.DbConfigRepository;
import com.cytavel.nettest.startup.AtStartup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/** Module configuration fetched by the start-up, stored by the config center and read through its accessors. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterTest {
    /**
     * The repository the manager built in setUp; tests write through it directly instead of
     * fetching from a server.
     */
    private DbConfigRepository repository;

    @Before
    public void setUp() {
        // Clears the manager singleton first, so firstInit builds a fresh instance rather than
        // keeping one from an earlier test in the same process.
        ConfigCenterManager.Companion._reset();
        ConfigCenterManager.firstInit(RuntimeEnvironment.getApplication());
        repository = ConfigCenterManager.getInstance().repository;
        // Empties stored modules so getModuleItems().get(0) in later tests can only be the module
        // that test wrote.
        repository.deleteAll();
    }

    /**
     * Stores one module at the given data version with the given items, and returns whether
     * updateSuccess had run by the time update returned; a success reported later on another
     * thread would still give false here.
     */
    private boolean update(String module, int dataVersion, ConfigItem... items) {
        AtomicBoolean ok = new AtomicBoolean();
        repository.update(new ModuleItem(module, "6.7.7", dataVersion, null, Arrays.asList(items)),
                new ConfigRepository.UpdateListener() {
                    @Override
                    public void updateSuccess() {
                        ok.set(true);
                    }

                    @Override
                    public void updateFailed() {
                    }
                });
        // Read straight after update, so the result reflects only a callback made on this thread
        // during the call.
        return ok.get();
    }

    @Test
    public void theStartUpFetchesTheModulesFromTheServer() throws Exception {
        AppHost host = new AppHost();
        try {
            // the updater is made once a process: this test begins as a new process does
            Field updater = DefaultConfigUpdater.class.getDeclaredField("instance");
            // The field is private static, so it must be made accessible and set on a null target.
            updater.setAccessible(true);
            updater.set(null, null);
            // Runs the app start-up as it runs after the user's consent, which fetches the module
            // configuration.
            AtStartup.startAfterConsent(host.app);
            // Polls up to 100 times with 50 ms sleeps, about 5 seconds, until the "hitch" module
            // is marked updated; the assertions below then see whatever arrived.
            for (int i = 0; i < 100 && !ConfigCenterManager.getInstance().isModuleUpdated("hitch"); i++) {
                Thread.sleep(50);
            }
            ModuleConfigAccessor platform = ConfigCenterManager.getInstance().getModuleConfigAccessor("Platform");
            assertEquals("30", platform.getString("transfe_certificate_expiration_day", ""));
            assertEquals("8000", ConfigCenterManager.getInstance().getModuleConfigAccessor("hitch")
                    .getString("hitch_get_finger_control_time", ""));
        } finally {
            host.stop();
        }
    }

    @Test
    public void storedModuleValuesAreReadThroughTheAccessor() {
        // Writes data version 3 and checks that update reports success on this thread.
        assertTrue(update("TianqiEvent", 3, new ConfigItem("TianqiClientLimitFlow", "2", "[{\"eventType\":\"ALL\"}]", "add", 0)));

        ModuleConfigAccessor accessor = ConfigCenterManager.getInstance().getModuleConfigAccessor("TianqiEvent");
        assertEquals("[{\"eventType\":\"ALL\"}]", accessor.getString("TianqiClientLimitFlow", ""));
        assertTrue(accessor.contains("TianqiClientLimitFlow"));
        // A key absent from the module yields the caller's default.
        assertEquals("fallback", accessor.getString("missing", "fallback"));
        // Index 0 is safe because setUp emptied the store and only this module was written.
        assertEquals(3, repository.getModuleItems().get(0).getDataVersion());
    }

    @Test
    public void aListOfPlainValuesIsReadThroughTheAccessor() {
        update("home", 1, new ConfigItem("cities", "2", "[\"Shanghai\",\"Beijing\"]", "add", 0));

        ModuleConfigAccessor accessor = ConfigCenterManager.getInstance().getModuleConfigAccessor("home");
        // The stored JSON array text is parsed into a list of the given element type.
        assertEquals(Arrays.asList("Shanghai", "Beijing"), ExtensionsKt.getList(accessor, "cities", String.class));
    }

    @Test
    public void anAbsentValueGivesEachCallerItsOwnDefault() {
        // Nothing was stored for "home" in this test, so both reads below fall back.
        ModuleConfigAccessor accessor = ConfigCenterManager.getInstance().getModuleConfigAccessor("home");
        assertEquals(Integer.valueOf(1), accessor.getNumber("limit", 1));
        // A second call with another default gets that default, so no first default is cached for
        // the key.
        assertEquals(Integer.valueOf(2), accessor.getNumber("limit", 2));
    }

    @Test
    public void anUpdateReplacesTheModulesItemsAndLeavesOtherModules() {
        update("home", 1, new ConfigItem("a", "2", "1", "add", 0), new ConfigItem("b", "2", "2", "add", 5));
        update("pay", 1, new ConfigItem("c", "3", "true", "add", 0));
        // Version 2 of "home" carries only "b", so "a" from version 1 is gone afterwards while
        // "pay" stays untouched.
        update("home", 2, new ConfigItem("b", "2", "3", "add", 6));

        assertEquals(1, repository.getAllKeyValue("home").size());
        assertEquals("3", repository.getAllKeyValue("home").get("b"));
        assertEquals("true", repository.getConfigItemValue("pay", "c"));
        // The fifth ConfigItem argument, 6 in the latest "home" update, comes back as key "b"'s
        // gray version.
        assertEquals(Integer.valueOf(6), repository.getAllKeyAndGrayVersionByModuleCodes(Arrays.asList("home")).get("home").get("b"));
    }

    @Test
    public void aCachedTweakResultHoldsOnlyForTheConfigItWasWorkedOutFrom() {
        String config = "{\"state\":1}";
        // Before the key is stored, saving a tweak result for it fails.
        assertFalse(repository.saveTweakResult("home", "newCard", ConfigCenterUtils.md5Digest(config), "true"));
        update("home", 1, new ConfigItem("newCard", "2", config, "add", 0));
        assertTrue(repository.saveTweakResult("home", "newCard", ConfigCenterUtils.md5Digest(config), "true"));
        // The lookup takes the raw config text and matches it against the saved digest of that
        // text.
        assertEquals("true", repository.getTweakResult("home", "newCard", config));
        // A different config text gives a different digest, so no result is found.
        assertNull(repository.getTweakResult("home", "newCard", "{\"state\":2}"));
    }
}
