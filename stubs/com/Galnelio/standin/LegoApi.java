/*
 * Stand-in gateway, Lego pages (part of StandInServer; the platform's module server cannot be had):
 * the modules of a page (table legoPages: pageCode and its modules, each a ModuleEntity with its
 * moduleData). "lego.bff.data" answers the page's module list, only the asked moduleKey ones when
 * the request names some; the older "common.business.module" answers {moduleList, businessData}
 * with each module's data under its key. An unknown page has no modules. A module may name its
 * card style (dslStyle, served by MagicCubeApi) and the user's fields its data shows (userFields);
 * a withdraw card (withdrawAccounts) gets the user's withdraw accounts, the first chosen (account).
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

final class LegoApi {

    private LegoApi() {
    }

    static void register(StandInServer s) {
        s.action("lego.bff.data", r -> withUser(s, r, modules(s, r.get("pageCode"), r.get("moduleKey"))));
        s.action("common.business.module", r -> {
            JsonArray list = modules(s, r.get("pageKey"), r.get("moduleKeyList"));
            JsonObject businessData = new JsonObject();
            for (JsonElement e : list) {
                JsonObject module = e.getAsJsonObject();
                if (module.has("moduleData")) {
                    businessData.add(str(module, "moduleKey"), module.remove("moduleData"));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("moduleList", list);
            answer.add("businessData", businessData);
            return answer;
        });
    }

    /**
     * The modules with what they take from the server: the url of the card style a module names
     * (dslStyle) and the logged-in user's fields that it asks for (userFields: data key -> field).
     */
    private static JsonArray withUser(StandInServer s, StandInServer.Req r, JsonArray modules) {
        JsonObject user = r.userOrNull();
        for (JsonElement e : modules) {
            JsonObject module = e.getAsJsonObject();
            if (module.has("dslStyle")) {
                module.addProperty("dslUrl", MagicCubeApi.styleUrl(s, str(module, "dslStyle")));
            }
            if (module.has("userFields") && user != null) {
                for (String key : module.getAsJsonObject("userFields").keySet()) {
                    module.getAsJsonObject("moduleData").addProperty(key,
                            str(user, str(module.getAsJsonObject("userFields"), key)));
                }
            }
            if (module.has("withdrawAccounts") && user != null) {
                // a withdraw card: the user's accounts, the first chosen
                JsonArray accounts = BalanceApi.accounts(s, user);
                module.getAsJsonObject("moduleData").add("payAccountList", accounts);
                if (accounts.size() > 0) {
                    module.getAsJsonObject("moduleData").add("account", accounts.get(0));
                }
            }
        }
        return modules;
    }

    /** Copies of the page's modules, in page order; keys is a JSON array of module keys or null. */
    private static JsonArray modules(StandInServer s, String pageCode, String keys) {
        Set<String> wanted = new HashSet<>();
        if (keys != null && keys.startsWith("[")) {
            for (JsonElement key : JsonParser.parseString(keys).getAsJsonArray()) {
                wanted.add(key.getAsString());
            }
        }
        JsonArray list = new JsonArray();
        JsonObject page = s.find("legoPages", "pageCode", pageCode);
        if (page == null) {
            return list;
        }
        for (JsonElement e : page.getAsJsonArray("modules")) {
            if (wanted.isEmpty() || wanted.contains(str(e.getAsJsonObject(), "moduleKey"))) {
                list.add(e.deepCopy());
            }
        }
        return list;
    }
}
