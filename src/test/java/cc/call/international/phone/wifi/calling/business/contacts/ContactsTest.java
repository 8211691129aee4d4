/*
 * Robolectric tests of the home screen's contacts tab. Each test fills a fake contacts provider
 * with name and number rows, launches Home with no SIM so the country is detected as GB, opens the
 * second bottom-navigation tab and waits for the list to lay out a given number of rows. The
 * assertions cover the international form of each number and its flag, search, what tapping a row,
 * its invite icon and the add icon start, and the READ_CONTACTS gate. waitFor, used unqualified in
 * static helpers, is a static method inherited from AppTestBase.
 */
package cc.call.international.phone.wifi.calling.business.contacts;

import static cc.call.international.phone.wifi.calling.business.calls.CallsTest.launchHome;
import static cc.call.international.phone.wifi.calling.business.calls.CallsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.business.invite.InviteFriendsActivity;
import cc.call.international.phone.wifi.calling.utils.CountryUtil;
import cc.call.international.phone.wifi.calling.view.CustomCountryPicker.CustomCountryPicker;

public class ContactsTest extends AppTestBase {

    /** The device's contacts: name and number rows, as the phone's contacts provider gives them. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Assigned by home() before the provider is registered and read on every query, so a test
         * sets its contacts before launch; each row is {name, number}, and the name may be null.
         */
        static String[][] rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection but each row fills four values, so the
            // query must ask for exactly four columns in name, number order. The uri, selection,
            // args and sort are ignored, so every row comes back and any narrowing seen in the
            // search tests comes from the app.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                // The last two values are the same fixed ones for every row.
                cursor.addRow(new Object[]{row[0], row[1], 1, null});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing, so the add-contact check only looks at the
            // intent that is started.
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

    /**
     * The order matters: rows are set before the provider and Home exist, so the first contacts
     * query already sees them.
     */
    static HomeActivity home(String[]... contacts) {
        DeviceContacts.rows = contacts;
        // Registering under ContactsContract.AUTHORITY sends the app's contacts queries to
        // DeviceContacts.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        HomeActivity home = launchHome();
        // A device with no SIM: the country is detected again, through the IP lookup (the stand-in's GB).
        sim(home, TelephonyManager.SIM_STATE_ABSENT, "");
        // Waiting for GB makes numbers without a country code read as British, so "020 7946 0018"
        // is expected to show as "+44 20 7946 0018".
        waitFor(() -> "GB".equals(CountryUtil.getCountryName()));
        return home;
    }

    /**
     * Changes the shadow SIM and then calls getCountry only to rerun detection; its return value
     * is discarded.
     */
    static void sim(HomeActivity home, int state, String iso) {
        TelephonyManager telephony = (TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(state);
        shadowOf(telephony).setSimCountryIso(iso);
        CountryUtil.getCountry();
    }

    static View openContacts(HomeActivity home) {
        BottomNavigationView nav = home.findViewById(R.id.bottom_nav_view_home_bottom);
        // Item 1 is the second tab. Idling the main looper lets the navigation commit before the
        // fragment is looked up.
        nav.setSelectedItemId(nav.getMenu().getItem(1).getItemId());
        shadowOf(Looper.getMainLooper()).idle();
        // The contacts screen is the primary navigation fragment inside the home host fragment's
        // child manager. Its root view is returned.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_home_host).getChildFragmentManager()
                .getPrimaryNavigationFragment().getView();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String flag(View row) {
        return ((CustomCountryPicker) row.findViewById(R.id.ccp_call_record_country)).getSelectedCountryNameCode();
    }

    /**
     * Child count means rows laid out on screen, not adapter items. shown(contacts, 0) therefore
     * waits for an empty list.
     */
    static RecyclerView shown(View contacts, int rows) {
        RecyclerView list = contacts.findViewById(R.id.rv_contacts_list);
        // This moves the main looper 100 ms ahead so that a pending filter or load can post its
        // result before the count is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    /** Contacts in international form with flag and avatar; search; tap -> pre-call popup; invite; add. */
    @Test
    public void contactsShowSearchCallInviteAdd() {
        HomeActivity home = home(new String[]{"Dana Scott", "+44 20 7123 4567"}, new String[]{"Ann Lee", "020 7946 0018"},
                new String[]{"Bob Ray", "+1 202-555-0123"});
        View contacts = openContacts(home);
        RecyclerView list = shown(contacts, 3);
        // Each row is {name, number shown, flag}. Ann Lee's national number gains +44 from the
        // detected GB, and Bob Ray's +1 gives a US flag.
        String[][] expected = {{"Dana Scott", "+44 20 7123 4567", "GB"}, {"Ann Lee", "+44 20 7946 0018", "GB"},
                {"Bob Ray", "+1 202-555-0123", "US"}};
        // Child i is checked against contact i, so rows keep the provider's order.
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(expected[i][0], text(row, R.id.tv_contacts_item_name));
            assertEquals(expected[i][1], text(row, R.id.tv_contacts_item_num));
            assertEquals(expected[i][2], flag(row));
            assertNotNull(((ImageView) row.findViewById(R.id.iv_contacts_item_avatar)).getDrawable());
        }

        EditText search = contacts.findViewById(R.id.et_contects_search);
        search.setText("Ann");
        assertEquals("Ann Lee", text(shown(contacts, 1).getChildAt(0), R.id.tv_contacts_item_name));
        // Clearing the query brings back all three rows, and child 2 is then Bob Ray.
        search.setText("");
        shown(contacts, 3).getChildAt(2).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("+1 202-555-0123", text(popup, R.id.tv_pre_call_phone_number));
        // The popup splits off the country calling code, "+1" for the US number.
        assertEquals("+1", text(popup, R.id.tv_pre_call_country_international_phone_code));

        // Clears earlier starts so that the next started activity is the one the invite icon
        // opens.
        shadowOf(home).clearNextStartedActivities();
        list.getChildAt(0).findViewById(R.id.iv_contacts_item_invite).performClick();
        assertEquals(InviteFriendsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        press(contacts, R.id.iv_contacts_add_new_contact);
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        // An insert intent for the raw-contact directory type, meaning the system's new-contact
        // screen.
        assertEquals("vnd.android.cursor.dir/raw_contact", add.getType());
    }

    /** Rule: the search matches a part of the name or of the number as written, case as typed; no match shows none; a row shown again keeps nothing of its last contact. */
    @Test
    public void searchMatchesNameOrNumber() {
        HomeActivity home = home(new String[]{"Dana Scott", "+44 20 7123 4567"}, new String[]{"Ann Lee", "020 7946 0018"},
                new String[]{null, "voicemail"});
        View contacts = openContacts(home);
        shown(contacts, 3);
        EditText search = contacts.findViewById(R.id.et_contects_search);
        search.setText("7946");
        assertEquals("Ann Lee", text(shown(contacts, 1).getChildAt(0), R.id.tv_contacts_item_name));
        // Matching is case as typed. "an" appears in "Dana" but not in "Ann Lee", whose "An" is
        // capitalised, and in no number, so only Dana Scott is left.
        search.setText("an");
        assertEquals("Dana Scott", text(shown(contacts, 1).getChildAt(0), R.id.tv_contacts_item_name));
        search.setText("voice");
        View row = shown(contacts, 1).getChildAt(0);
        // A null name is shown as an empty string, not as a name left over from a row shown
        // before.
        assertEquals("", text(row, R.id.tv_contacts_item_name));
        assertEquals("voicemail", text(row, R.id.tv_contacts_item_num));
        row.performClick();
        // No pre-call popup has opened in this test, so tapping a row whose number is "voicemail"
        // opens none.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        search.setText("Zed");
        shown(contacts, 0);
    }

    /** Rule: a number written without a country code is read in the detected country (here the SIM's). */
    @Test
    public void numberWithoutCodeReadInDetectedCountry() {
        HomeActivity home = home(new String[]{"Bob Ray", "(202) 555-0123"});
        // This runs after home() settled on GB, so the SIM's "us" must win when detection runs
        // again.
        sim(home, TelephonyManager.SIM_STATE_READY, "us");
        // The tab is opened only after the SIM change, so "(202) 555-0123" is formatted as a US
        // number: "+1 202-555-0123".
        View row = shown(openContacts(home), 1).getChildAt(0);
        assertEquals("+1 202-555-0123", text(row, R.id.tv_contacts_item_num));
        assertEquals("US", flag(row));
    }

    /** Rule: without READ_CONTACTS the grant tip shows and search is off; the grant button asks, and a grant loads the list. */
    @Test
    public void withoutPermissionGrantTipThenLoad() {
        HomeActivity home = home(new String[]{"Dana Scott", "+44 20 7123 4567"});
        // Denied after launch but before the tab opens, so the screen's first permission check
        // fails.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        View contacts = openContacts(home);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.ll_contects_grant_permission_tip).getVisibility());
        assertEquals(View.GONE, contacts.findViewById(R.id.rv_contacts_list).getVisibility());
        assertFalse(contacts.findViewById(R.id.et_contects_search).isEnabled());

        press(contacts, R.id.iv_contacts_grant_permission);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // The shadow only records the permission request, so the grant is made first and the
        // result is then handed to the activity directly. Any recheck of the permission then
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shown(contacts, 1);
        assertEquals(View.GONE, contacts.findViewById(R.id.ll_contects_grant_permission_tip).getVisibility());
        assertTrue(contacts.findViewById(R.id.et_contects_search).isEnabled());
    }
}
