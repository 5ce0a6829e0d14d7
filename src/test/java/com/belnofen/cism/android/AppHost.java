package com.belnofen.cism.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.belnofen.cism.android.login.LoginActivity;
import com.belnofen.cism.android.login.UserUtil;
import com.peltaria.basecompat.BaseApplication;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.view.CustomProgress;

import stub.server.BackendServer;

/**
 * The app's host under Robolectric: does what Android would. It starts the stand-in server, the
 * launcher activity from the manifest, brings each activity the app starts to the front, closes
 * the finished ones (handing results back), and runs the main looper in real time so that
 * Volley's answers arrive. Screens are read (activity, visible texts) and saved as PNG.
 */
public class AppHost {
    private static final long STEP_MS = 20;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Intents with data that no screen of the app takes (a tel: call...): another app's, kept here. */
    public final List<Intent> others = new ArrayList<>();
    private boolean inBackground;
    private Activity outsideCaller;
    private Intent outsideRequest;

    /**
     * A new process: Robolectric gives each test a new Application but keeps the classes, so the
     * app's process-wide caches of its application, its activities and its salesman start empty.
     */
    public AppHost() {
        ReflectionHelpers.setStaticField(Globals.class, "application", null);
        ReflectionHelpers.<List<?>>getStaticField(BaseApplication.class, "activityRefs").clear();
        ReflectionHelpers.setStaticField(UserUtil.class, "cachedSalesman", null);
        ShadowView.setUseRealViewAnimations(true);
    }

    /** Starts the stand-in server and the app from its launcher, as a tap on its icon does. */
    public AppHost launch() {
        BackendServer.start();
        // The device is on Wi-Fi, as a phone at work would be.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent, -1);
        return this;
    }

    /** The device's media store, as far as apps use it: its scanner hands a file back by its path. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A fresh install started, its guide skipped, and the salesman logged in: the main screen. */
    public AppHost login(String phone, String password) {
        launch().waitFor(SplashActivity.class);
        click("跳过").waitFor(LoginActivity.class);
        type("phone_number_edit", phone).type("password_edit", password).clickId("click_button");
        waitFor(MainActivity.class);
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity activity = top();
        if (!type.isInstance(activity)) {
            throw new AssertionError("expected " + type.getSimpleName() + " in front, but it is " + describe());
        }
        return (T) activity;
    }

    /** Runs the app for ms of real time. */
    public AppHost pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** Runs the app until the activity in front is of the given type (at most 15 s). */
    public <T extends Activity> T waitFor(Class<T> type) {
        long end = System.currentTimeMillis() + 15000;
        while (!type.isInstance(top()) && System.currentTimeMillis() < end) {
            step();
        }
        return top(type);
    }

    /** Runs the app until a view showing the text is on screen (at most 15 s). */
    public View waitForText(String text) {
        long end = System.currentTimeMillis() + 15000;
        View view;
        while ((view = findText(text)) == null && System.currentTimeMillis() < end) {
            step();
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + describe());
        }
        return view;
    }

    private void step() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        settle();
        drawFrame();
    }

    /** Draws the windows as the device's frames do: view animations advance only there. */
    private void drawFrame() {
        for (View root : windows()) {
            Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
            if (attachInfo != null && root.getWidth() > 0 && root.getHeight() > 0) {
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Brings started activities to the front and closes the finished ones, as Android would. */
    private void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getData() != null && app.getPackageManager().resolveActivity(next, 0) == null) {
                others.add(next);
                changed = true;
            } else if (next != null) {
                int requestCode = -1;
                for (ActivityController<? extends Activity> c : stack) {
                    ShadowActivity.IntentForResult forResult = shadowOf(c.get()).peekNextStartedActivityForResult();
                    if (forResult != null && forResult.intent == next) {
                        shadowOf(c.get()).getNextStartedActivityForResult();
                        requestCode = forResult.requestCode;
                    }
                }
                if (requestCode >= 0 && app.getPackageManager().resolveActivity(next, 0) == null) {
                    // Another app of the device (a camera, a gallery) answers the screen in front; see answer().
                    outsideCaller = top();
                    outsideRequest = next;
                } else {
                    open(next, requestCode);
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    close(i);
                    changed = true;
                    break;
                }
            }
        }
    }

    private void open(Intent intent, int requestCode) {
        // The new activity gets a copy of the intent, its extras marshalled, as across Android's binder.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("no activity handles " + intent);
        }
        ActivityInfo activityInfo = info.activityInfo;
        if (inBackground) {
            inBackground = false;
            stack.get(stack.size() - 1).restart().resume();
        }
        int flags = intent.getFlags();
        int existing = -1;
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).get().getClass().getName().equals(activityInfo.name)) {
                existing = i;
            }
        }
        boolean singleTop = activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (existing >= 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (stack.size() > existing + 1) {
                stack.get(stack.size() - 1).get().finish();
                close(stack.size() - 1);
            }
        }
        if (existing >= 0 && existing == stack.size() - 1 && singleTop) {
            ActivityController<? extends Activity> c = stack.get(existing);
            c.pause();
            c.newIntent(intent);
            c.resume();
            return;
        }
        if (existing >= 0 && existing == stack.size() - 1 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            stack.get(existing).get().finish();
            close(existing);
        }
        Activity previous = top();
        if (previous != null) {
            stack.get(stack.size() - 1).pause();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(activityInfo.name);
            intent.setClassName(activityInfo.packageName, activityInfo.name);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            stack.add(c);
            requestCodes.add(requestCode);
            c.setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (previous != null && !previous.isFinishing()) {
            stack.get(stack.size() - 2).stop();
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> c = stack.get(index);
        Activity activity = c.get();
        boolean wasTop = index == stack.size() - 1;
        int requestCode = requestCodes.get(index);
        if (wasTop) {
            c.pause();
        }
        stack.remove(index);
        requestCodes.remove(index);
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(below.get()).receiveResult(
                        new Intent().setComponent(activity.getComponentName()),
                        shadow.getResultCode(), shadow.getResultIntent());
            }
            if (!below.get().isFinishing()) {
                below.restart().resume();
            }
        }
        c.stop().destroy();
    }

    /** Presses Back on the screen in front, or in the dialog or popup shown over it. */
    public AppHost back() {
        PopupWindow popup = popup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (popup != null) {
            popup.dismiss();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        return pump(100);
    }

    /** Starts an activity as a caller would, with an explicit or implicit intent. */
    public AppHost start(Intent intent) {
        open(intent, -1);
        return pump(100);
    }

    /** Presses Home: the screen in front goes to the background until the app starts one again. */
    public AppHost home() {
        stack.get(stack.size() - 1).pause().stop();
        inBackground = true;
        return pump(100);
    }

    /** The request the app sent to another app (a camera, a gallery), not yet answered. */
    public Intent request() {
        return outsideRequest;
    }

    /** Answers the request the app sent to another app (a camera, a gallery) as that app would. */
    public AppHost answer(int resultCode, Intent data) {
        if (outsideRequest == null) {
            throw new AssertionError("no request to another app on " + describe());
        }
        shadowOf(outsideCaller).receiveResult(outsideRequest, resultCode, data);
        outsideRequest = null;
        return pump(100);
    }

    /** Holds a key down until it counts as a long press, then lets it go over the window in front. */
    public AppHost longPress(int keyCode) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        top().dispatchKeyEvent(down);
        top().dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, down.getEventTime() + 500, 1, KeyEvent.FLAG_LONG_PRESS));
        KeyEvent up = KeyEvent.changeAction(down, KeyEvent.ACTION_UP);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dispatchKeyEvent(up);
        } else {
            top().dispatchKeyEvent(up);
        }
        return pump(100);
    }

    // ----- what a user sees and touches -----

    private PopupWindow popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The windows on screen, the one in front last. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = popup();
        if (popup != null) {
            roots.add(popup.getContentView().getRootView());
        }
        return roots;
    }

    /** The shown view with exactly this text (the window in front first), or null. */
    public View findText(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = findText(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this id name (the window in front first). */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        throw new AssertionError("no view " + idName + " on " + describe());
    }

    /** Taps the view showing this text (or the clickable view that holds it). */
    public AppHost click(String text) {
        return tap(waitForText(text));
    }

    /** Taps the view with this id name. */
    public AppHost clickId(String idName) {
        return tap(view(idName));
    }

    public AppHost tap(View view) {
        waitWhileLoading();
        View target = view;
        while (!target.isClickable() && !(target instanceof CompoundButton) && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return pump(100);
            }
            target = (View) target.getParent();
        }
        if (!target.isClickable()) {
            target = view;
        }
        target.performClick();
        return pump(100);
    }

    /** Scrolls the list in front (android.R.id.list) to the first row showing all these texts; null if none. */
    public View row(String... texts) {
        RecyclerView list = (RecyclerView) top().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            pump(40);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            boolean all = holder != null;
            for (int t = 0; all && t < texts.length; t++) {
                all = findText(holder.itemView, texts[t]) != null;
            }
            if (all) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Drags a finger dy pixels down the view (up when negative), as a swipe or a pull does. */
    public AppHost drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 1 : view.getHeight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, y + dy, 0));
        return pump(300);
    }

    /** A user waits while the app's progress dialog covers the screen (at most 15 s). */
    private void waitWhileLoading() {
        long end = System.currentTimeMillis() + 15000;
        Dialog dialog;
        while ((dialog = ShadowDialog.getLatestDialog()) instanceof CustomProgress && dialog.isShowing()
                && System.currentTimeMillis() < end) {
            step();
        }
    }

    public AppHost type(String idName, String text) {
        waitWhileLoading();
        EditText edit = view(idName);
        edit.requestFocus();
        edit.setText(text);
        return pump(50);
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    public String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The screen in front: its activity and the texts shown, window by window. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        out.append(top() == null ? "(no activity)" : top().getClass().getSimpleName());
        CharSequence title = top() == null ? null : top().getTitle();
        for (View root : windows()) {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            out.append("\n  ").append(texts);
        }
        if (toast() != null) {
            out.append("\n  toast: ").append(toast());
        }
        return out.toString();
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Saves the windows in front as target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    public File snapshot(String name) {
        View decor = top().getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
