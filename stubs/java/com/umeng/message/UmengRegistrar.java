// Stand-in for the Umeng push SDK's registrar: the id PushAgent.enable() registered, "" before.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return PushAgent.getInstance(context).registrationId;
    }
}
