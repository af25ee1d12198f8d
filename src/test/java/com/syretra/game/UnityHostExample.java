/*
 * Drives UnityBridge the way the engine would: each line of the calls file is split at tabs,
 * matched to a public static method by name and argument count, its text arguments are converted
 * to the parameter types, and the method is invoked. The result or exception is printed, then the
 * main looper's work and any started activities are run before the next line. Stdout carries both
 * these lines and the game's log messages.
 */
package com.syretra.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syretra.game.Unity.UnityBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Does the Unity engine's part and no more: starts MainActivity, then calls UnityBridge's static
 * methods by name, as CallStatic does, from the file named by -Dcalls, one call a line:
 * method TAB arg TAB ... Run: mvn -B test -Dtest=UnityHostExample -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        // Sends all log output to stdout, so the messages for the game show up among the call
        // results.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Marks WeChat as installed, so that loginWx goes ahead.
        shadowOf(activity.getPackageManager()).addPackage("com.tencent.mm");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isEmpty()) {
                continue;
            }
            // The -1 limit keeps trailing empty fields: "loginWx" followed by a tab gives two
            // fields, that is one argument "".
            String[] fields = line.split("\t", -1);
            String name = fields[0];
            try {
                // The first match wins, and getMethods returns methods in no fixed order, so two
                // overloads with the same argument count cannot be told apart.
                Method method = find(name, fields.length - 1);
                Object[] args = new Object[fields.length - 1];
                for (int i = 0; i < args.length; i++) {
                    args[i] = convert(method.getParameterTypes()[i], fields[i + 1], activity);
                }
                System.out.println(name + " -> " + method.invoke(null, args));
            } catch (InvocationTargetException e) {
                System.out.println(name + " threw " + e.getCause());
            } catch (Exception e) {
                System.out.println(name + " threw " + e);
            }
            androidRuns();
        }
    }

    private static Method find(String name, int count) throws NoSuchMethodException {
        for (Method method : UnityBridge.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        throw new NoSuchMethodException(name + " with " + count + " arguments");
    }

    private static Object convert(Class<?> type, String value, Activity activity) {
        if (type == int.class) return Integer.parseInt(value);
        if (type == float.class) return Float.parseFloat(value);
        if (type == double.class) return Double.parseDouble(value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        // An Object or Context parameter always gets the activity, whatever text the line holds.
        if (type == Object.class || type == Context.class) return activity;
        if (type.isInterface()) {
            // An interface gets a proxy that prints each call and returns null.
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                System.out.println(type.getSimpleName() + "." + method.getName() + Arrays.toString(args));
                return null;
            });
        }
        // Any other type gets the raw text, which invoke accepts only for a String parameter.
        return value;
    }

    /** Android's part after a call: posted work runs, and started activities are run. */
    private static void androidRuns() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Loops because each activity that starts may start another; getNextStartedActivity
        // removes every intent it returns.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
            } catch (ClassNotFoundException e) {
                System.out.println("no activity " + started);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
