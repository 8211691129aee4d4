/*
 * Supplies the guide pager with three pages, each an inflated layout holding one image chosen by
 * position. The page view itself serves as the key object, so the identity check and the cast on
 * removal work together.
 */
package cc.call.international.phone.wifi.calling.business.guide.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cc.call.international.phone.wifi.calling.R;

public class ViewpagerAdapter extends PagerAdapter {
    private Context context;

    public ViewpagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at 3 to match the three positions handled in instantiateItem; any other index
        // would show the layout with no image set.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is the match test.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent because it is attached to the container just below.
        View view = View.inflate(context, R.layout.pager_item_guide, null);
        ImageView iv = view.findViewById(R.id.iv_guide_viewpager);
         if (position == 0) {
            iv.setImageResource(R.drawable.pager_one_guide);
        } else if (position == 1) {
            iv.setImageResource(R.drawable.pager_two_guide);
        } else if (position == 2) {
            iv.setImageResource(R.drawable.pager_three_guide);
        }

        container.addView(view);
        return view;
    }


}
