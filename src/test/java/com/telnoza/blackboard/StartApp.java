/*
 * Drives the app as a device would, inside one Robolectric run with native graphics and a fixed
 * 411 by 891 dp mdpi screen. It keeps its own back stack of activity controllers. open() pushes
 * each started activity and stops or destroys the one below. settle() steps the main looper in 100
 * ms slices, and after each slice it draws a frame, logs a new toast, runs started services,
 * destroys stopped ones, and follows one started or finished activity. Script and inline actions
 * run after the splash period, each followed by 1.5 s of settling, and shot() numbers the PNGs in
 * the order it saves them.
 */
package com.telnoza.blackboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;
import android.widget.Toast;
import com.telnoza.blackboard.screen_casting.services.ForegroundService;
import com.telnoza.blackboard.utils.SharedPrefsManager;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the manifest's launcher activity under Robolectric (the host) as a device would,
 * lets the splash run its course, follows each activity that is started, writes a PNG of each
 * screen it reaches to target/screens and prints which activity shows. Not a test (surefire runs it
 * only when named): see the README for the command and for the input actions it takes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class StartApp {
  /**
   * Newest controller on top. Every action works on the top activity, or on a dialog it shows.
   */
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  private final File out = new File("target/screens");
  /**
   * Running services keyed by class name, so a later start command reaches the same instance and a
   * stop finds it to destroy.
   */
  private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
  /**
   * The toast already logged. It is compared by identity because the shadow keeps returning the
   * latest toast until a new one shows.
   */
  private Toast lastToast;
  /**
   * Count of saved screens, used as the two-digit prefix that keeps the PNGs in order.
   */
  private int shots;
  /**
   * Start ids passed to startCommand, rising by one per start across all services.
   */
  private int startIds;

  @Test
  public void start() throws Exception {
    out.mkdirs();
    // Old PNGs are removed so the folder holds only this run's screens and the numbering starts at
    // 01.
    for (File old : out.listFiles()) old.delete();
    Application app = RuntimeEnvironment.getApplication();
    // as on a device: the manifest's providers start with the process, and the network is up
    for (ProviderInfo provider : app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
      app.getContentResolver().acquireContentProviderClient(provider.authority);
    }
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    // Gives the active network the internet capability, so code that checks it finds the device
    // online.
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    // runs on these machines serve the casting page on loopback only
    SharedPrefsManager.Companion.newInstance(app).putString(ForegroundService.SERVER_HOST, "127.0.0.1");
    // The launch intent names the manifest's launcher activity as its component, which open()
    // needs to load the class.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    open(launch);
    // The first screen is saved right after setup, before any looper time passes.
    shot(top().get().getClass().getSimpleName());
    // The splash gets 8000 ms unless -Dstart.splashMs says otherwise; settle returns early if the
    // last screen finishes.
    settle(Long.getLong("start.splashMs", 8000));
    List<String> actions = new ArrayList<>();
    String script = System.getProperty("start.script");
    if (script != null) actions.addAll(Files.readAllLines(new File(script).toPath()));
    String inline = System.getProperty("start.actions");
    // Script lines come first, then the semicolon-separated inline ones: start.actions="click
    // ok;wait 500" adds two actions.
    if (inline != null) for (String a : inline.split(";")) actions.add(a);
    for (String line : actions) {
      line = line.trim();
      // Blank lines and lines starting with # are skipped, so a script can carry notes.
      if (line.isEmpty() || line.startsWith("#")) continue;
      System.out.println("> " + line);
      act(line);
      // Each action gets 1.5 s of looper time, enough for any screen it starts to be followed and
      // shot.
      settle(1500);
    }
    // The final screen is printed only if it is still live. A finishing one was already reported
    // by settle.
    if (!top().get().isFinishing()) System.out.println("showing: " + top().get().getClass().getName());
  }

  private void act(String line) throws Exception {
    // Splits into at most three parts, so the third keeps its spaces: "text title Hello world"
    // gives p[2] = "Hello world", and swipe keeps all its coordinates in p[2].
    String[] p = line.split("\\s+", 3);
    switch (p[0]) {
      case "click": find(p[1]).performClick(); break;
      // Clicks a child by index, so "item list 2" clicks the third child. The view must be a
      // ViewGroup.
      case "item": ((ViewGroup) find(p[1])).getChildAt(Integer.parseInt(p[2])).performClick(); break;
      // "text name" with nothing after it empties the field.
      case "text": ((TextView) find(p[1])).setText(p.length > 2 ? p[2] : ""); break;
      case "back":
        // A showing dialog takes the back press first, as it holds focus on a device; only without
        // one does the activity get it.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) d.onBackPressed();
        else top().get().onBackPressed();
        break;
      case "result": // answers the last activity started for a result: OK, with the file's uri if given
        // Peeking leaves the request queued. receiveResult matches the intent back to its request
        // code, so onActivityResult gets the code the activity asked with.
        Intent started = shadowOf(top().get()).peekNextStartedActivityForResult().intent;
        Intent data = new Intent();
        // With a path, the result carries a file uri to it, as a picker returns a chosen file;
        // without one the data has no uri.
        if (p.length > 1) data.setData(Uri.fromFile(new File(p[1])));
        shadowOf(top().get()).receiveResult(started, Activity.RESULT_OK, data);
        break;
      case "cancel": // refuses the last activity started for a result
        Intent refused = shadowOf(top().get()).peekNextStartedActivityForResult().intent;
        shadowOf(top().get()).receiveResult(refused, Activity.RESULT_CANCELED, new Intent());
        break;
      // Coordinates are x y pairs in one string: "swipe board 10 10 200 10" sends a down at
      // (10,10) and an up at (200,10).
      case "swipe": swipe(find(p[1]), p[2].split("\\s+")); break;
      // Adds looper time on top of the 1.5 s every action already gets.
      case "wait": settle(Long.parseLong(p[1])); break;
      case "shot": shot(p.length > 1 ? p[1] : "shot"); break;
      default: throw new IllegalArgumentException("unknown action: " + line);
    }
  }

  /** One finger down at the first point, through the others, up at the last (view coordinates),
   * sent to the window as a device sends it. */
  private void swipe(View v, String[] xy) {
    int[] at = new int[2];
    // The view's window position is added to each point, because the events go to the root view,
    // which reads window coordinates.
    v.getLocationInWindow(at);
    long t0 = SystemClock.uptimeMillis();
    // Counts whole pairs, so a trailing odd number is ignored. Two pairs give last = 1: a down,
    // then an up. A single pair sends only a down, since the down test comes first.
    int last = xy.length / 2 - 1;
    for (int i = 0; i <= last; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      // All events share the down time t0 and are 20 ms apart in event time, as the events of one
      // gesture are.
      MotionEvent e = MotionEvent.obtain(t0, t0 + 20L * i, action,
          at[0] + Float.parseFloat(xy[2 * i]), at[1] + Float.parseFloat(xy[2 * i + 1]), 0);
      v.getRootView().dispatchTouchEvent(e);
      // Recycled after dispatch, since obtain takes events from a shared pool.
      e.recycle();
    }
  }

  private View find(String idName) {
    Activity a = top().get();
    // The id is looked up by name at run time, so a script can name any id. An unknown name gives
    // 0, and no view is found for it.
    int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
    Dialog d = ShadowDialog.getLatestDialog();
    // A showing dialog is searched first, then the activity under it.
    View v = d != null && d.isShowing() ? d.findViewById(id) : null;
    if (v == null) v = a.findViewById(id);
    // A view that exists but is not shown counts as missing, so an action never reaches what a
    // user could not see.
    if (v == null || !v.isShown()) {
      throw new IllegalArgumentException("no view " + idName + " shows on " + a.getClass().getSimpleName());
    }
    return v;
  }

  private boolean ours(Intent intent) {
    // Only intents with a component in this package are opened. Implicit intents and other apps'
    // intents are only logged.
    return intent.getComponent() != null
        && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
  }

  private ActivityController<? extends Activity> top() {
    return stack.peek();
  }

  private void open(Intent intent) throws Exception {
    Class<? extends Activity> cls =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // A finishing top is destroyed as it leaves, like a splash that finishes when it starts the
    // next screen. A live top is only stopped, so back can restart it.
    if (!stack.isEmpty() && top().get().isFinishing()) stack.pop().pause().stop().destroy();
    else if (!stack.isEmpty()) top().pause().stop();
    // setup runs create, start, postCreate, resume and visible, so the new screen is drawn and
    // takes touches.
    stack.push(Robolectric.buildActivity(cls, intent).setup());
    // the system bars' insets, as a device's window sends them
    top().get().getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
        .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 60, 0, 40))
        .setVisible(WindowInsets.Type.systemBars(), true).build());
    System.out.println("showing: " + cls.getName());
  }

  /** Runs the main looper for ms, following started and finished activities; one PNG per screen. */
  private void settle(long ms) throws Exception {
    // Both ends count, so 1500 ms gives 16 slices (t = 0, 100, …, 1500).
    for (long t = 0; t <= ms; t += 100) {
      // The short real sleep gives the app's worker threads real time to post their results.
      Thread.sleep(10); // the app's own worker threads run in real time
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      // Draws every slice so the views' draw code runs as frames would. The bitmap is dropped;
      // only shot() saves one.
      render(top().get().getWindow().getDecorView()); // a frame, as the device draws one
      Toast toast = ShadowToast.getLatestToast();
      if (toast != null && toast != lastToast) {
        lastToast = toast;
        String text = ShadowToast.getTextOfLatestToast();
        // When the toast has no text of its own, the texts of its custom view are joined instead.
        if (text == null && toast.getView() != null) text = texts(toast.getView());
        System.out.println("toast: " + text);
      }
      Intent service;
      // Drains every start queued in this slice, so each one reaches its service's onStartCommand
      // in order.
      while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
        runService(service);
      }
      while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
        // A stop for a service that was never run here finds no controller and is ignored.
        ServiceController<? extends Service> c = services.remove(service.getComponent().getClassName());
        if (c != null) c.destroy();
      }
      // A started activity is followed before a finishing top is popped. A splash that starts the
      // board and finishes is therefore replaced in open(), not popped back to the screen below.
      Intent next = shadowOf(top().get()).getNextStartedActivity();
      if (next != null && !ours(next)) {
        System.out.println("intent to another app: " + next);
      } else if (next != null) {
        open(next);
        shot(top().get().getClass().getSimpleName());
      } else if (top().get().isFinishing() && stack.size() > 1) {
        // Back to the screen below: it is restarted and resumed, as a device brings back a stopped
        // activity.
        stack.pop().pause().stop().destroy();
        top().restart().resume();
        System.out.println("showing: " + top().get().getClass().getName());
      } else if (top().get().isFinishing()) {
        System.out.println("finished: " + top().get().getClass().getName() + " (no screen left)");
        return;
      }
    }
  }

  /** Started services run as the system would run them: created once, then each start command. */
  private void runService(Intent intent) throws Exception {
    String name = intent.getComponent().getClassName();
    ServiceController<? extends Service> c = services.get(name);
    if (c == null) {
      c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
      services.put(name, c);
    }
    // Flags are 0, and the start id is one higher than any before: the third start in the run gets
    // 3, whichever service it is for.
    c.withIntent(intent).startCommand(0, ++startIds);
    System.out.println("service: " + name + " " + intent.getAction());
  }

  private static String texts(View v) {
    // Walks depth first and joins leaf texts with no separator: a layout holding "Saved" and
    // "file.png" gives "Savedfile.png".
    if (v instanceof TextView) return ((TextView) v).getText().toString();
    StringBuilder sb = new StringBuilder();
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
    }
    return sb.toString();
  }

  private static Bitmap render(View root) {
    // Clamped to 1 px because createBitmap rejects a zero size, which a view not yet laid out has.
    int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
    Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    // Native graphics mode draws real pixels into bmp.
    root.draw(new Canvas(bmp));
    return bmp;
  }

  private void shot(String name) throws Exception {
    Dialog d = ShadowDialog.getLatestDialog();
    // A showing dialog has a window of its own, so it is drawn instead of the activity behind it.
    View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : top().get().getWindow().getDecorView();
    Bitmap bmp = render(root);
    // Names follow the shot count, so the third shot taken on DrawBoardActivity is
    // 03-DrawBoardActivity.png.
    File f = new File(out, String.format("%02d-%s.png", ++shots, name));
    try (FileOutputStream os = new FileOutputStream(f)) {
      // PNG is lossless, so the quality of 100 has no effect.
      bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("screen: " + f.getPath());
  }
}
