/*
 * Stand-in gateway, A/B test server (part of StandInServer; the AB server cannot be had): the
 * experiments (table abExperiments: experimentId, configVersion, timeToLive in ms, splitKeyType
 * "user" or "device", and versions with their share in percent). A user falls in a version by the
 * hash of the experiment and the split key (userGuid for "user", else ssid), so the same user
 * always gets the same version. Single result, batch result of every experiment, and feedback.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AbTestApi {

    private AbTestApi() {
    }

    static void register(StandInServer s) {
        s.action("get.ab.single.result", r -> {
            JsonObject experiment = s.find("abExperiments", "experimentId", r.need("experimentId"));
            return experiment == null ? null : split(experiment, r.get("userGuid"), r.get("ssid"));
        });
        s.action("get.ab.combination.batch.result", r -> {
            JsonArray configs = new JsonArray();
            JsonArray splits = new JsonArray();
            for (JsonElement e : s.table("abExperiments")) {
                JsonObject experiment = e.getAsJsonObject();
                JsonObject config = new JsonObject();
                for (String field : new String[]{"experimentId", "experimentName", "configVersion", "timeToLive"}) {
                    config.add(field, experiment.get(field));
                }
                configs.add(config);
                splits.add(split(experiment, r.get("userGuid"), r.get("ssid")));
            }
            JsonObject answer = new JsonObject();
            answer.add("expConfigResults", configs);
            answer.add("expSplitResults", splits);
            return answer;
        });
        s.action("ab.split.feedback", r -> "ok");
    }

    /** The version this user falls in, with the experiment's configuration. */
    private static JsonObject split(JsonObject experiment, String userGuid, String ssid) {
        String splitKey = "user".equals(str(experiment, "splitKeyType")) ? userGuid : ssid;
        splitKey = splitKey == null ? "" : splitKey;
        int bucket = Math.floorMod((str(experiment, "experimentId") + ":" + splitKey).hashCode(), 100);
        JsonArray versions = experiment.getAsJsonArray("versions");
        JsonObject chosen = versions.get(versions.size() - 1).getAsJsonObject();
        int upTo = 0;
        for (JsonElement v : versions) {
            upTo += v.getAsJsonObject().get("percent").getAsInt();
            if (bucket < upTo) {
                chosen = v.getAsJsonObject();
                break;
            }
        }
        JsonObject result = new JsonObject();
        for (String field : new String[]{"experimentId", "experimentName", "configVersion", "timeToLive", "splitKeyType"}) {
            result.add(field, experiment.get(field));
        }
        result.addProperty("splitKey", splitKey);
        result.addProperty("resultType", "0");
        result.addProperty("stageId", 1);
        for (String field : new String[]{"versionId", "versionName", "versionArgs"}) {
            result.add(field, chosen.get(field));
        }
        return result;
    }
}
