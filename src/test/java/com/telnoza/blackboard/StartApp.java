package com.telnoza.blackboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the manifest's launcher activity under Robolectric (the host) as a device would,
 * lets the splash run its course, follows each activity that is started, writes a PNG of each
 * screen it reaches to target/screens and prints which activity shows. Not a test (surefire runs it
 * only when named): see the README for the command and for the input actions it takes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  private final File out = new File("target/screens");
  private int shots;

  @Test
  public void start() throws Exception {
    out.mkdirs();
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    open(launch);
    settle(500);
    shot(top().get().getClass().getSimpleName());
    settle(Long.getLong("start.splashMs", 8000));
    List<String> actions = new ArrayList<>();
    String script = System.getProperty("start.script");
    if (script != null) actions.addAll(Files.readAllLines(new File(script).toPath()));
    String inline = System.getProperty("start.actions");
    if (inline != null) for (String a : inline.split(";")) actions.add(a);
    for (String line : actions) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      System.out.println("> " + line);
      act(line);
      settle(1500);
    }
    System.out.println("showing: " + top().get().getClass().getName());
  }

  private void act(String line) throws Exception {
    String[] p = line.split("\\s+", 3);
    switch (p[0]) {
      case "click": find(p[1]).performClick(); break;
      case "text": ((TextView) find(p[1])).setText(p.length > 2 ? p[2] : ""); break;
      case "back":
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) d.onBackPressed();
        else top().get().onBackPressed();
        break;
      case "result": // answers the last activity started for a result with a content uri
        Intent started = shadowOf(top().get()).peekNextStartedActivityForResult().intent;
        shadowOf(top().get()).receiveResult(started, Activity.RESULT_OK,
            new Intent().setData(Uri.fromFile(new File(p[1]))));
        break;
      case "wait": settle(Long.parseLong(p[1])); break;
      case "shot": shot(p.length > 1 ? p[1] : "shot"); break;
      default: throw new IllegalArgumentException("unknown action: " + line);
    }
  }

  private View find(String idName) {
    Activity a = top().get();
    int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
    Dialog d = ShadowDialog.getLatestDialog();
    View v = d != null && d.isShowing() ? d.findViewById(id) : null;
    if (v == null) v = a.findViewById(id);
    if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
    return v;
  }

  private ActivityController<? extends Activity> top() {
    return stack.peek();
  }

  private void open(Intent intent) throws Exception {
    Class<? extends Activity> cls =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    if (!stack.isEmpty()) top().pause().stop();
    stack.push(Robolectric.buildActivity(cls, intent).setup());
    System.out.println("showing: " + cls.getName());
  }

  /** Runs the main looper for ms, following started and finished activities; one PNG per screen. */
  private void settle(long ms) throws Exception {
    for (long t = 0; t <= ms; t += 100) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Intent next = shadowOf(top().get()).getNextStartedActivity();
      if (next != null && next.getComponent() != null) {
        open(next);
        shot(top().get().getClass().getSimpleName());
      } else if (top().get().isFinishing() && stack.size() > 1) {
        stack.pop().pause().stop().destroy();
        top().restart().resume();
        System.out.println("showing: " + top().get().getClass().getName());
      }
    }
  }

  private void shot(String name) throws Exception {
    Dialog d = ShadowDialog.getLatestDialog();
    View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : top().get().getWindow().getDecorView();
    int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
    Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    File f = new File(out, String.format("%02d-%s.png", ++shots, name));
    try (FileOutputStream os = new FileOutputStream(f)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("screen: " + f.getPath());
  }
}
