// Stand-in for the recyclerview-fastscroll library's scroller: a handle strip beside a RecyclerView.
// Dragging along it scrolls the list to the matching row and shows that row's section title (from a
// SectionTitleProvider adapter) in a bubble; otherwise the handle follows the list's scroll.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FastScroller extends LinearLayout {

    private final TextView bubble;
    private final View handle;
    private RecyclerView recyclerView;
    private boolean dragging;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes and colours of the bubble and handle are fixed here, and attrs only reaches
        // LinearLayout. The library styles them from its fastscroll__ attributes, such as the
        // bubble and handle colours.
        float dp = getResources().getDisplayMetrics().density;
        bubble = new TextView(context);
        bubble.setTextSize(32);
        bubble.setTextColor(Color.WHITE);
        bubble.setBackgroundColor(Color.GRAY);
        bubble.setPadding((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), (int) (8 * dp));
        bubble.setVisibility(GONE);
        handle = new View(context);
        handle.setBackgroundColor(Color.DKGRAY);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(handle, new LayoutParams((int) (8 * dp), (int) (40 * dp)));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only vertical scrolling is tracked in this stub. The library also follows a
                // horizontal list when the scroller's orientation is horizontal.
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                if (!dragging && range > 0) {
                    moveTo((float) rv.computeVerticalScrollOffset() / range);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            bubble.setVisibility(GONE);
        } else if (adapter != null && adapter.getItemCount() > 0) {
            dragging = true;
            float track = getHeight() - handle.getHeight();
            float fraction = Math.max(0, Math.min(1, (event.getY() - handle.getHeight() / 2f) / track));
            moveTo(fraction);
            int position = Math.min((int) (fraction * adapter.getItemCount()), adapter.getItemCount() - 1);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            if (adapter instanceof SectionTitleProvider) {
                bubble.setText(((SectionTitleProvider) adapter).getSectionTitle(position));
                bubble.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    private void moveTo(float fraction) {
        float y = fraction * (getHeight() - handle.getHeight());
        handle.setTranslationY(y);
        bubble.setTranslationY(y);
    }
}
