/*
 * Shows a native ad for the placement key taken from the launch intent. It keeps the close button
 * disabled during a five-second countdown and ignores the back key. Closing releases the ad
 * through AdsUtil and then acts on the key. "voip_ysqidong" returns RESULT_OK to the caller.
 * "voip_ysjili" posts a sticky reward AdMessage whose amount is drawn from a weighted table.
 */
package cc.call.international.phone.wifi.calling.component.advertisement;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.common.base.BaseActivity;
import cc.call.international.phone.wifi.calling.component.event.MsgLib;
import cc.call.international.phone.wifi.calling.utils.LogUtil;

import com.google.android.gms.ads.reward.RewardItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class NativeAdsActivity extends BaseActivity {

    @BindView(R.id.fl_adplaceholder)
    FrameLayout flHolder;

    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    String key;

    private CountDownTimer timer;
    /**
     * Reward amounts indexed by getRandomIndexThousand. Integer.parseInt accepts the leading '+',
     * so "+20" yields 20. Indexes 2 and 4 both hold "+5".
     */
    private List<String> itemList = new ArrayList<String>() {
        {
            add("+20");
            add("+100");
            add("+5");
            add("+500");
            add("+5");
            add("+10");
            add("+200");
            add("+50");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Depends on key already being set from the intent by handleIntent.
        AdsUtil.showNativeAds(this, key, flHolder);
    }

    @Override
    protected void initData() {

        // Five seconds with a tick every second. Integer division rounds down, so 4999 ms left
        // shows as "4 s".
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long secondsLeft = millisUntilFinished / 1000;
                String timeCount = secondsLeft + " s";
                tvCountDown.setVisibility(View.VISIBLE);
                tvCountDown.setText(timeCount);
                // Set again on every tick. onFinish is the only place that makes the button
                // clickable again.
                ivClose.setClickable(false);
            }

            @Override
            public void onFinish() {
                tvCountDown.setVisibility(View.GONE);
                ivClose.setClickable(true);
            }
        }.start();
    }

    @Override
    protected void handleIntent() {
        if (getIntent() != null) {
            key = getIntent().getStringExtra("key");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing back makes the close button the only way out.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            AdsUtil.closeAds(key);
            // equals is called on key, so key must be non-null by the time close is clicked.
            if (key.equals("voip_ysqidong")) {
                setResult(Activity.RESULT_OK);
            } else if (key.equals("voip_ysjili")) {
                // Posted sticky so a subscriber that registers after this activity finishes still
                // receives it.
                EventBus.getDefault().postSticky(new AdMessage(MsgLib.VIDEO_REWARD, new RewardItem() {
                    @Override
                    public int getAmount() {
                        // Draws a new random index on every call, so repeated calls can return
                        // different amounts.
                        return Integer.parseInt(itemList.get(getRandomIndexThousand()));
                    }

                    @Override
                    public String getType() {
                        return null;
                    }
                }));
            }
            finish();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_native_ads;
    }

    private int getRandomIndexHundred() {
        Random random = new Random();
        //传入积分的比例
        double pointRatio = (double) (singleton.getUserRegisterInfo().reward_points) / 40000;

        double v = 0 + 100 * random.nextDouble();
        LogUtil.d("random", "" + v);
        int rs = 0;
        if (v < 28 * pointRatio) {
            rs = random.nextInt(2) == 0 ? 2 : 4;
        } else if (v < 54 * pointRatio) {
            rs = 5;
        } else if (v < 74 * pointRatio) {
            rs = 0;
        } else if (v < 86 * pointRatio) {
            rs = 7;
        } else if (v < 94 * pointRatio) {
            rs = 1;
        } else if (v < 98 * pointRatio) {
            rs = 6;
        } else if (v < 100 * pointRatio) {
            rs = 3;
        } else {
            rs = random.nextInt(2) == 0 ? 2 : 4;
        }
        return rs;
    }

    /**
     * Maps a uniform draw from 0 to 999 to an index into itemList. 0–371 gives index 2 or 4 (+5),
     * 372–671 gives 5 (+10), 672–821 gives 0 (+20), 822–921 gives 7 (+50), 922–971 gives 1 (+100),
     * 972–996 gives 6 (+200), and 997–999 gives 3 (+500). For example, a draw of 700 returns 0,
     * which is "+20".
     */
    private int getRandomIndexThousand() {
        Random random = new Random();
        int rt = random.nextInt(1000);
        LogUtil.d("random", "" + rt);
        int rs = 0;
        if (rt < 372) {
            rs = random.nextInt(2) == 0 ? 2 : 4;
        } else if (rt < 672) {
            rs = 5;
        } else if (rt < 822) {
            rs = 0;
        } else if (rt < 922) {
            rs = 7;
        } else if (rt < 972) {
            rs = 1;
        } else if (rt < 997) {
            rs = 6;
        } else if (rt < 1000) {
            rs = 3;
        } else {
            rs = random.nextInt(2) == 0 ? 2 : 4;
        }
        return rs;
    }
}
