/*
 * Shows a three-page onboarding pager and reveals the go-home button only on the last page.
 * Tapping that button records that the guide was seen, opens HomeActivity and closes this screen.
 */
package cc.call.international.phone.wifi.calling.business.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.guide.adapter.ViewpagerAdapter;
import cc.call.international.phone.wifi.calling.business.home.activity.HomeActivity;
import cc.call.international.phone.wifi.calling.common.base.BaseActivity;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.vp_guide)
    ViewPager vp;
    @BindView(R.id.btn_guide_to_home)
    ImageView btnToHome;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The adapter supplies three image pages, indexed 0 to 2.
        ViewpagerAdapter adapter = new ViewpagerAdapter(this);
        vp.setAdapter(adapter);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the last page because the adapter count is 3, so changing the
                // count means changing this check. Swiping back from the last page hides the
                // button again.
                if (position==2){
                    btnToHome.setVisibility(View.VISIBLE);
                }else{
                    btnToHome.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.btn_guide_to_home)
    public void onClick(View view) {
        setGuidedAndGoHome();
    }

    private void setGuidedAndGoHome() {
        // The flag is stored before leaving. finish() removes the guide from the back stack, so
        // Back from Home does not return here.
        SharedPreferenceUtil.setFirstIn();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
