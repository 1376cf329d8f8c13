/*
 * Exercises units that the home screen does not reach: LockableScrollView's touch handling,
 * Util.isNetworkAvailable against Robolectric's connectivity state, and parcel round trips of
 * HomeModel and NotesModel.
 */
package com.rennorix.international;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first commit's parts that the home screen does not use. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lockedScrollViewNeitherInterceptsNorStartsAScroll() {
        LockableScrollView view = new LockableScrollView(context);
        View content = new View(context);
        // A child of 1000 px in a view of 100 px leaves room to scroll; measure and layout give
        // the scroll view those sizes.
        content.setMinimumHeight(1000);
        view.addView(content);
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 100, 100);
        // Down at y 90 then a move to y 10: an 80 px drag, past the touch slop.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 90, 0);
        MotionEvent drag = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 10, 0);
        view.setScrollingEnabled(false);
        assertFalse(view.onTouchEvent(down));
        // Either call may claim the gesture, so both are tried; locked, neither may.
        assertFalse(view.onInterceptTouchEvent(down) || view.onInterceptTouchEvent(drag));
        view.setScrollingEnabled(true);
        // Unlocked, a scroll view with a child takes the down itself.
        assertTrue(view.onTouchEvent(down));
        assertTrue(view.onInterceptTouchEvent(down) || view.onInterceptTouchEvent(drag));
    }

    @Test
    public void networkCheckFollowsTheConnection() {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // Robolectric starts with a connected network.
        assertTrue(Util.isNetworkAvailable(context));
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Disconnecting both Wi-Fi and mobile turns the result false.
            shadowOf(manager.getNetworkInfo(type)).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse(Util.isNetworkAvailable(context));
    }

    /** A model read from a parcel writes the same parcel back. */
    private static void assertRoundTrip(Parcelable.Creator<? extends Parcelable> creator, String... texts) {
        Parcel in = Parcel.obtain();
        // The creator must read the int and every string, and writeToParcel must write them back
        // in the same order, or the bytes differ.
        in.writeInt(3);
        for (String text : texts) {
            in.writeString(text);
        }
        in.setDataPosition(0);
        Parcel out = Parcel.obtain();
        creator.createFromParcel(in).writeToParcel(out, 0);
        // Comparing the whole marshalled bytes also catches extra or missing fields.
        assertArrayEquals(in.marshall(), out.marshall());
    }

    @Test
    public void modelsComeBackWholeFromAParcel() {
        // Five strings for HomeModel and four for NotesModel.
        assertRoundTrip(HomeModel.CREATOR, "Sambar", "35", "sambar.png", "Curry", "Lunch");
        assertRoundTrip(NotesModel.CREATOR, "Rasam", "Tamarind", "Pepper", "Boil");
    }
}
