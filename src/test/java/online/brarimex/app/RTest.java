/*
 * Robolectric tests that check the generated R class against the resources the app actually loads
 * at runtime. Each test uses the Application and Resources held in fields, which are set up once
 * per test instance.
 */
package online.brarimex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdOfRResolvesToItsTypeAndName() throws Exception {
        // Reflection walks each nested class of R, and each static int field is read with a null
        // receiver.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                // The field name is passed as the failure message, so a mismatch names the
                // offending entry.
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                // Entry names such as Theme.App.SplashScreen contain dots, which R fields carry as
                // underscores, so the dots are mapped before comparing.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void appStartsWithItsLabelAndTheme() {
        assertEquals(res.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
        assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
    }

    @Test
    public void resourcesLoadTheirValues() throws Exception {
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        // getColor returns ARGB, so the expected value includes an opaque alpha byte.
        assertEquals(0xFF023C69, res.getColor(R.color.colorPrimary, null));
        assertNotNull(res.getDrawable(R.drawable.splashscreen_logo, null));
        try (InputStream keep = res.openRawResource(R.raw.keep)) {
            // read returns -1 on an empty file, which would also fail this check.
            assertEquals('<', keep.read());
        }
        Resources.Theme splash = res.newTheme();
        splash.applyStyle(R.style.Theme_App_SplashScreen, true);
        TypedValue background = new TypedValue();
        // With resolveRefs false, data keeps the color's resource id instead of its resolved
        // value.
        splash.resolveAttribute(android.R.attr.windowBackground, background, false);
        assertEquals(R.color.splashscreen_background, background.data);
    }

    @Test(expected = Resources.NotFoundException.class)
    public void idThatRDoesNotNameIsRefused() {
        // The test expects no resource to have the id just below a known drawable, so the lookup
        // must throw.
        res.getResourceName(R.drawable.assets_images_splashicon - 1);
    }
}
