/*
 * Drives JSUIContainer directly. It evaluates a script as an object and calls its function, turns
 * Java lists into a JS argument array, and makes JS values from JSON text or script. Only the
 * first test calls initContainer before running card script; the others use the conversion helpers
 * on a new container.
 */
package com.cytavel.magiccube.v2.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytavel.magiccube.v2.js.engine.JSUIContainer;
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray;
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Card JS in the main-thread container, with Java values handed in and JS functions called back. */
@RunWith(RobolectricTestRunner.class)
public class JSContainerTest {

    @Test
    public void cardScriptGetsJavaArgumentsAndCallsBack() {
        JSUIContainer container = new JSUIContainer();
        container.initContainer();
        // The parentheses make the script evaluate as an object literal, not a block; the second
        // argument is the script's name.
        IWKJSObject card = container.executeObjectScript(
                "({count: 0, data: {city: 'Shanghai'}, onTap: function (n, word) { this.count = n + word.length; }})", "card.js");
        assertTrue(card.containsFunction("onTap"));
        // A property that holds a number is not reported as a function.
        assertFalse(card.containsFunction("count"));
        assertEquals("Shanghai", card.getHashMap("data").get("city"));
        // onTap receives 1 and the three-letter string, so count becomes 1 + 3 = 4, which is read
        // back through toHashMap.
        card.executeVoidFunction("onTap", container.generateMethodParams(Arrays.asList(1, "two")));
        assertEquals(4, ((Number) card.toHashMap().get("count")).intValue());
    }

    @Test
    public void methodParamsConvertEachJavaType() {
        JSUIContainer container = new JSUIContainer();
        HashMap<String, Object> map = new HashMap<>();
        map.put("k", "v");
        // Each Java value maps to its JSON form: 3L becomes 3, the map an object and the list an
        // array, while null and a plain Object both become null.
        List<Object> params = new ArrayList<>(Arrays.asList(1, "a", true, 2.5, 3L, map, Arrays.asList(1, 2), null, new Object()));
        IWKJSArray array = container.generateMethodParams(params);
        assertEquals("[1,\"a\",true,2.5,3,{\"k\":\"v\"},[1,2],null,null]", array.toString());
        // A null list and an empty list both give an empty array, not an error.
        assertEquals(0, container.generateMethodParams(null).length());
        assertEquals(0, container.generateMethodParams(Collections.emptyList()).length());
    }

    @Test
    public void emptyJsonGivesEmptyValuesAndUndefinedGivesNull() {
        JSUIContainer container = new JSUIContainer();
        // Blank JSON text and a null source both give an empty object, and null array text gives
        // an empty array.
        assertEquals("{}", container.createJSObjectByJson("  ").toString());
        assertEquals("{}", container.createJSObject(null).toString());
        assertEquals(0, container.createJSArrayByJson(null).length());
        assertEquals("b", container.createJSArrayByJson("[\"a\",\"b\"]").getString(1));
        // A script that yields undefined returns null to Java. The number must come back as an
        // Integer, since assertEquals compares it with a boxed 6.
        assertNull(container.executeScriptGlobal("undefined", "a.js"));
        assertEquals(6, container.executeScriptGlobal("2 * 3", "a.js"));
    }
}
