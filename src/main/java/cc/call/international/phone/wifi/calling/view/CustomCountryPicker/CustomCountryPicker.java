/*
 * Adds no behaviour. Each constructor passes straight to CountryCodePicker's matching one, so the
 * view can be made in code, from layout XML, or with a default style attribute.
 */
package cc.call.international.phone.wifi.calling.view.CustomCountryPicker;

import android.content.Context;
import android.util.AttributeSet;

import com.hbb20.CountryCodePicker;

/**
 * The country picker under the project's own name.
 */
public class CustomCountryPicker extends CountryCodePicker {

    public CustomCountryPicker(Context context) {
        super(context);
    }

    public CustomCountryPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCountryPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
