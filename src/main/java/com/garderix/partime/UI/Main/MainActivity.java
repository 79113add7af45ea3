/*
 * Hosts the app's bottom tab bar and swaps five tab fragments inside one frame. initFragment
 * creates the five fragments once, adds them all to fl_frame with only the first visible, then
 * selects the tab named by the intent extra; later taps go through onClick to switchFragment.
 * switchFragment resets every tab to its gray style, highlights the chosen one, adjusts the system
 * bar, and hides the current fragment while showing the new one, tracking it in currentFragment. A
 * static reference to the live instance is kept and cleared on destroy, and the back key sends the
 * user home instead of closing the activity.
 */
package com.garderix.partime.UI.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicActivity;
import com.garderix.partime.UI.Basic.BasicFragment;
import com.garderix.partime.UI.Main.Home.Home2Fragment;
import com.garderix.partime.UI.Main.Home.HomeFragment;
import com.garderix.partime.UI.Main.Member.MemberFragment;
import com.garderix.partime.UI.Main.Publication.PublicationFragment;
import com.garderix.partime.UI.Main.RegProgramme.RegProgrammeFragment;
import com.garderix.partime.UI.Main.Shopping.ShoppingFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BasicActivity {
    /**
     * Intent extra key read in initFragment to choose the starting tab; when the extra is absent,
     * the home tab is used.
     */
    public static final String FRAGMENT_TYPE = "fragment";
    /**
     * These values are used directly as indices into fragmentBeanList, so their order must match
     * the add order in initFragment; any value outside 0 to 4 makes List.get throw.
     */
    public static final int HOME_FRAGMENT = 0;
    public static final int PUBLICATION_FRAGMENT = 1;
    public static final int QR_CODE_FRAGMENT = 2;
    public static final int SHOPPING_FRAGMENT = 3;
    public static final int MEMBER_FRAGMENT = 4;
    ConstraintLayout cl_home;
    ConstraintLayout cl_member;
    ConstraintLayout cl_qrcode;
    ConstraintLayout cl_reservation;
    ConstraintLayout cl_shopping;
    ImageView iv_home;
    TextView tv_home;
    ImageView iv_reservation;
    TextView tv_reservation;
    ImageView iv_shopping;
    TextView tv_shopping;
    ImageView iv_qrcode;
    TextView tv_reg_programme;
    ImageView iv_member;
    TextView tv_member;
    /**
     * Points at the most recently created instance so other classes can reach it; onDestroy clears
     * it only if it still points at this one.
     */
    public static MainActivity mainActivity;
    private List<BasicFragment> fragmentBeanList;
    /**
     * The fragment now shown; switchFragment compares the target against it to skip a redundant
     * transaction.
     */
    private BasicFragment currentFragment = null;
    int lastIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cl_home = findViewById(R.id.cl_home);
        cl_home.setOnClickListener(this);
        cl_reservation = findViewById(R.id.cl_reservation);
        cl_reservation.setOnClickListener(this);
        cl_qrcode = findViewById(R.id.cl_qrcode);
        cl_qrcode.setOnClickListener(this);
        cl_shopping = findViewById(R.id.cl_shopping);
        cl_shopping.setOnClickListener(this);
        cl_member = findViewById(R.id.cl_member);
        cl_member.setOnClickListener(this);
        iv_home = findViewById(R.id.iv_home);
        tv_home = findViewById(R.id.tv_home);
        iv_reservation = findViewById(R.id.iv_reservation);
        tv_reservation = findViewById(R.id.tv_reservation);
        iv_shopping = findViewById(R.id.iv_shopping);
        tv_shopping = findViewById(R.id.tv_shopping);
        iv_qrcode = findViewById(R.id.iv_reg_programme);
        tv_reg_programme = findViewById(R.id.tv_reg_programme);
        iv_member = findViewById(R.id.iv_member);
        tv_member = findViewById(R.id.tv_member);
        mainActivity = this;
        initFragment();
    }

    /**
     * Called once from onCreate after the tab views are looked up, because switchFragment writes
     * to those views.
     */
    protected void initFragment() {
        this.fragmentBeanList = new ArrayList<>();
        this.fragmentBeanList.add(new Home2Fragment());
        this.fragmentBeanList.add(new PublicationFragment());
        this.fragmentBeanList.add(new ShoppingFragment());
        this.fragmentBeanList.add(new RegProgrammeFragment());
        this.fragmentBeanList.add(new MemberFragment());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Tabs that the manager restored after a recreation are replaced by the new ones.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            ft.remove(restored);
        }
        // All five fragments are added in one transaction and four are hidden, so switching tabs
        // later only toggles visibility and each fragment keeps its view and state.
        ft.add(R.id.fl_frame, this.fragmentBeanList.get(0));
        ft.add(R.id.fl_frame, this.fragmentBeanList.get(1));
        ft.add(R.id.fl_frame, this.fragmentBeanList.get(2));
        ft.add(R.id.fl_frame, this.fragmentBeanList.get(3));
        ft.add(R.id.fl_frame, this.fragmentBeanList.get(4));
        ft.hide(this.fragmentBeanList.get(1));
        ft.hide(this.fragmentBeanList.get(2));
        ft.hide(this.fragmentBeanList.get(3));
        ft.hide(this.fragmentBeanList.get(4));
        ft.commit();
        // Set before switchFragment, so a start index of 0 hits the equals check and returns
        // without another transaction, while any other index, say 3, hides entry 0 and shows entry
        // 3.
        this.currentFragment = this.fragmentBeanList.get(0);
        int index = getIntent().getIntExtra(FRAGMENT_TYPE, HOME_FRAGMENT);
        switchFragment(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Compared before clearing, so an older instance destroyed after a newer one was created
        // does not wipe the newer reference.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    public void switchFragment(int index) {
        BasicFragment fragment;
        fragment = this.fragmentBeanList.get(index);
        // Resets all five tabs to the gray, size-10 style first, so that only the branch below
        // leaves one tab black at size 11.
        initStatus();
        switch (index) {
            case HOME_FRAGMENT:
                this.iv_home.setImageDrawable(getDrawable(R.drawable.ic_home));
                this.tv_home.setTextColor(getResources().getColor(R.color.black));
                this.tv_home.setTextSize(11);
                if (fragment == null) {
                    fragment = new HomeFragment();
                }
                //沉浸式
                setSystemBarHeight();
                //在主页不使用
                setBlackTextStatusBar(false);
                setSystemBarColor(getResources().getColor(R.color.colorAccent));
                break;
            case PUBLICATION_FRAGMENT:
                this.iv_reservation.setImageDrawable(getDrawable(R.drawable.ic_gaoxin));
                this.tv_reservation.setTextColor(getResources().getColor(R.color.black));
                this.tv_reservation.setTextSize(11);
                if (null == fragment) {
                    fragment = new PublicationFragment();
                }
                //沉浸式
                setSystemBarHeight();
                setBlackTextStatusBar(false);
                setSystemBarColor(getResources().getColor(R.color.colorAccent));
                break;
            case QR_CODE_FRAGMENT:
                this.iv_qrcode.setImageDrawable(getDrawable(R.drawable.ic_rijie));
                this.tv_reg_programme.setTextColor(getResources().getColor(R.color.black));
                this.tv_reg_programme.setTextSize(11);
                if (null == fragment) {
                    fragment = new RegProgrammeFragment();
                }
                //沉浸式
                setSystemBarHeight();
                // This branch does not call setBlackTextStatusBar, so the status-bar text setting
                // stays as the previously selected tab left it.
                setSystemBarColor(getResources().getColor(R.color.color_f567));
                break;
            case SHOPPING_FRAGMENT:
                this.tv_shopping.setTextColor(getResources().getColor(R.color.black));
                this.iv_shopping.setImageDrawable(getDrawable(R.drawable.ic_rijie));
                this.tv_shopping.setTextSize(11);
                if (null == fragment) {
                    fragment = new ShoppingFragment();
                }
                //沉浸式
                setSystemBarHeight();
                setBlackTextStatusBar(false);
                setSystemBarColor(getResources().getColor(R.color.colorAccent));
                break;
            case MEMBER_FRAGMENT:
                this.tv_member.setTextSize(11);
                this.iv_member.setImageDrawable(getDrawable(R.drawable.ic_my));
                this.tv_member.setTextColor(getResources().getColor(R.color.black));
                if (null == fragment) {
                    fragment = new MemberFragment();
                }
                //沉浸式
                setSystemBarHeight();
                // Member is the only tab that passes true here, paired with its own bar color.
                setBlackTextStatusBar(true);
                setSystemBarColor(getResources().getColor(R.color.color_f9));
                break;
        }
        // The styling and bar changes above run even when the tab is already selected; only the
        // fragment transaction is skipped then.
        if (this.currentFragment != null) {
            if (this.currentFragment.equals(fragment)) {
                return;
            }
            // reShow runs only on an actual switch, right after the transaction is committed;
            // commit is asynchronous, so the fragment may not be visible yet when reShow is
            // called.
            getSupportFragmentManager().beginTransaction().hide(this.currentFragment).show(fragment).commit();
            fragment.reShow();
        }
        this.currentFragment = fragment;
    }

    private void initStatus() {
        this.iv_home.setImageDrawable(getDrawable(R.mipmap.home_gray));
        this.iv_reservation.setImageDrawable(getDrawable(R.drawable.ic_gaoxin_gray));
        this.iv_qrcode.setImageDrawable(getDrawable(R.mipmap.shopping_gray));
        this.iv_member.setImageDrawable(getDrawable(R.drawable.ic_my_gray));
        this.iv_shopping.setImageDrawable(getDrawable(R.drawable.ic_rijie_gray));
        this.tv_home.setTextColor(getResources().getColor(R.color.color_d2));
        this.tv_shopping.setTextColor(getResources().getColor(R.color.color_d2));
        this.tv_member.setTextColor(getResources().getColor(R.color.color_d2));
        this.tv_reservation.setTextColor(getResources().getColor(R.color.color_d2));
        this.tv_reg_programme.setTextColor(getResources().getColor(R.color.color_d2));
        this.tv_home.setTextSize(10);
        this.tv_shopping.setTextSize(10);
        this.tv_member.setTextSize(10);
        this.tv_reservation.setTextSize(10);
        this.tv_reg_programme.setTextSize(10);
    }

    @Override
    public void onClick(View view) {
        // The QR code tab selects QR_CODE_FRAGMENT, the list entry at index 2 (ShoppingFragment).
        switch (view.getId()) {
            case R.id.cl_home:
                switchFragment(HOME_FRAGMENT);
                break;
            case R.id.cl_reservation:
                switchFragment(PUBLICATION_FRAGMENT);
                break;
            case R.id.cl_qrcode:
                switchFragment(QR_CODE_FRAGMENT);
                break;
            case R.id.cl_shopping:
                switchFragment(SHOPPING_FRAGMENT);
                break;
            case R.id.cl_member:
                switchFragment(MEMBER_FRAGMENT);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the activity is not finished; launching the home
        // screen in a new task puts the app in the background with its tabs intact.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 创建隐式意图，点击回退键隐藏，而不是展示该app的主页面
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
