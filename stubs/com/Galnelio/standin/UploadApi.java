/*
 * Stand-in front server, photo uploads (part of StandInServer): the bucket and the short-lived
 * credentials the app asks for before it puts a photo to the object store. The store itself is
 * StandInServer's PUT handling; the custom environment points the app's OSS client at this server.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.google.gson.JsonObject;

final class UploadApi {

    /** Credentials stay valid this long, in seconds. */
    private static final long CREDENTIAL_LIFE_S = 3600;

    private UploadApi() {
    }

    static void register(StandInServer s) {
        // picKind names the photo (2: the ID card ...); each user has a folder. A photo the app
        // names itself (the_picName, as a car photo its number) keeps its name, in its car's folder.
        s.path("v47/update/preUpdatePic", r -> r.get("the_picName") == null ? bucket(s, r.user(), "photos/", r.get("picKind"))
                : bucket(s, r.user(), r.get("carNo") == null ? "photos/" : "photos/" + r.get("carNo") + "/", null));
        s.path("v52/communityArticle/uploadPic", r -> bucket(s, r.user(), "community/", null));
    }

    private static JsonObject bucket(StandInServer s, JsonObject user, String folder, String picKind) {
        long now = System.currentTimeMillis();
        return s.obj("bucket", "standin-photos", "bucketUrl", s.baseUrl() + "standin-photos/",
                "dir", folder + str(user, "memNo") + "/",
                "picName", picKind == null ? "" : "kind" + picKind + "_" + now,
                "accessKeyId", s.randomHex(8), "accessKeySecret", s.randomHex(16), "accessToken", s.randomHex(16),
                "expire", "" + (now / 1000 + CREDENTIAL_LIFE_S));
    }
}
