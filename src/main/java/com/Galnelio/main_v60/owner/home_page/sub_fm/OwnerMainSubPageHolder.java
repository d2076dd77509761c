/*
 * Drives the three-tab owner car list. Each tab is a pager page holding an OwnerCarListFragment
 * for status "1", "2" or "3", with a MagicIndicator tab strip whose titles show the approved and
 * pending counts. The constructor publishes the instance in the static THIS field, and other
 * classes use it to reach the main fragment and reset the counts. Fragments are created by the
 * adapter and cached in mOwnerCarFragmentList. Data pushes, reloads and banner start/stop reach
 * only cached pages, while activity results go straight to the selected slot. Count updates are
 * posted to the UI thread and rebuild the navigator adapter so the new titles appear.
 */
package com.Galnelio.main_v60.owner.home_page.sub_fm;

import android.content.Intent;
import android.os.Parcelable;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.Galnelio.main_v60.owner.home_page.OwnerMainFragemnt3;
import com.Galnelio.main_v60.widget.HXNavigatorAdapter;
import com.Galnelio.main_v60.widget.OnTabSelectListener;
import com.Galnelio.main_v60.widget.TabTitleEntity;
import com.Galnelio.network.owner_home_parser.OwnerHomePageParser;
import com.Galnelio.utils.HandlerUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class OwnerMainSubPageHolder {
  private       OwnerMainFragemnt3          mOwnerMainFragemnt3;
  /**
   * Overwritten on each construction, so it always points at the most recently built holder.
   */
  public static OwnerMainSubPageHolder      THIS;
  private       OwnerHomePageParser         mOwnerHomePageParser;
  /**
   * Cached tab counts for all, approved and pending cars. Only the approved and pending counts
   * appear in titles.
   */
  private       int OWNER_ALL  =0;
  private       int OWNER_PASS =0;
  private       int OWNER_WAIT =0;
  /**
   * Status code for each page index. Its length fixes the page count, the tab count and the size
   * of the fragment cache.
   */
  private       String[] OWNER_STATUS   = {"1", "2", "3",};
  private       MagicIndicator              magicIndicator;
  private       NoScrollViewPager           mOwnerCarViewPager;
  private       CommonNavigator commonNavigator7;
  /**
   * Tab entities are created once, on the first navigator build, and are then retitled in place.
   */
  final         ArrayList<TabTitleEntity> magicTitle = new ArrayList<>();
  /**
   * Slot i holds the fragment for OWNER_STATUS[i], or null until the adapter first asks for page
   * i.
   */
  private OwnerCarListFragment[] mOwnerCarFragmentList = new OwnerCarListFragment[OWNER_STATUS.length];
  private int mCurentIndex = 0;
  private OwnerCarPagerAdapter mAdapter;

  public OwnerMainSubPageHolder(OwnerMainFragemnt3 ownerMainFragemnt3,
                                MagicIndicator magicIndicator,
                                NoScrollViewPager mOwnerCarViewPager) {
    THIS=this;
    mOwnerMainFragemnt3=ownerMainFragemnt3;
    this.magicIndicator = magicIndicator;
    this.mOwnerCarViewPager = mOwnerCarViewPager;
    initViewPager();
  }


  /**
   * Keeps the parser for getMainData and forwards it to the fragments that already exist.
   * Fragments created later do not receive this call.
   */
  public void setData(OwnerHomePageParser ownerHomePageParser) {
    mOwnerHomePageParser=ownerHomePageParser;
    for (int i = 0; i < mOwnerCarFragmentList.length; i++) {
      OwnerCarListFragment fragment = mOwnerCarFragmentList[i];
      if(fragment!=null){
        fragment.syncMainPageData(ownerHomePageParser);
      }
    }
  }

  public OwnerMainFragemnt3 getMainFm() {
    return mOwnerMainFragemnt3;
  }

  public OwnerHomePageParser getMainData() {
    return mOwnerHomePageParser;
  }

  private void initViewPager() {
    // Uses the child fragment manager, so the pages belong to the main fragment.
    mAdapter = new OwnerCarPagerAdapter(mOwnerMainFragemnt3.getChildFragmentManager());

    // With three pages and a limit of two, the pager keeps every page on either side of the
    // current one. Once it lays out, all three fragments are created and kept.
    mOwnerCarViewPager.setOffscreenPageLimit(2);
    mOwnerCarViewPager.setAdapter(mAdapter);
    mOwnerCarViewPager.setCurrentItem(0);

    //导航器
    final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
    fragmentContainerHelper.setInterpolator(new LinearInterpolator());
    fragmentContainerHelper.setDuration(350);
    // Keeps mCurentIndex in step with the pager, moves the indicator and reloads only the newly
    // selected page.
    mOwnerCarViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        mCurentIndex = position;
        fragmentContainerHelper.handlePageSelected(position);
        //切换页面时刷新当前页
        refreshTab(false);
      }
    });
    // The navigator must exist before it is set on the indicator, and its first creation happens
    // inside l_makeNavigator.
    l_makeNavigator();
    magicIndicator.setNavigator(commonNavigator7);
    ViewPagerHelper.bind(magicIndicator, mOwnerCarViewPager);
  }

  /**
   * Passing true reloads every cached page; passing false reloads only the selected one. Slots
   * still null are skipped.
   */
  public void refreshTab(boolean refreshAll) {
    if(refreshAll) {
      if (mAdapter != null) {
        for (int i = 0; i < mOwnerCarFragmentList.length; i++) {
          OwnerCarListFragment curFragment = mOwnerCarFragmentList[i];
          if (curFragment != null) {
            curFragment.reloadPage();
          }
        }
      }
    }else {
      if (mAdapter != null&&mCurentIndex>=0) {
          OwnerCarListFragment curFragment = mOwnerCarFragmentList[mCurentIndex];
          if (curFragment != null)
          curFragment.reloadPage();
      }
    }
  }

  /**
   * Only the first page's banner is started here; onPause stops the same banner.
   */
  public void onResume() {
    if(mOwnerCarFragmentList[0]!=null)
      mOwnerCarFragmentList[0].startBanner();
  }

  public void onPause() {
    if(mOwnerCarFragmentList[0]!=null)
      mOwnerCarFragmentList[0].stopBanner();
  }

  /**
   * Precondition: the selected page's fragment has been created, because the slot is dereferenced
   * without a null check.
   */
  public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
    if (mAdapter != null&&mCurentIndex>=0) {
      mOwnerCarFragmentList[mCurentIndex].l_onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Updates one count by status and reconciles the others on the UI thread. For "1", if pass plus
   * wait exceeds the new total and total minus pass is not negative, wait becomes total minus
   * pass. For example, pass 3, wait 5 and all 6 gives wait 3. For "3", if pass plus wait falls
   * below the total, the total shrinks to their sum. For example, all 10, pass 3 and wait 4 gives
   * all 7. "2" only sets pass, and any other status just retitles.
   */
  public void setOwnerCount(int all, String owner_status) {
    //owner_status:车辆状态 1=全部 2=已通过  3=待通过
    synchronized (this) {
      HandlerUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if(owner_status.equals("1")){
            OWNER_ALL = all;
            if(OWNER_PASS+OWNER_WAIT>OWNER_ALL&& OWNER_ALL-OWNER_PASS>=0){
              OWNER_WAIT=OWNER_ALL-OWNER_PASS;
            }
          } else if(owner_status.equals("2")){
            OWNER_PASS=all;

          }else if(owner_status.equals("3")){
            OWNER_WAIT=all;
            if(OWNER_PASS+OWNER_WAIT<OWNER_ALL){
              OWNER_ALL=OWNER_WAIT+OWNER_PASS;
            }
          }
          magicTitle.get(0).setTitle("全部");
          magicTitle.get(1).setTitle("已审核" + " " + "(" + OWNER_PASS + ")");
          magicTitle.get(2).setTitle("待审核" + " " + "(" + OWNER_WAIT + ")");
          // Installing a fresh navigator adapter is what makes the changed titles visible.
          l_makeNavigator();
        }
      });
    }
  }

  /**
   * Returns the cached total, which the status "3" reconciliation may have lowered below the value
   * last passed in.
   */
  public int getOwnerAllCount() {
    return OWNER_ALL;
  }

  /**
   * 重置顶部条数据
   */
  public void setOwnerCount(int all, int pass, int wait) {
    // Replaces all three counts as given, with no reconciliation; the titles are rebuilt inside
    // l_makeNavigator.
    synchronized (this) {
      HandlerUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          OWNER_ALL =all;
          OWNER_PASS =pass;
          OWNER_WAIT =wait;
          l_makeNavigator();
        }
      });
    }
  }

  /**
   * The first call creates the tab entities and the navigator. Every call retitles the tabs from
   * the current counts and installs a new adapter with its click listener. For example, pass 2
   * produces the title "已审核 (2)".
   */
  private void l_makeNavigator() {
    // A null navigator marks the first call, and entities are added only then, so the list always
    // holds exactly three.
    if(commonNavigator7==null) {
      for (int i = 0; i < OWNER_STATUS.length; i++) {
        TabTitleEntity entity = new TabTitleEntity();
        entity.setText(true);
        magicTitle.add(entity);
      }
    }
    magicTitle.get(0).setTitle("全部");
    magicTitle.get(1).setTitle("已审核" + " " + "(" + OWNER_PASS + ")");
    magicTitle.get(2).setTitle("待审核" + " " + "(" + OWNER_WAIT + ")");
    if(commonNavigator7==null) {
      commonNavigator7 = new CommonNavigator(mOwnerMainFragemnt3.getContext());
      commonNavigator7.setAdjustMode(true);
      commonNavigator7.setSmoothScroll(true);
      commonNavigator7.setScrollPivotX(0.65f);
      commonNavigator7.setSkimOver(true);
    }

    HXNavigatorAdapter commonNavigatorAdapter = new HXNavigatorAdapter(magicTitle);
    commonNavigatorAdapter.setAdjustMode(true);
    commonNavigatorAdapter.setBlueMode(true);
    commonNavigatorAdapter.setScaleMode(false);
    // A tab click moves the pager, which triggers onPageSelected and its reload, and then logs an
    // event chosen by the tab index.
    commonNavigatorAdapter.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabClick(int index) {
        mOwnerCarViewPager.setCurrentItem(index);
        switch (index){
          case 0://爱车页面-全部车辆
          {
            AtLog.w(21, 253, null);
          }
          break;
          case 1://爱车页面-已审核车辆
          {
            AtLog.w(21, 254, null);
          }
          break;
          case 2://爱车页面-待审核车辆
          {
            AtLog.w(21, 255, null);
          }
          break;
          case 3:
          {
            AtLog.w(21, 256, null);
          }break;
        }
      }
    });
    commonNavigator7.setAdapter(commonNavigatorAdapter);
  }

  /**
   * Zeroes all three counts and retitles the tabs so that approved and pending both show (0).
   */
  public void setNotLogin() {

    OWNER_ALL =0;
    OWNER_PASS =0;
    OWNER_WAIT =0;
    l_makeNavigator();
  }

  /**
   * Does the same reset and also hides the upload-car button on the main fragment.
   */
  public void setNotLoginStatus() {
    setNotLogin();
    getMainFm().showMainPageUploadCarButton(false);
  }


  /**
   * Hands out the cached fragments, creating each one on first request with the status code for
   * its position.
   */
  class OwnerCarPagerAdapter extends FragmentStatePagerAdapter {

    public OwnerCarPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int i) {
      OwnerCarListFragment ownerCarListFragment = mOwnerCarFragmentList[i];
      if (ownerCarListFragment == null) {
        ownerCarListFragment = OwnerCarListFragment.newInstance(OWNER_STATUS[i]);
        mOwnerCarFragmentList[i] = ownerCarListFragment;
      }
      return ownerCarListFragment;
    }

    @Override
    public int getCount() {
      return OWNER_STATUS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return OWNER_STATUS[position];
    }

    /**
     * Returning null means this adapter hands back no saved page state.
     */
    @Override
    public Parcelable saveState() {
      return null;
    }

    /**
     * Reads the cache directly, so it returns null for a page that has not been created yet.
     */
    public OwnerCarListFragment getCurrentFragment(int mCurentIndex) {
      return mOwnerCarFragmentList[mCurentIndex];
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
     * instantiate it again. getItem then returns the cached fragment for that slot.
     */
    @Override
    public int getItemPosition(Object object) {
      return PagerAdapter.POSITION_NONE;
    }

  }



}
