/*
 * Robolectric tests for the rates screen and the country picker it opens. openRates builds
 * RatesActivity and waits for rate rows. openCountryList clicks the search row and builds
 * CountryListActivity from the intent that click started. pick clicks a picker row and passes the
 * picker's result back to the rates activity. row scrolls a position into place and idles the main
 * looper so its view holder exists; text reads a TextView from that row. The tests rely on this
 * order: open rates, open the picker, optionally type into et_search, then pick.
 */
package cc.call.international.phone.wifi.calling.business.rates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import org.robolectric.Robolectric;

import cc.call.international.phone.wifi.calling.AppTestBase;
import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.rates.activity.CountryListActivity;
import cc.call.international.phone.wifi.calling.business.rates.activity.RatesActivity;
import cc.call.international.phone.wifi.calling.business.rates.bean.RateItemBean;

public class RatesActivityTest extends AppTestBase {

    /**
     * Row 0 is the "Top Destinations" header, so a count above 1 means at least one rate row has
     * arrived from the backend.
     */
    static RatesActivity openRates() {
        RatesActivity rates = Robolectric.buildActivity(RatesActivity.class).setup().get();
        RecyclerView list = rates.findViewById(R.id.rv_rates_list);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return rates;
    }

    /** Scrolls the list to the row and lets it lay out; returns the row's view. */
    static View row(RecyclerView list, int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // Idling runs the layout pass; before it, findViewHolderForAdapterPosition returns null
        // for a row that has not been laid out yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Casts the found view to TextView, so the id must exist in that row; the divider row has no
     * tv_item_name, which is why tests check it through row(...).findViewById instead.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each click that starts the picker
     * must be followed by exactly one such read.
     */
    static CountryListActivity openCountryList(RatesActivity rates) {
        rates.findViewById(R.id.rl_rates_search).performClick();
        Intent intent = shadowOf(rates).getNextStartedActivity();
        assertEquals(CountryListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CountryListActivity.class, intent).setup().get();
    }

    /**
     * The countries activity must be the one built from the intent rates started, so receiveResult
     * can match its request.
     */
    static void pick(RatesActivity rates, CountryListActivity countries, int position) {
        row(countries.findViewById(R.id.rv_country_list), position).performClick();
        // The row click alone finishes the picker with RESULT_OK; nothing here calls finish.
        assertTrue(countries.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
        // receiveResult looks up the request by the intent rates started, which is
        // countries.getIntent(), and delivers the picker's result intent to rates.
        shadowOf(rates).receiveResult(countries.getIntent(), Activity.RESULT_OK, shadowOf(countries).getResultIntent());
    }

    /** Top destinations under the header; the search row's country list; a picked country's rates; reset. */
    @Test
    public void ratesShowTopDestinationsPickedCountryAndReset() {
        RatesActivity rates = openRates();
        RecyclerView list = rates.findViewById(R.id.rv_rates_list);
        // Row 0 is the header: its name cell holds the title and its rate cell holds the unit
        // label.
        assertEquals(rates.getString(R.string.Top_Destinations), text(list, 0, R.id.tv_item_name));
        assertEquals("(credits/min)", text(list, 0, R.id.tv_item_rate));
        assertEquals("United States", text(list, 1, R.id.tv_item_name));
        assertEquals("5", text(list, 1, R.id.tv_item_rate));
        // The full top-destination count is kept so that reset can be checked against it.
        int top = list.getAdapter().getItemCount();

        CountryListActivity countries = openCountryList(rates);
        ((TextView) countries.findViewById(R.id.et_search)).setText("germany");
        // The filter "germany" leaves one row, so position 0 is Germany.
        pick(rates, countries, 0);
        // Lowercased so the check holds whichever case the "iso" extra uses.
        assertEquals("de", shadowOf(countries).getResultIntent().getStringExtra("iso").toLowerCase());
        // After a pick the list holds the header plus that country's single rate row, 2 items.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Germany", text(list, 1, R.id.tv_item_name));
        assertEquals("9", text(list, 1, R.id.tv_item_rate));

        // Reset restores the exact top-destination rows, with the same count and order as before
        // the pick.
        rates.findViewById(R.id.tv_rates_reset).performClick();
        assertEquals(top, list.getAdapter().getItemCount());
        assertEquals("United States", text(list, 1, R.id.tv_item_name));
    }

    /** A country the backend has no rate for shows the no-result view; reset brings the top destinations back. */
    @Test
    public void countryWithoutRatesShowsNoResult() {
        RatesActivity rates = openRates();
        RecyclerView list = rates.findViewById(R.id.rv_rates_list);
        CountryListActivity countries = openCountryList(rates);
        ((TextView) countries.findViewById(R.id.et_search)).setText("andorra");
        pick(rates, countries, 0);
        // The rates list is hidden instead of emptied when the picked country has no rate.
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, rates.findViewById(R.id.tv_noResult).getVisibility());

        rates.findViewById(R.id.tv_rates_reset).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, rates.findViewById(R.id.tv_noResult).getVisibility());
        assertEquals("United States", text(list, 1, R.id.tv_item_name));
    }

    /** Every country in English with flag and code, top destinations first, a fast scroller with section letters, search, pick. */
    @Test
    public void countryListShowsTopFirstScrollsSearchesAndPicks() {
        // The picker's rows come from the top-destination data rates passes, so rates must be
        // opened first.
        RatesActivity rates = openRates();
        CountryListActivity countries = openCountryList(rates);
        RecyclerView list = countries.findViewById(R.id.rv_country_list);
        int all = CCPCountry.getLibraryMasterCountryList(countries, CountryCodePicker.Language.ENGLISH).size();
        // Seven top rows, one divider, then every library country; for example, top rows sit at
        // positions 0–6, the divider at 7, and Afghanistan, the first alphabetical country, at 8.
        assertEquals(7 + 1 + all, list.getAdapter().getItemCount());
        assertEquals("United States", text(list, 0, R.id.tv_item_name));
        assertEquals("+1", text(list, 0, R.id.tv_item_rate));
        assertEquals("Pakistan", text(list, 6, R.id.tv_item_name));
        assertEquals("Afghanistan", text(list, 8, R.id.tv_item_name));
        assertEquals("+93", text(list, 8, R.id.tv_item_rate));
        // The flag is checked by the drawable resource it was created from.
        assertEquals(R.drawable.flag_afghanistan, shadowOf(((ImageView) row(list, 8).findViewById(R.id.iv_item_flag)).getDrawable()).getCreatedFromResId());

        FastScroller scroller = countries.findViewById(R.id.fastscroll);
        long now = SystemClock.uptimeMillis();
        // A press one pixel above the scroller's bottom edge jumps the list to its end, and the
        // bubble (child 0) shows the last section, "Z".
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, scroller.getHeight() - 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Z", ((TextView) scroller.getChildAt(0)).getText().toString());
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == list.getAdapter().getItemCount() - 1);
        // Dragging to y 0 returns to position 0, whose section title is ★, the title of the top
        // rows.
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("★", ((TextView) scroller.getChildAt(0)).getText().toString());
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        ((TextView) countries.findViewById(R.id.et_search)).setText("KINGDOM");
        // Uppercase "KINGDOM" still matches, and only one country contains it.
        assertEquals(1, list.getAdapter().getItemCount());
        pick(rates, countries, 0);
        assertEquals("gb", shadowOf(countries).getResultIntent().getStringExtra("iso").toLowerCase());
    }

    /** Around the divider: top rows (a code of no country gets none), the divider row, then the full list one position on; section titles follow. */
    @Test
    public void positionsAroundTheDivider() {
        RatesActivity rates = openRates();
        rates.findViewById(R.id.rl_rates_search).performClick();
        Intent intent = shadowOf(rates).getNextStartedActivity();
        ((RateItemBean) intent.getBundleExtra("bundle").getSerializable("recommand")).rates.add(Arrays.asList("XX", "1", "999", "Nowhere"));
        CountryListActivity countries = Robolectric.buildActivity(CountryListActivity.class, intent).setup().get();
        RecyclerView list = countries.findViewById(R.id.rv_country_list);
        // The adapter is the SectionTitleProvider that supplies the fast scroller's bubble titles.
        SectionTitleProvider titles = (SectionTitleProvider) list.getAdapter();
        assertEquals("China", text(list, 5, R.id.tv_item_name));
        assertEquals(null, row(list, 7).findViewById(R.id.tv_item_name));
        assertEquals("Afghanistan", text(list, 8, R.id.tv_item_name));
        // Top rows carry the title ★, and full-list rows carry their name's first letter.
        assertEquals("★", titles.getSectionTitle(6));
        assertEquals("A", titles.getSectionTitle(8));
        // The last position is in the full alphabetical list, so it holds Zimbabwe under "Z".
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals("Zimbabwe", text(list, last, R.id.tv_item_name));
        assertEquals("Z", titles.getSectionTitle(last));
    }

    /** Search matches any part of the English name in any case; clearing it brings back the top rows and the divider. */
    @Test
    public void searchMatchesNamePartsAndClearRestores() {
        CountryListActivity countries = openCountryList(openRates());
        RecyclerView list = countries.findViewById(R.id.rv_country_list);
        // The unfiltered count, divider included, is kept to compare after the search is cleared.
        int full = list.getAdapter().getItemCount();
        TextView search = countries.findViewById(R.id.et_search);
        // Mixed case checks that matching ignores case and matches anywhere in the name, including
        // inside "Equatorial Guinea".
        search.setText("gUiNeA");
        java.util.List<String> names = new java.util.ArrayList<>();
        // Every filtered row is read, so the list below must match exactly, in order and with no
        // extra rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(list, i, R.id.tv_item_name));
        }
        assertEquals(java.util.Arrays.asList("Equatorial Guinea", "Guinea", "Guinea-bissau", "Papua New Guinea"), names);
        // An empty query restores the top rows and the divider, not just the alphabetical list.
        search.setText("");
        assertEquals(full, list.getAdapter().getItemCount());
        assertEquals("United States", text(list, 0, R.id.tv_item_name));
        assertEquals(null, row(list, 7).findViewById(R.id.tv_item_name));
    }
}
