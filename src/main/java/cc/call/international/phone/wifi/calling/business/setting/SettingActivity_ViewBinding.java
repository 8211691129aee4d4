/*
 * Connects the settings activity's two switches, two rows and back icon to views found by id in
 * the given root. Click listeners on the privacy row, the about row, the back icon and the root
 * layout all forward to the activity's single onClick, which branches on the view id. unbind
 * clears the five fields and detaches those four listeners once, and throws if called again.
 */
package cc.call.international.phone.wifi.calling.business.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks the binding as used up.
     */
    private SettingActivity target;

    /**
     * Listener views are kept apart from the activity's fields because the root layout has a
     * listener but no field.
     */
    private View rlPrivacyView;
    private View rlAboutUsView;
    private View ivBackView;
    private View llRootView;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Searches from the decor view, so the activity's content must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The switches get no listener here; their check-change listeners are attached in the
        // activity's initView.
        target.svDaily = Utils.findRequiredViewAsType(source, R.id.switch_setting_daily, "field 'svDaily'", SwitchMaterial.class);
        target.svWheel = Utils.findRequiredViewAsType(source, R.id.switch_setting_wheel, "field 'svWheel'", SwitchMaterial.class);
        view = Utils.findRequiredView(source, R.id.rl_settting_privacy, "field 'rlPrivacy' and method 'onClick'");
        target.rlPrivacy = Utils.castView(view, R.id.rl_settting_privacy, "field 'rlPrivacy'", RelativeLayout.class);
        rlPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_settting_about_us, "field 'rlAboutUs' and method 'onClick'");
        target.rlAboutUs = Utils.castView(view, R.id.rl_settting_about_us, "field 'rlAboutUs'", RelativeLayout.class);
        rlAboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Only a listener is attached to the root layout. Its taps feed the fast-tap count in
        // onClick.
        view = Utils.findRequiredView(source, R.id.ll_root, "method 'onClick'");
        llRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svDaily = null;
        target.svWheel = null;
        target.rlPrivacy = null;
        target.rlAboutUs = null;
        target.ivBack = null;

        // Each stored view has its listener removed, so the anonymous listeners no longer hold a
        // reference to the activity.
        rlPrivacyView.setOnClickListener(null);
        rlPrivacyView = null;
        rlAboutUsView.setOnClickListener(null);
        rlAboutUsView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        llRootView.setOnClickListener(null);
        llRootView = null;
    }
}
