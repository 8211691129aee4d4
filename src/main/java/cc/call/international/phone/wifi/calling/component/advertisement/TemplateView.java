package cc.call.international.phone.wifi.calling.component.advertisement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The native ad template the layouts hold as my_template. Nothing fills it, so it stays an empty
 * container.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
