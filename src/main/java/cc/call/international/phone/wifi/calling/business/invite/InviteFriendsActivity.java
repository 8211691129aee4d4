/*
 * Builds the invite-friends screen. Two tip lines and two titles are formatted from string
 * resources with fixed point amounts, and each amount's digits are recolored with a span. Two
 * three-column grids each get a GridAdapter. The grids start empty and are filled once the shared
 * user register info arrives: the 3000 list goes to the first grid and the 10000 list to the
 * second. The back icon closes the screen, and the invite button only shows a toast.
 */
package cc.call.international.phone.wifi.calling.business.invite;

import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.invite.adapter.GridAdapter;
import cc.call.international.phone.wifi.calling.common.base.BaseActivity;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfo;

public class InviteFriendsActivity extends BaseActivity {
    @BindView(R.id.tv_invite_tips_one)
    TextView tvTipOne;
    @BindView(R.id.tv_invite_tips_two)
    TextView tvTipTwo;
    @BindView(R.id.tv_invite_title_one)
    TextView tvTitleOne;
    @BindView(R.id.tv_invite_title_two)
    TextView tvTitleTwo;
    @BindView(R.id.rv_invite_one)
    RecyclerView rvOne;
    @BindView(R.id.rv_invite_two)
    RecyclerView rvTwo;
    /**
     * Both adapters are created in initView and written to by initData's observer, so initView
     * must have run before any register info is delivered.
     */
    private GridAdapter adapter1;
    private GridAdapter adapter2;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // The amount is substituted into the resource text and then located by its digits. indexOf
        // finds the first match, so the span only lands right when the formatted text contains
        // "1000" exactly as String.valueOf writes it.
        String tipOne = getString(R.string.invite_tip_1,1000);
        SpannableString tipOneStyle = new SpannableString(tipOne);
        int start = tipOne.indexOf(String.valueOf(1000));
        // The span covers start to start + 4, the length of "1000", so only the digits turn the
        // accent color. With INCLUSIVE_EXCLUSIVE, text inserted at the start would take the color
        // but text after the end would not.
        tipOneStyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ffeb3f)), start, start + String.valueOf(1000).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTipOne.setText(tipOneStyle);

        String tipTwo = getString(R.string.invite_tip_2,3000,10000);
        SpannableString tipTwoStyle = new SpannableString(tipTwo);
        // Both amounts are looked up in the same string. "10000" does not contain "3000", so the
        // two searches cannot land on each other's digits.
        int tipTwoStart3000 = tipTwo.indexOf(String.valueOf(3000));
        int tipTwoStart10000 = tipTwo.indexOf(String.valueOf(10000));
        tipTwoStyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ffeb3f)), tipTwoStart3000,
                tipTwoStart3000 + String.valueOf(3000).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipTwoStyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ffeb3f)), tipTwoStart10000,
                tipTwoStart10000 + String.valueOf(10000).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTipTwo.setText(tipTwoStyle);

        String title1Text = getString(R.string.invite_title_1,3000);
        SpannableString title1Style = new SpannableString(title1Text);
        int start1 = title1Text.indexOf(String.valueOf(3000));
        title1Style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start1, start1 + String.valueOf(3000).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitleOne.setText(title1Style);

        String title2Text = getString(R.string.invite_title_1,10000);
        SpannableString title2Style = new SpannableString(title2Text);
        int start2 = title2Text.indexOf(String.valueOf(10000));
        title2Style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start2, start2 + String.valueOf(10000).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitleTwo.setText(title2Style);

        // Both grids lay out their items three per row.
        GridLayoutManager manager1 = new GridLayoutManager(this,3);
        GridLayoutManager manager2 = new GridLayoutManager(this,3);
        rvOne.setLayoutManager(manager1);
        rvTwo.setLayoutManager(manager2);
        adapter1 = new GridAdapter(this);
        adapter2 = new GridAdapter(this);
        rvOne.setAdapter(adapter1);
        rvTwo.setAdapter(adapter2);
    }

    @Override
    protected void initData() {
        singleton.getLiveUserRegisterInfo().observe(this, new Observer<UserRegisterInfo>() {
            @Override
            public void onChanged(UserRegisterInfo userRegisterInfo) {
                // A null value leaves both grids as they were.
                if(userRegisterInfo != null) {
                    // Each grid shows the ISO codes for one reward tier, and setData replaces its
                    // list and redraws it.
                    adapter1.setData(userRegisterInfo.invite_country_points._$3000);
                    adapter2.setData(userRegisterInfo.invite_country_points._$10000);
                }
            }
        });
    }

    @OnClick({R.id.iv_invite_back,R.id.tv_invite_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_invite_back:
                finish();
                break;
            case R.id.tv_invite_btn:
                // The invite button only shows a short toast.
                Toast.makeText(this,getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
