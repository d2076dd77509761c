/*
 * Checks ModuleCacheManager's per-page module cache. Saving three modules whose needCache is true,
 * false and null keeps only the true one. A manager for another page key reads nothing. The save
 * is followed by polling loadCacheSync, so the test does not rely on when the write finishes.
 */
package com.cytavel.library.lego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.cytavel.library.lego.api.model.ModuleEntity;
import com.cytavel.library.lego.engine.support.cache.ModuleCacheManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The module cache a Lego page starts from before its network data arrives. */
@RunWith(RobolectricTestRunner.class)
public class ModuleCacheTest {

    /**
     * Builds a module on page key balance whose data is a small JSON object with its own key as
     * the title.
     */
    private static ModuleEntity module(String key, Boolean needCache) {
        ModuleEntity entity = new ModuleEntity();
        entity.setModuleKey(key);
        entity.setNeedCache(needCache);
        entity.setModuleData("{\"title\":\"" + key + "\"}");
        entity.setPageKey("balance");
        return entity;
    }

    @Test
    public void onlyModulesThatAskForCachingAreKeptPerPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ModuleCacheManager cache = new ModuleCacheManager(context, "balance");
        // A page with nothing saved reads back null, not an empty list.
        assertNull(cache.loadCacheSync());
        cache.saveModulesCache(Arrays.asList(module("notice", true), module("ad", false), module("grid", null)));
        List<ModuleEntity> cached = null;
        // Up to 100 tries 20 ms apart, about 2 s, until the saved modules read back.
        for (int i = 0; i < 100 && cached == null; i++) {
            Thread.sleep(20);
            cached = cache.loadCacheSync();
        }
        assertEquals(1, cached.size());
        assertEquals("notice", cached.get(0).getModuleKey());
        // another page has its own file
        assertNull(new ModuleCacheManager(context, "recharge").loadCacheSync());
    }
}
