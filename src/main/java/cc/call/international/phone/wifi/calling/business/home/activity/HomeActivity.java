/*
 * Hosts the main screen: a bottom navigation bar tied to the navigation graph, and a start-side
 * drawer whose header shows the user's account and credits. It also handles EventBus requests to
 * open credits or settings. The activity is subscribed only between onResume and onPause, so
 * sticky messages posted while it is paused arrive on the next resume. AdsUtil calls follow
 * resume, pause and destroy.
 */
package cc.call.international.phone.wifi.calling.business.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.invite.InviteFriendsActivity;
import cc.call.international.phone.wifi.calling.business.rates.activity.RatesActivity;
import cc.call.international.phone.wifi.calling.business.setting.SettingActivity;
import cc.call.international.phone.wifi.calling.common.Contact;
import cc.call.international.phone.wifi.calling.common.base.BaseActivity;
import cc.call.international.phone.wifi.calling.component.advertisement.AdsUtil;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity{
    private static final String TAG = "HomeActivity";
    NavController navController;

    @BindView(R.id.bottom_nav_view_home_bottom)
    BottomNavigationView bottomNavView;
    @BindView(R.id.nav_view_home_start)
    NavigationView startNavView;
    @BindView(R.id.drawer_layout_home)
    DrawerLayout dlNavViewStart;

    TextView tvAccount;
    TextView tvCredits;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdsUtil.getInstance().destroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register in onResume; without it the handler could run while the activity
        // is in the background.
        EventBus.getDefault().unregister(this);
        AdsUtil.getInstance().pause(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg){
        if (msg.equals(MsgLib.GET_FREE_CREDITS)) {
            naviCredits();
        }else if (msg.equals(MsgLib.JUMP_TO_SET)){
            // Settings open only when user register info exists; otherwise the message is dropped.
            if (singleton.getUserRegisterInfo()!=null){
                jumpToSet();
            }

        }
        // The sticky message is removed after handling, even when it matched neither case, so it
        // is not delivered again on the next resume.
        EventBus.getDefault().removeStickyEvent(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AdsUtil.getInstance().resume(this);
    }

    @Override
    protected void initView() {
        // A null tint list keeps the icons' own colours instead of tinting them.
        bottomNavView.setItemIconTintList(null);
        navController = Navigation.findNavController(this, R.id.fragment_home_host);
        NavigationUI.setupWithNavController(bottomNavView, navController);

        //设置侧滑菜单点击后逻辑
        startNavView.setNavigationItemSelectedListener((item) -> {
            // Each known item opens its screen and leaves the drawer open; only unmatched items
            // close it.
            switch (item.getItemId()) {
                case R.id.menu_item_home_start_nav_invite_friends:
                    startActivity(new Intent(this, InviteFriendsActivity.class));
                    break;
                case R.id.menu_item_home_start_nav_setting:
                   startActivity(new Intent(this, SettingActivity.class));
                    break;
                case R.id.menu_item_home_start_nav_rates:
                    jumpToRates();
                    break;
                case R.id.menu_item_home_start_nav_feedback:
                    sendMailByIntent();
                    break;
                case R.id.menu_item_home_start_nav_rate_us:
                    Toast.makeText(this, getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    dlNavViewStart.closeDrawer(GravityCompat.START);
                    break;
            }
            // Returning true marks the tapped item as handled and selected.
            return true;
        });

        View headerView = startNavView.getHeaderView(0);

        // These header views are filled by the observer in initData, which relies on initView
        // having set them.
        tvAccount = headerView.findViewById(R.id.tv_home_start_nav_header_account);
        tvCredits = headerView.findViewById(R.id.tv_home_start_nav_header_credits);
    }

    private void jumpToRates() {
        startActivity(new Intent(this, RatesActivity.class));
    }

    @Override
    protected void initData() {
       singleton.getLiveUserRegisterInfo().observe(this, (userRegisterInfo) -> {
            tvAccount.setText(userRegisterInfo.sip);
            tvCredits.setText(String.valueOf(userRegisterInfo.points));
        });
    }

    private void sendMailByIntent() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + Contact.FEED_BACK_EMAIL));
        intent.putExtra(Intent.EXTRA_EMAIL, Contact.FEED_BACK_EMAIL);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.home_start_nav_menu_feedback));

        // Without this check, a device with no mail app would throw when starting the intent; here
        // the tap does nothing instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * 展示侧滑菜单
     */
    public void showNavView() {
        dlNavViewStart.openDrawer(GravityCompat.START);
    }

    /**
     * 重定向 至积分
     */
    public void naviCredits(){
        // Looked up on demand in case initView has not set it yet.
        if (navController==null){
            navController=Navigation.findNavController(this, R.id.fragment_home_host);
        }
        // Index 2 is the third bottom menu item; reordering the menu changes which destination
        // this opens.
        MenuItem menuItem = bottomNavView.getMenu().getItem(2);
        NavigationUI.onNavDestinationSelected(menuItem, navController);
    }

}
