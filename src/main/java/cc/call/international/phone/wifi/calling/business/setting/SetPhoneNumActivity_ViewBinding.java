/*
 * Connects the activity's three view fields to views found by id in the given root. Taps on the
 * submit button and on the close icon both go to the activity's onClick. unbind undoes this once:
 * it clears the fields and removes the listeners.
 */
package cc.call.international.phone.wifi.calling.business.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.call.international.phone.wifi.calling.R;

import com.hbb20.CountryCodePicker;

/**
 * @desc: ButterKnife生成的
 */
public class SetPhoneNumActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SetPhoneNumActivity target;

    private View tvBtnView;
    private View ivCloseView;

    public SetPhoneNumActivity_ViewBinding(SetPhoneNumActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SetPhoneNumActivity_ViewBinding(final SetPhoneNumActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is of
        // another type, so a layout mismatch fails right here.
        target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp_set_phone_num, "field 'ccp'", CountryCodePicker.class);
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_set_phone_num, "field 'etNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_set_phone_num_btn, "field 'tvBtn' and method 'onClick'");
        target.tvBtn = Utils.castView(view, R.id.tv_set_phone_num_btn, "field 'tvBtn'", TextView.class);
        // The button view is kept in this binding so unbind can remove its click listener.
        tvBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The close icon has no field in the activity; only its listener is set, and the view is
        // kept so it can be detached later.
        view = Utils.findRequiredView(source, R.id.iv_set_close, "method 'onClick'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetPhoneNumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ccp = null;
        target.etNum = null;
        target.tvBtn = null;

        // Removing the listeners drops the references that the anonymous listeners hold to the
        // activity.
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
