package com.pelrerex.xyd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import backend.BackendServer;
import backend.CoreHandlers;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.PersonInfo;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;

/** The tests' one shared helper: the backend stand-in on 127.0.0.1:80 for each test, and a bounded wait. */
public class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        // ToastUtil keeps its Toast in a static until it is dismissed; one left by an earlier test belongs to a
        // torn-down application.
        java.lang.reflect.Field toast = com.pelrerex.xyd.utils.ToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
        // The bus is static too: screens of earlier tests were never destroyed, so their subscribers are dropped.
        java.lang.reflect.Field bus = org.simple.eventbus.EventBus.class.getDeclaredField("subscriptions");
        bus.setAccessible(true);
        ((java.util.List<?>) bus.get(org.simple.eventbus.EventBus.getDefault())).clear();
        server = new BackendServer(80).start();
    }

    @Override
    protected void after() {
        // Answers still on their way are let in while this test's application lives, not into the next test.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        server.stop();
        // Pooled keep-alive connections lead to this server, now stopped: the next test's calls must not reuse them.
        com.squareup.okhttp.ConnectionPool.getDefault().evictAll();
    }

    /** Signs the seeded user in as LoginCallback does after cm/loginApi/login (the login job has its own test). */
    public PersonInfo signIn(long userId) {
        JsonObject user = server.store().byId("users", userId);
        JsonObject data = CoreHandlers.person(server.store(), user, server.store().issueToken(user));
        PersonInfo person = new Gson().fromJson(data, PersonInfo.class);
        XiaoYiDaApplication app = XiaoYiDaApplication.getInstance();
        app.setMobile(person.getMobile());
        app.setCompanyId(person.getCompanyId());
        app.setCompanyName(server.store().byId("companies", person.getCompanyId()).get("orgName").getAsString());
        app.setPersonMsg(person);
        app.setToken(person.getToken());
        return person;
    }

    /** The text of the latest toast, plain or the app's own (ToastUtil's custom view), or null. */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return null;
        android.view.View v = t.getView() == null ? null : t.getView().findViewById(R.id.toast_message);
        return v != null ? ((android.widget.TextView) v).getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Idles the main looper until the condition holds (OkHttp answers on its own thread); false after 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Whether the loaded screen, rebuilt by the system from its saved state in a new process, is loaded again. */
    public static <T extends android.app.Activity> boolean showsAfterAProcessRestore(Class<T> cls, Intent intent, java.util.function.Predicate<android.app.Activity> loaded) {
        org.robolectric.android.controller.ActivityController<T> first = org.robolectric.Robolectric.buildActivity(cls, intent).setup();
        if (!waitFor(() -> loaded.test(first.get()))) return false;
        android.os.Bundle saved = new android.os.Bundle();
        first.saveInstanceState(saved).pause().stop();
        XiaoYiDaApplication.getInstance().getActivitys().clear();
        T again = org.robolectric.Robolectric.buildActivity(cls, intent).setup(saved).get();
        return waitFor(() -> loaded.test(again));
    }
}
