/*
 * Main screen with four tabs. A non-swipeable pager holds four prebuilt fragments, and four bottom
 * image buttons switch between them. init builds the fragments and adapter first, then marks the
 * first button selected, then starts ads. onClick keeps one button highlighted by clearing
 * selectedMenu before it selects the tapped button and moves the pager to the matching index.
 */
package com.prilaria.word;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.ads.AdConfig;
import com.prilaria.word.ads.AdManager;
import com.prilaria.word.base.BaseFragment;
import com.prilaria.word.fragment.HomeFragment;
import com.prilaria.word.fragment.SettingFragment;
import com.prilaria.word.fragment.Tab2Fragment;
import com.prilaria.word.fragment.VideoFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends AdBaseActivity {

    @BindView
    QMUIViewPager viewPager;
    @BindView
    QMUIAlphaImageButton qib_menu1;

    @BindView
    QMUIAlphaImageButton qib_menu2;

    @BindView
    QMUIAlphaImageButton qib_menu3;

    @BindView
    QMUIAlphaImageButton qib_menu4;

    @BindView
    FrameLayout bannerView;

    /**
     * Tracks the highlighted button, so onClick can clear it without touching all four.
     */
    private QMUIAlphaImageButton selectedMenu;
    private ArrayList<BaseFragment> fragments;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initFragments();
        initView();
        initAd();
    }

    private void initFragments() {
        // The order of this list fixes the page indexes: 0 home, 1 tab2, 2 video, 3 settings.
        // These must match the indexes used in onClick.
        fragments = new ArrayList<>();
        BaseFragment homeFragment = new HomeFragment();
        BaseFragment tab2Fragment = new Tab2Fragment();
        BaseFragment tab3Fragment = new VideoFragment();
        BaseFragment settingFragment = new SettingFragment();
        fragments.add(homeFragment);
        fragments.add(tab2Fragment);
        fragments.add(tab3Fragment);
        fragments.add(settingFragment);
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, pages change only through the bottom buttons, so the highlighted
        // button stays in step with the page.
        viewPager.setSwipeable(false);
        // Passing false jumps to the page without a scroll animation, as every tab change here
        // does.
        viewPager.setCurrentItem(0, false);
    }


    private void initAd() {
        // When ads are blocked, both the video preload and the banners are skipped.
        if (AdConfig.adsBlocked) return;
        if (AdConfig.adMode == 2) {
            // Only mode 2 preloads a full-screen video, and the activity is handed to the manager
            // before loading starts.
            AdManager manager = AdManager.getInstance();
            manager.setActivity(this);
            manager.loadFullScreenVideo(false);
        }
        // 在首页获取横幅广告
        showAdsIfDue(bannerView, findViewById(R.id.bannerView2));
    }

    private void initView() {
        qib_menu1.setSelected(true);
        qib_menu2.setSelected(false);
        qib_menu3.setSelected(false);
        qib_menu4.setSelected(false);
        selectedMenu = qib_menu1;
    }


    @OnClick
    public void onClick(View view) {
        // Clears the previous highlight first; if the same button was tapped, its branch below
        // selects it again.
        selectedMenu.setSelected(false);
        int id = view.getId();
        if (id == R.id.qib_menu1) {
            qib_menu1.setSelected(true);
            selectedMenu = qib_menu1;
            viewPager.setCurrentItem(0, false);
        } else if (id == R.id.qib_menu2) {
            qib_menu2.setSelected(true);
            selectedMenu = qib_menu2;
            viewPager.setCurrentItem(1, false);
        } else if (id == R.id.qib_menu3) {
            qib_menu3.setSelected(true);
            selectedMenu = qib_menu3;
            viewPager.setCurrentItem(2, false);
        } else if (id == R.id.qib_menu4) {
            qib_menu4.setSelected(true);
            selectedMenu = qib_menu4;
            viewPager.setCurrentItem(3, false);
        }
    }

    /**
     * Serves the fragments built in initFragments. getItem returns the same prebuilt instance for
     * a position rather than creating a new one.
     */
    private class PageAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> pages;

        public PageAdapter(FragmentManager fm, List<BaseFragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }
    }
}
