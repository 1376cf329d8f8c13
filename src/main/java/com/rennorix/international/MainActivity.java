package com.rennorix.international;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The launcher and the home screen's host: shows HomeFragment, shares a recipe when its row is
 * clicked and the app from the search box's menu.
 */
public class MainActivity extends FragmentActivity implements HomeFragment.onMenuOpen, HomeAdapter.IClicked {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both colours go to Color.parseColor and nothing else sets them: store the defaults.
        Util.SharedPreferenceUtility preferences = Util.SharedPreferenceUtility.getInstance(this);
        if (preferences.getString("mTcolor").isEmpty()) {
            preferences.putString("mTcolor", "#3F51B5");
        }
        if (preferences.getString("mRcolor").isEmpty()) {
            preferences.putString("mRcolor", "#E91E63");
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }

    @Override
    public void onMenuOpened() {
        Util.shareRecipes(this, getString(R.string.share_app));
    }

    @Override
    public void onItemClick(int position, View view, String mSection, String mFile, String mTiming, String mName) {
        Util.shareRecipeDetails(this, mName, mTiming);
    }
}
