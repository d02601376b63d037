/*
 * Screen for picking a theme. It shows ThemeManager's list in a three-column grid and tracks the
 * tapped theme. On the Done action it saves that theme's index and relaunches the app's launch
 * activity. Taps toggle selection in place on the shared list, and the adapter is redrawn after
 * each one.
 */
package com.zenrivel.email.ui.theme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import app.util.PreferenceUtils;

import com.zenrivel.email.data.entity.ThemeObj;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;

import java.util.ArrayList;

public class ThemeStoreActivity extends BaseActivity implements ThemeAdapter.OnThemeClickListener {

    Toolbar mToolbar;

    RecyclerView rvTheme;

    FrameLayout viewBannerAds;

    private ThemeAdapter adapter;
    private ArrayList<ThemeObj> themes;
    private ThemeObj selectedTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        // Must follow setContentView, because ButterKnife binds mToolbar, rvTheme and
        // viewBannerAds through ThemeStoreActivity_ViewBinding and the lines below use them.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        getSupportActionBar().setTitle(getString(R.string.title_themes));

        setupThemeList();
        showBannerAds();
        setupExtras();
    }

    private void setupExtras() {

    }

    private void setupThemeList() {
        rvTheme.setNestedScrollingEnabled(true);

        themes = ThemeManager.buildThemeList();
        this.adapter = new ThemeAdapter(this, themes);
        // Registers this activity as the adapter's OnThemeClickListener, so taps reach
        // onThemeClick.
        adapter.a(this);
        rvTheme.setAdapter(adapter);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        rvTheme.setLayoutManager(mGridLayoutManager);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.theme_store_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_done) {
            new Intent();
            if (selectedTheme != null) {
                // If the last tap cleared the selection, -1 is saved and ThemeManager falls back
                // to its default theme; otherwise the theme's position in themes is saved.
                int saveIndex = selectedTheme.isSelect() ? themes.indexOf(selectedTheme) : -1;
                ThemeManager.saveSelectedIndex(saveIndex);

                showToastRes(R.string.status_please_waiting);

                restartApp();
            }
            // Sets the unlocked flag that SplashActivity clears on start; this runs even when no
            // theme was tapped.
            PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
            finish();

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void showBannerAds() {
        if (isOnline()) {
            new Handler().post(new BannerAdsRunnable(this));
        }
    }

    @Override
    public void onThemeClick(ThemeObj theme) {
        selectedTheme = theme;

        // Clears every other flag first, then flips the tapped one, so a second tap on the
        // selected theme leaves nothing selected.
        for (ThemeObj themeObj : themes) {
            if (themeObj != selectedTheme) {
                themeObj.setSelect(false);
            }
        }

        selectedTheme.setSelect(!selectedTheme.isSelect());
        adapter.notifyDataSetChanged();
    }

    public void restartApp() {
        Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TASK; the caller finishes
        // this activity itself.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }
}
