// Stand-in for the Umeng push SDK's agent and push service, kept in memory; deliverCustomMessage acts as the service.
package com.umeng.message;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class PushAgent {
    private static final Map<Context, PushAgent> agents = new WeakHashMap<>();

    private final Context context;
    String registrationId = "";
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    // One agent per application.
    public static synchronized PushAgent getInstance(Context context) {
        // An application in its onCreate may not be its own application context yet.
        Context app = context instanceof Application ? context : context.getApplicationContext();
        PushAgent agent = agents.get(app);
        if (agent == null) {
            agent = new PushAgent(app);
            agents.put(app, agent);
        }
        return agent;
    }

    public void onAppStart() {
    }

    public void setDebugMode(boolean debug) {
    }

    // Registers this device once; the id stays for the life of the agent.
    public void enable() {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /**
     * Delivers a custom message with this text as the push service would: only to a registered
     * device, to the handler set at that time, on the main thread. Returns false when nothing was
     * delivered.
     */
    public boolean deliverCustomMessage(String text) {
        final UmengMessageHandler handler = messageHandler;
        if (registrationId.isEmpty() || handler == null) {
            return false;
        }
        final UMessage msg = new UMessage();
        msg.text = text;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.dealWithCustomMessage(context, msg);
            }
        });
        return true;
    }
}
