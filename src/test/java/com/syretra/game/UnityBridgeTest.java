/*
 * Runs UnityBridge under Robolectric and checks what reaches the game by reading the logs tagged
 * "Unity". Most tests idle the main looper first, because replies and events are delivered on the
 * main thread. The tests cover message routing, the splash, settings, WeChat login, ad reports,
 * the request body, encryption and APK install.
 */
package com.syretra.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.google.gson.JsonObject;
import com.syretra.game.Unity.UnityBridge;
import com.syretra.game.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** What the game received so far, each as the JSON sent to OnMessageReceive. */
    private static List<String> unityMessages() {
        // Idling first runs the work posted to the main thread, so its messages are logged before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Unity").stream()
                .map(log -> log.msg.substring(log.msg.indexOf(": ") + 2)).collect(Collectors.toList());
    }

    private static JsonObject json(String text) {
        return GsonUtils.getInstance().fromJson(text, JsonObject.class);
    }

    @Test
    public void postMessageRepliesToItsHandler() {
        // A valid message is answered with its handler alone; a message without action_name gets
        // an error naming it; a message without a handler gets no reply at all, which is why there
        // are two messages and not three.
        UnityBridge.postMessage("{\"action_name\":\"copyText\",\"handler\":\"OnCopy\"}");
        UnityBridge.postMessage("{\"handler\":\"OnX\"}");
        UnityBridge.postMessage("{\"action_name\":\"copyText\"}");
        List<String> sent = unityMessages();
        assertEquals(2, sent.size());
        assertEquals("{\"handler\":\"OnCopy\"}", sent.get(0));
        assertEquals("action_name is empty", json(sent.get(1)).get("error").getAsString());
    }

    @Test
    public void callbackToGameSendsErrorOverResultAndResultAsObject() {
        // A non-empty error wins and leaves out data; with "" as error the result text is sent
        // parsed as an object, so data.a is the number 1, not a string.
        UnityBridge.callbackToGame("H", "{\"a\":1}", "failed");
        UnityBridge.callbackToGame("H", "{\"a\":1}", "");
        List<String> sent = unityMessages();
        assertEquals("failed", json(sent.get(0)).get("error").getAsString());
        assertNull(json(sent.get(0)).get("data"));
        assertEquals(1, json(sent.get(1)).getAsJsonObject("data").get("a").getAsInt());
    }

    @Test
    public void noticeCloseSplashHidesTheSplash() {
        // setup runs the activity up to resume, so the splash starts out visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.splash.getVisibility());
        UnityBridge.noticeCloseSplash();
        // The hide only happens after the looper runs, because MainActivity observes the bus on
        // the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.splash.getVisibility());
    }

    @Test
    public void idsAndSettingsFollowTheApp() {
        // Each getter returns its value from res/values, so these expected values have to change
        // along with the resources.
        assertEquals("721", UnityBridge.getAppId());
        assertEquals("YOUR_WX_APP_ID", UnityBridge.getWxAppId());
        assertEquals("2022-3-2", UnityBridge.getUpdateTime());
        assertEquals("http://localhost:8080/", UnityBridge.getUrl());
        assertTrue(UnityBridge.isEncypte());
        assertEquals(false, UnityBridge.isDeBug());
    }

    @Test
    public void loginWxAnswersThroughWeChat() {
        // With WeChat not installed, loginWx starts nothing.
        UnityBridge.postMessage("{\"action_name\":\"loginWx\",\"handler\":\"OnLogin\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(context.getPackageManager()).addPackage("com.tencent.mm");
        // With WeChat installed but an empty handler, still nothing is started.
        UnityBridge.loginWx("");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        UnityBridge.postMessage("{\"action_name\":\"loginWx\",\"handler\":\"OnLogin\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // This time the stub WeChat starts WXEntryActivity; building it delivers the answer, which
        // reaches the game as one message.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        List<String> sent = unityMessages();
        assertEquals(1, sent.size());
        JsonObject data = json(sent.get(0)).getAsJsonObject("data");
        assertEquals("OnLogin", data.get("state").getAsString());
        assertTrue(data.get("code").getAsString().length() > 0);
    }

    @Test
    public void adReportsNeedTheExactTypeName() {
        // The type name has to match a SNEvent.AdType constant exactly: "banner" in lower case and
        // "VIDEO", which is no constant, both throw.
        UnityBridge.SNCCShow("p1", 8, "BANNER");
        assertEquals(1, ShadowLog.getLogsForTag("SNADS").size());
        assertThrows(IllegalArgumentException.class, () -> UnityBridge.SNCCClick("p1", 8, "banner"));
        assertThrows(IllegalArgumentException.class, () -> UnityBridge.SNCCTopOnShow(8, "VIDEO", "u", "exact", 0.5));
        // The stub returns each placement code as text, so these strings are the codes UnityBridge
        // asks for.
        assertEquals("100200", UnityBridge.getSplashId());
        assertEquals("100201", UnityBridge.getFullVideoId());
        assertEquals("100205", UnityBridge.getRewardId());
    }

    @Test
    public void requestBodyCarriesTheDevice() {
        // Brand, model, network and ADB are all set before CheatUtils.init, since the flags are
        // only read there.
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("Model X 1");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        CheatUtils.init(context);
        JsonObject body = json(UnityBridge.getRequestBody());
        assertEquals("Acme", body.get("brand").getAsString());
        // The model's spaces come back as '+', as in form URL encoding: "Model X 1" becomes
        // "Model+X+1".
        assertEquals("Model+X+1", body.get("model").getAsString());
        assertEquals("35", body.get("api_level").getAsString());
        assertEquals("WIFI", body.get("network").getAsString());
        // The trailing '|' also allows "", for an environment with no IPv4 address.
        assertTrue(body.get("ip").getAsString().matches("(\\d+\\.){3}\\d+|"));
        assertEquals(1, body.get("is_u").getAsInt());

        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        // init has to run again, or is_u would still be 1 from the first read.
        CheatUtils.init(context);
        assertEquals(0, json(UnityBridge.getRequestBody()).get("is_u").getAsInt());
    }

    @Test
    public void messageBodiesRoundTripAndBadOnesGiveEmpty() {
        String text = "{\"name\":\"爷爷\",\"n\":1}";
        String body = UnityBridge.getencrypteMsgBody(text);
        assertNotEquals(text, body);
        assertEquals(text, UnityBridge.getdecrypteMsgBody(body));
        // Text that is not Base64 fails to decode and gives "".
        assertEquals("", UnityBridge.getdecrypteMsgBody("not base64!"));
        // Dropping 4 Base64 characters removes 3 bytes, so the ciphertext is no longer a whole
        // number of 16-byte blocks and decryption gives "".
        assertEquals("", UnityBridge.getdecrypteMsgBody(body.substring(4)));
    }

    @Test
    public void installApkCommitsASessionForAReadableFile() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File apk = File.createTempFile("game", ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        // A missing file fails when it is opened, so no session is committed and no broadcast is
        // sent.
        UnityBridge.installAPK(activity, apk.getPath() + ".missing");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        UnityBridge.installAPK(activity, apk.getPath());
        // Under Robolectric the committed session's result shows up as a broadcast carrying the
        // action that Tool builds.
        assertEquals("com.syretra.game.INSTALL_RESULT",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
