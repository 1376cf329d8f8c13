/*
 * Drives the home screen that MainActivity starts under Robolectric, on a screen 800dp high,
 * through its list and search box as a user would. Each test gets a freshly set-up activity from
 * start(), which also looks up the list and the box. The helpers reach into SearchBox's child
 * views by index, wait on the main loop until the visible rows show given titles, and read the
 * text of the chooser that a share opened. Tests cover start-up colours, shares from row and menu,
 * prefix filtering by typing, voice and broadcast, and suggestions kept across starts.
 */
package com.rennorix.international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quinny898.library.persistentsearch.SearchBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen in the started app, as a user drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class HomeScreenTest {
    /**
     * The titles in the order the unfiltered list shows them; shows(ALL) compares in this order,
     * not as a set.
     */
    private static final String[] ALL = {"Rasam", "Rava Kesari", "Kara Kuzhambu", "Sambar", "Idli", "Payasam"};
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;
    private SearchBox box;

    @Before
    public void start() {
        // setup() creates, starts and resumes the activity, so onCreate stores the default colours
        // and adds HomeFragment here.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the work posted during start-up, so the fragment's views exist before the lookups
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.my_recycler_view);
        box = activity.findViewById(R.id.searchbox);
    }

    /** The search box's bar: 0 the menu button, 1 the field, 2 the mic. */
    private View bar(int index) {
        // Child 0 of the box is the bar; child 1 holds the suggestions, which the suggestion test
        // reads.
        return ((ViewGroup) box.getChildAt(0)).getChildAt(index);
    }

    private EditText field() {
        return (EditText) bar(1);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Passes only once the attached rows' titles equal names exactly and in order, within
     * Host.idleUntil's ten seconds; a row outside the attached children would make it time out.
     */
    private void shows(String... names) throws InterruptedException {
        Host.idleUntil(() -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(text(list.getChildAt(i), R.id.gridText));
            }
            return shown.equals(Arrays.asList(names));
        });
    }

    /** The text that the share chooser just opened with. */
    private String shared() {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start;
        // the text is read from the intent the chooser wraps.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void startListsTheRecipesInTheStoredColours() throws Exception {
        shows(ALL);
        Util.SharedPreferenceUtility preferences = Util.SharedPreferenceUtility.getInstance(activity);
        assertEquals(Color.parseColor(preferences.getString("mTcolor")),
                ((ColorDrawable) activity.findViewById(R.id.mToolbar).getBackground()).getColor());
        View row = list.getChildAt(0);
        // Row 0 is Rasam; its type and duration are joined with one space before comparing.
        assertEquals("Soup 20நி", text(row, R.id.mType) + " " + text(row, R.id.mDuration));
        // Holds only if the recipe icon's filter equals one built from the stored mRcolor with
        // SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(Color.parseColor(preferences.getString("mRcolor")), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) row.findViewById(R.id.mRecipe)).getColorFilter());
        assertEquals("Search", field().getHint().toString());
    }

    /**
     * Nothing runs here beyond start(), so the toast must come from the start-up itself.
     */
    @Test
    public void withoutSdCardTheRowsToast() {
        // Robolectric's external storage is not mounted unless a test mounts it.
        assertEquals("Oops!! There is no SD Card.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowClickSharesTheRecipe() {
        // Row 1 is Rava Kesari in ALL's order; startsWith leaves any text after the checked part
        // unchecked.
        list.getChildAt(1).performClick();
        String text = shared();
        assertTrue(text, text.startsWith("Rava Kesari\n\nதயார் செய்ய  25 நிமிடங்கள்\n\nInternational Recipes 1.0"));
    }

    @Test
    public void menuSharesTheApp() {
        // bar(0) is the menu button; MainActivity answers it by sharing the share_app text.
        bar(0).performClick();
        assertEquals(activity.getString(R.string.share_app), shared());
    }

    @Test
    public void aHostWithoutTheListenersTakesMenuAndRowClicks() throws Exception {
        // A plain FragmentActivity implements neither listener; commitNow attaches the fragment at
        // once so its views can be found on the next lines.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        box = host.findViewById(R.id.searchbox);
        list = host.findViewById(R.id.my_recycler_view);
        Host.idleUntil(() -> list.getChildCount() > 0);
        bar(0).performClick();
        list.getChildAt(0).performClick();
        // Null means neither click started anything, and reaching here means neither threw.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void typingFiltersByPrefixAndAnEmptyFieldBringsAllBack() throws Exception {
        // Each setText fires SearchBox's TextWatcher and so its p callback; "RA" keeps Rasam and
        // Rava Kesari but not Kara Kuzhambu, so matching is by prefix and ignores case.
        field().setText("RA");
        shows("Rasam", "Rava Kesari");
        field().setText("RAS");
        shows("Rasam");
        // Shortening the text back to "RA" brings Rava Kesari back, so each filter starts from the
        // full list rather than from the last result.
        field().setText("RA");
        shows("Rasam", "Rava Kesari");
        field().setText("");
        shows(ALL);
    }

    @Test
    public void submittedSearchesAreSuggestedAtTheNextStartNewestFirstOnce() {
        // onEditorAction reaches SearchBox's E and so its q callback; "ras" is submitted twice.
        for (String term : new String[] {"ras", "kara", "ras"}) {
            field().setText(term);
            field().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        // start() reassigns controller, activity, list and box, so the suggestions below come from
        // what the first activity stored.
        controller.pause().stop().destroy();
        start();
        ViewGroup suggestions = (ViewGroup) box.getChildAt(1);
        // Three submits give two rows: the repeated "ras" appears once and, as the newest, comes
        // before "kara".
        assertEquals(2, suggestions.getChildCount());
        assertEquals("ras kara", ((TextView) suggestions.getChildAt(0)).getText() + " " + ((TextView) suggestions.getChildAt(1)).getText());
    }

    @Test
    public void voiceResultIsSearchedAndSaved() throws Exception {
        // bar(2) is the mic, which answers clicks only after enableVoiceRecognition.
        bar(2).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // The support library packs the fragment's index into the upper 16 bits of the request
        // code, so only the lower 16 are compared.
        assertEquals(1234, request.requestCode & 0xffff);
        // Two results with the first padded by spaces; the checks below expect the first one
        // trimmed and the second ignored.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(" Sambar ", "Rasam"))));
        assertEquals("Sambar", field().getText().toString());
        shows("Sambar");
        // Index 0 is the HomeFragment added in onCreate; its mDatabase is readable from this
        // package.
        HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Cursor saved = fragment.mDatabase.database.rawQuery("SELECT sData FROM search", null);
        assertTrue(saved.moveToFirst());
        assertEquals("Sambar", saved.getString(0));
    }

    @Test
    public void broadcastFiltersLikeTyping() throws Exception {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        // "ka" keeps only Kara Kuzhambu, the same prefix rule that typing follows.
        broadcasts.sendBroadcast(new Intent("custom-event-name").putExtra("message", "ka"));
        shows("Kara Kuzhambu");
        broadcasts.sendBroadcast(new Intent("custom-event-name").putExtra("message", ""));
        shows(ALL);
    }
}
