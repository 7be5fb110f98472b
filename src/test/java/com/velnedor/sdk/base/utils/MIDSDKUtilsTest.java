/*
 * Checks two MIDSDKUtils helpers against controlled device state. The prop.cfg test builds a
 * temporary APK zip holding only that asset and serves it through a context whose AssetManager
 * reads that file. The foldable test changes the shadow display and the shadow package manager
 * between calls.
 */
package com.velnedor.sdk.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MIDSDKUtilsTest {

    @Test
    public void aKeyMissingFromPropCfgGivesTheCallersDefault() throws Exception {
        File apk = File.createTempFile("prop", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Assets are looked up under assets/ in the APK, so the entry name carries that
            // prefix.
            zip.putNextEntry(new ZipEntry("assets/prop.cfg"));
            zip.write("channel=c1\n".getBytes(StandardCharsets.UTF_8));
        }
        // The no-argument constructor and addAssetPath are reached by reflection, so the
        // AssetManager is built over the temporary file alone.
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        // Only getAssets is overridden; everything else comes from the application.
        ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        assertEquals("c1", MIDSDKUtils.getPropCfgKeyValue(context, "channel", "d"));
        // opid is not in the file, so the caller's default "d" is returned.
        assertEquals("d", MIDSDKUtils.getPropCfgKeyValue(context, "opid", "d"));
    }

    @Test
    public void aFastDisplayIsNoFoldableTheHingeSensorIs() {
        Application app = RuntimeEnvironment.getApplication();
        Display display = app.getSystemService(WindowManager.class).getDefaultDisplay();
        // A 120 Hz refresh rate alone does not make the device count as foldable.
        shadowOf(display).setRefreshRate(120f);
        assertFalse(MIDSDKUtils.isFoldableScreenDevice(app));
        // The hinge-angle sensor feature alone changes the result to true.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE, true);
        assertTrue(MIDSDKUtils.isFoldableScreenDevice(app));
    }
}
