/*
 * Hides two views inside the app bar once the bar has scrolled up past half the home title height,
 * and shows them again below that point. CoordinatorLayout links the attached view to any
 * AppBarLayout through layoutDependsOn, then calls onDependentViewChanged each time that bar
 * moves.
 */
package com.solvivo.module_vidcast;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.solvivo.lib_common.base.BaseApplication;

public class HomeBarBehavior extends CoordinatorLayout.Behavior<View> {
    public HomeBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // top is zero while the bar is fully shown and turns negative as it scrolls off.
        int top = dependency.getTop();
        View imgPostView = dependency.findViewById(R.id.img_post);
        View category = dependency.findViewById(R.id.category);
        // getDimension yields pixels; if home_title_height resolves to 96 px the cut-off is 48, so
        // top -30 keeps both views visible and top -60 hides them.
        if (Math.abs(top) < BaseApplication.getInstance().getResources().getDimension(R.dimen.home_title_height) / 2) {
            imgPostView.setVisibility(View.VISIBLE);
            category.setVisibility(View.VISIBLE);
        } else {
            imgPostView.setVisibility(View.GONE);
            category.setVisibility(View.GONE);
        }

        return true;
    }
}
