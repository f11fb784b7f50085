/*
 * Robolectric tests that run the app in a simulated Android runtime. They check four things: the
 * manifest's application entry, that every generated resource id maps back to its own resource
 * name, that the ad video layouts inflate with the expected view types and texts, and that the
 * launcher activity starts fullscreen with no title bar. All tests read from one application
 * context, which each test instance takes from the runtime when it is created.
 */
package com.pritafen.us.police.chase.cop.car.driver;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.*;
import android.widget.*;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void identity() throws Exception {
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        // The meta-data value must equal the integer resource. This shows the manifest entry
        // points at that resource and does not hold a separate literal.
        assertEquals(app.getResources().getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        // Both generated R classes are scanned. Each has one nested class per resource type, such
        // as string or layout, holding int fields.
        for (Class<?> r : new Class<?>[] {R.class, com.pritafen.us.police.chase.cop.car.driver.resources.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field f : type.getFields()) {
                    // getResourceName gives "package:type/name", so split(":")[1] keeps
                    // "type/name". For example, R.string.app_name resolves to "string/app_name",
                    // which must equal the nested class name plus the field name.
                    assertEquals(type.getSimpleName() + "/" + f.getName(), app.getResources().getResourceName(f.getInt(null)).split(":")[1]);
                }
            }
        }
    }

    /**
     * With a null root, the root view of the layout is returned without parent layout params. For
     * the paused layout, that root is itself the TextView.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(app).inflate(layout, null);
    }

    @Test
    public void videoScreensInflate() {
        View toggle = inflate(R.layout.unityads_button_audio_toggle);
        assertTrue(toggle.findViewById(R.id.unityAdsMuteButtonSpeakerWaves) instanceof ImageView);
        assertEquals("X", ((TextView) toggle.findViewById(R.id.unityAdsMuteButtonSpeakerX)).getText().toString());
        assertNotNull(inflate(R.layout.unityads_button_pause).findViewById(R.id.unityAdsPauseButton).getBackground());
        assertEquals("Tap to continue", ((TextView) inflate(R.layout.unityads_view_video_paused)).getText().toString());
        View play = inflate(R.layout.unityads_view_video_play);
        assertTrue(play.findViewById(R.id.unityAdsVideoView) instanceof VideoView);
        assertTrue(play.findViewById(R.id.unityAdsAudioToggleView) instanceof ViewGroup);
        ViewGroup countDown = play.findViewById(R.id.unityAdsVideoCountDown);
        assertEquals(" seconds", ((TextView) countDown.findViewById(R.id.unityAdsVideoTimeLeftSuffix)).getText().toString());
        for (int id : new int[] {R.id.unityAdsVideoSkipText, R.id.unityAdsVideoBufferingText, R.id.unityAdsVideoTimeLeftPrefix, R.id.unityAdsVideoTimeLeftText}) {
            assertTrue(play.findViewById(id) instanceof TextView);
        }
    }

    @Test
    public void start() throws Exception {
        // The activity class is taken from the launcher intent, so the test follows whatever the
        // manifest declares.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs the activity through create, start and resume before the window is checked.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        assertEquals("Car Chase", activity.getTitle().toString());
        Window window = activity.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        // FLAG_FULLSCREEN is one bit, so it is tested with a mask over all window flags.
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
