/*
 * Shows the home list with a search box above it, backed by a database that is opened in onStart
 * and closed in onStop. onStart rebuilds the whole screen each time it runs: the database, layout
 * manager, toolbar colour, recent searches, search listeners, the adapter via setUpRecycler, and a
 * local broadcast receiver. Typed terms and broadcast messages both filter the current HomeAdapter
 * by name prefix, while an empty term rebuilds the adapter from the database. Submitted terms are
 * inserted into the "search" table and shown back as history entries in the search box.
 */
package com.rennorix.international;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class HomeFragment extends Fragment {
    private View mToolbar;
    private SearchBox mSearchBox;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private Context mContext;
    DatabaseUtil mDatabase;
    /**
     * Set in onStart only when the hosting activity implements onMenuOpen; otherwise menu clicks
     * do nothing.
     */
    public onMenuOpen mMenuListener;
    /**
     * mHomeAdapter is replaced on every setUpRecycler call, and the search handlers always filter
     * whichever adapter was built last.
     */
    private List<HomeModel> mModels; HomeAdapter mHomeAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_frag, container, false);
    }

    public interface onMenuOpen {
        void onMenuOpened();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        mContext = getActivity();
        if (mContext instanceof onMenuOpen) {
            mMenuListener = ((onMenuOpen) mContext);
        }
        // The database must be created and opened before loadRecentSearches and setUpRecycler read
        // from it below; an IOException is only printed, and startup continues.
        try {
            mDatabase = new DatabaseUtil(getActivity());
            mDatabase.createDataBase();
            mDatabase.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getView is non-null here because onCreateView returned the inflated layout before
        // onStart runs.
        View mView = getView();
        // get my recyclerview
        mRecyclerView = mView.findViewById(R.id.my_recycler_view);
        mToolbar = mView.findViewById(R.id.mToolbar);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Searchbox stuff
        mSearchBox = mView.findViewById(R.id.searchbox);
        // Get the color from Shared preferences
        mToolbar.setBackgroundColor(Color.parseColor(Util.SharedPreferenceUtility.getInstance(mContext).getString("mTcolor")));
        // Search box implementation
        mSearchBox.setFilterTouchesWhenObscured(true);
        mSearchBox.setFitsSystemWindows(true);
        // Load from database
        loadRecentSearches();
        // On menu clicked
        mSearchBox.setMenuListener(new SearchBox.MenuListener() {
            @Override
            public final void onMenuClick() {
                if (mMenuListener != null) {
                    mMenuListener.onMenuOpened();
                }
            }
        });
        // On click event of search box is handled here
        mSearchBox.setSearchListener(new SearchBox.SearchListener() {
            @Override
            public final void q(String searchTerm) {
                // Save the search term in the database
                try {
                    // Each submitted term is inserted as a new row, so a repeated term is stored
                    // again; a failed insert is only printed.
                    ContentValues values = new ContentValues();
                    values.put("sData", searchTerm);
                    mDatabase.database.insert("search", null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void p(String searchTerm) {
                // A non-empty term filters the existing adapter; an empty one reloads the full
                // list from the database through setUpRecycler.
                if (searchTerm.length() > 0) {
                    mHomeAdapter.getFilter().filter(searchTerm);
                } else {
                    setUpRecycler();
                }
            }

            @Override
            public final void iO() {
                // Re-reads the history from the table, picking up any terms inserted by q.
                loadRecentSearches();
            }

        });
        // Must run after the database is opened and before any filtering, because the search
        // handlers call mHomeAdapter.
        setUpRecycler();
        // Enable voice search
        mSearchBox.enableVoiceRecognition(this);
        // Setting the hint
        mSearchBox.setLogoText("Search");
        // Register to receive message while searching.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("custom-event-name"));
        // Call the super
        super.onStart();
    }
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("message");
            // Follows the same rule as typed terms: non-empty text filters the list, and empty
            // text rebuilds it.
            if (message.length() > 0) {
                mHomeAdapter.getFilter().filter(message);
            } else {
                setUpRecycler();
            }
        }
    };
    @Override
    public void onDestroy() {
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Load recent search items from database
     */
    final void loadRecentSearches() {
        try {
            // Get the values from the database
            List<String> mData = new ArrayList<>();
            // Returns terms newest first, by descending id; column index 1 is read as the term, so
            // the table's second column must hold it.
            Cursor cursor = mDatabase.database.rawQuery("SELECT  * FROM search ORDER BY id DESC", null);
            if (cursor.moveToFirst()) {
                do {
                    mData.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Populate the search box here
            if (mData.size() > 0) {
                for (int i = 0; i < mData.size(); i++) {
                    SearchResult mResults = new SearchResult(mData.get(i), getResources().getDrawable(R.drawable.ic_history));
                    // Added only if it does not exist yet
                    mSearchBox.addSearchable(mResults);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Call super
        super.onResume();
    }

    @Override
    public void onStop() {
        // onStart registers the receiver and opens the database again.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        // Any use of mDatabase between this point and the next onStart would hit a closed
        // database.
        mDatabase.database.close();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // See which speech detection request is received
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Uses the first recognised phrase, trimmed, and puts it into the search box as the
            // search string.
            String match = matches.get(0);
            mSearchBox.kp();
            String searchTerm = match.trim();
            // Call function to search
            mSearchBox.setSearchString(searchTerm);
            mSearchBox.E(searchTerm);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the home items and sets them on the recycler through an animated adapter.
     */
    final void setUpRecycler() {
        // Each call queries the database again and builds a new adapter, which drops any active
        // filter.
        mModels = mDatabase.getHomeItems();
        mHomeAdapter = new HomeAdapter(mContext, mModels);
        // RecyclerView setup
        mRecyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows bound, so scrolling back to them does not rebind them.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        AnimationAdapter mAmAdapter = new ScaleInAnimationAdapter(mHomeAdapter);
        // With false, items animate each time they are bound, not just on first appearance; the
        // RecyclerView holds this wrapper, not mHomeAdapter itself.
        mAmAdapter.setFirstOnly(false);
        mAmAdapter.setInterpolator(new OvershootInterpolator());
        mRecyclerView.setAdapter(mAmAdapter);
    }

}
