// Stand-in for the Umeng push SDK's agent and push service, kept in memory; deliverCustomMessage acts as the service.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    String registrationId = "";
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    // One agent per application.
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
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
