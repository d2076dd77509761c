/*
 * Drives the device fingerprint work end to end under Robolectric. The first test starts a local
 * server, points the network environment at it, resets the UBT singleton and its once-only flag,
 * and runs the network and UBT start-up tasks to completion. It then listens for the fingerprint
 * track event, runs FingerprintTask, and decrypts the sealed part with a key derived from the
 * hello token. The second test enables the mock check through a config module and checks the
 * answer the anti-mock manager gives.
 */
package com.cytavel.devicefingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Base64;

import com.Galnelio.standin.DeviceApi;
import com.Galnelio.standin.StandInServer;
import com.cytavel.configcenterclient.ConfigCenterManager;
import com.cytavel.configcenterclient.core.ConfigItem;
import com.cytavel.configcenterclient.core.ModuleItem;
import com.cytavel.configcenterclient.repository.ConfigRepository;
import com.cytavel.devicefingerprint.fingerprint.anti.AntiCheckMockManager;
import com.cytavel.devicefingerprint.fingerprint.anti.listen.Listener;
import com.cytavel.dbbundle.DBHelper;
import com.cytavel.hiubt.HiUBT;
import com.cytavel.hiubt.proto.JYUbtPb;
import com.cytavel.nettest.env.HbEnvManager;
import com.cytavel.nettest.startup.FingerprintTask;
import com.cytavel.nettest.startup.NetTask;
import com.cytavel.nettest.startup.UbtTask;
import com.cytavel.startup.TaskDispatcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The start-up gets the device's hello token, then tracks the fingerprint sealed with the key given with it. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintJobTest {

    @Test
    public void theStartUpGetsTheHelloTokenAndTracksTheSealedFingerprint() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            HbEnvManager.applyOnStartup(app);
            DBHelper.initDatabase(app);
            ConfigCenterManager.firstInit(app);
            // Sends gateway and UBT traffic to the local server rather than the configured
            // environment.
            HbEnvManager.setCustomServer(app, server.gatewayUrl(), server.ubtUrl());
            // a new process: no UBT set up yet, whatever test classes ran before in this one
            Field ubt = HiUBT.class.getDeclaredField("INSTANCE");
            ubt.setAccessible(true);
            ubt.set(null, null);
            // UbtTask guards its set-up with this static flag; resetting it lets the task below
            // set UBT up again.
            Field once = UbtTask.class.getDeclaredField("sInited");
            once.setAccessible(true);
            ((AtomicBoolean) once.get(null)).set(false);
            TaskDispatcher startup = TaskDispatcher.createInstance(app, false);
            startup.addTask(new NetTask()).addTask(new UbtTask());
            startup.start();
            // Waits for both tasks, so HiUBT.getInstance() below returns the instance UbtTask
            // created.
            startup.await();
            Map<String, String> parts = new ConcurrentHashMap<>();
            // Collects the business fields of the fingerprint event only; other tracked events are
            // ignored, and records that fail to unpack are skipped.
            HiUBT.getInstance().addUBTListener(record -> {
                try {
                    // The record's payload is unpacked as a TrackModel to reach the event's point
                    // id and business fields.
                    JYUbtPb.TrackModel track = record.getInfo().unpack(JYUbtPb.TrackModel.class);
                    if ("triggerExpose_collect_fingerprint".equals(track.getDetailPropertiesMap().get("pointId"))) {
                        parts.putAll(track.getBusinessInfoMap());
                    }
                } catch (Exception ignore) {
                }
            });

            new FingerprintTask().run();
            // The hello token must be ready right after run returns, since the key below derives
            // from it.
            assertTrue(ServerFingerprint.isHellTokenReady());
            // Polls up to 200 times with 50 ms sleeps, about 10 seconds, idling the main looper
            // each pass so work posted there runs, until three parts have been tracked.
            for (int i = 0; i < 200 && parts.size() < 3; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }

            assertEquals(3, parts.size());
            String key = DeviceApi.fingerprintKey(ServerFingerprint.getHelloToken());
            // The same UTF-8 bytes of the derived key serve as both AES key and CBC IV; Part2
            // decrypting to JSON with the device model and SDK level shows it was sealed with that
            // key.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(key.getBytes(StandardCharsets.UTF_8)));
            JSONObject part2 = new JSONObject(new String(
                    cipher.doFinal(Base64.decode(parts.get("Part2"), Base64.NO_WRAP)), StandardCharsets.UTF_8));
            assertEquals(Build.MODEL, part2.getString("型号"));
            assertEquals(Build.VERSION.SDK_INT, part2.getInt("API"));
        } finally {
            server.stop();
        }
    }

    /** With the platform's mock check on, a phone that is no sandbox nor emulator gets its answer too. */
    @Test
    public void theMockCheckAnswersOnAPlainPhone() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigCenterManager.firstInit(app);
        // Stores a "hitch" module whose security config turns the mock check on, so the manager
        // below performs it.
        ConfigCenterManager.getInstance().repository.update(new ModuleItem("hitch", "6.7.7", 1, null, Arrays.asList(
                new ConfigItem("security_department_uniform_config", "2", "{\"ismock_check\":true}", "add", 0))),
                new ConfigRepository.UpdateListener() {
                    public void updateSuccess() {
                    }

                    public void updateFailed() {
                    }
                });
        // Gives the shadow sensor manager a light sensor, so the device the check inspects reports
        // at least one sensor, as the plain phone of this test does.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        Map<String, String> answer = new HashMap<>();
        AntiCheckMockManager.Companion.getInstanceManager(app).getMapMockInfo(app, new Listener() {
            public void onSuceeful(HashMap<String, String> info) {
                answer.putAll(info);
            }

            public void onError(HashMap<String, String> info) {
            }
        });
        // Read right after the call, so this expects the success callback to have run before
        // getMapMockInfo returned.
        assertEquals("1", answer.get("MockInfo"));
    }
}
