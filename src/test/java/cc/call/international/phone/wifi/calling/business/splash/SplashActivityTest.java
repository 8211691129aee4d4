/*
 * Robolectric test of a first launch, with no stored state, on the splash screen. It checks that
 * the policy text and Get Start are visible and that a long press on the policy opens the policy
 * URL. Get Start asks for five permissions; the test grants them, delivers the permission result
 * to the activity by hand, and waits for the splash to finish and start the Guide.
 */
package cc.call.international.phone.wifi.calling.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.guide.activity.GuideActivity;
import cc.call.international.phone.wifi.calling.business.splash.activity.SplashActivity;
import cc.call.international.phone.wifi.calling.common.Contact;

public class SplashActivityTest extends AppTestBase {

    /**
     * Only its length is compared, against the permissions the splash actually requests.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.RECORD_AUDIO};

    /** Policy text and Get Start; Get Start asks for the five permissions; granted, the Guide opens. */
    @Test
    public void firstLaunchShowsPolicyAndGetStartLeadsToGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView policy = splash.findViewById(R.id.tv_services_and_privacy_policy);
        View getStart = splash.findViewById(R.id.tv_splash_get_start);
        assertEquals(View.VISIBLE, policy.getVisibility());
        assertTrue(policy.getText().toString().contains(splash.getString(R.string.privacy_policy)));
        assertEquals(View.VISIBLE, getStart.getVisibility());

        // A long press, not a click, opens the policy URL.
        policy.performLongClick();
        assertEquals(Contact.POLICY_URL, shadowOf(splash).getNextStartedActivity().getDataString());

        getStart.performClick();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(PERMISSIONS.length, asked.length);
        // The permissions are granted in the shadow application first, so a check the app makes
        // after the result also sees them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result is delivered by calling the callback directly, with the request code the
        // splash used.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);

        // The splash finishes on its own once permissions are granted, and its next started
        // activity is the Guide.
        waitFor(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
