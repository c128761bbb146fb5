/*
 * A LinearLayout that inflates a close button and a horizontal RecyclerView of five items labelled
 * "1" to "5", each one sixth of the screen width minus margins wide. Tapping an item highlights
 * it, stores its adapter position as newLevel and sends the listener a MkitFaceBeautySetting built
 * from that level. Tapping close sends the setting for the stored level, or hides the view when no
 * listener is set. Only the first setting value changes between levels; the other two are always
 * 0.5f.
 */
package com.fennevik.camera.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennevik.camera.R;
import com.fennevik.camera.adapter.MkitBeautyAdapter;
import com.fennevik.camera.setting.MkitFaceBeautySetting;
import com.solvivo.lib_common.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 自定义view 美颜设置
 *
 */

public class BeatuySettingView extends LinearLayout implements View.OnClickListener, MkitBeautyAdapter.OnItemClickListener {

    public static final int NO = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    /**
     * Starts at NO, so closing before any item is tapped reports the 0.0f setting.
     */
    private int newLevel = NO;
    private RecyclerView recyclerView;
    private Context context;

    public void setOnBeatuySettingLinstener(OnBeatuySettingLinstener onBeatuySettingLinstener) {
        this.onBeatuySettingLinstener = onBeatuySettingLinstener;
    }

    /**
     * When null, item taps are ignored entirely and close only hides the view.
     */
    private OnBeatuySettingLinstener onBeatuySettingLinstener;
    public BeatuySettingView(Context context) {
        this(context, null);
    }

    private ArrayList<String> tabTitle = new ArrayList<>();

    public BeatuySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.view_beatuy_setting, this, true);
        ImageView close = parent.findViewById(R.id.close);
        close.setOnClickListener(this);
        recyclerView = parent.findViewById(R.id.commonTabLayout);
        tabTitle.add("1");
        tabTitle.add("2");
        tabTitle.add("3");
        tabTitle.add("4");
        tabTitle.add("5");
        // The width is taken from the whole display, not from this view's measured width, because
        // init runs in the constructor before any layout pass.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int margin = ScreenUtils.dp2px(context, 11.0F);
        int recyclerViewWidth = dm.widthPixels - margin * 2;
        // Dividing by 6 for five items leaves spare width; for example, if the margin converts to
        // 33 px on a 1080 px wide screen, (1080 - 66) / 6 gives 169 px per item.
        int averageWidth = recyclerViewWidth / 6;
        MkitBeautyAdapter adapter = new MkitBeautyAdapter(tabTitle, getContext(), averageWidth);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            if (onBeatuySettingLinstener != null) {
                onBeatuySettingLinstener.onClose(getBeautySetting(newLevel));
            } else {
                hide();
            }
        }
    }

    /**
     * 根据level获取美颜设置（模版参数）
     */
    private MkitFaceBeautySetting getBeautySetting(int level) {
        MkitFaceBeautySetting beautySetting;
        // The level maps to the first value in steps of 0.2, so NO gives 0.0f and LEVEL_3 gives
        // 0.6f; anything outside 0 to 5 falls back to 0.6f.
        switch (level) {
            case NO:
                beautySetting = new MkitFaceBeautySetting(0.0f, 0.5f, 0.5f);
                break;
            case LEVEL_1:
                beautySetting = new MkitFaceBeautySetting(0.2f, 0.5f, 0.5f);
                break;
            case LEVEL_2:
                beautySetting = new MkitFaceBeautySetting(0.4f, 0.5f, 0.5f);
                break;
            case LEVEL_3:
                beautySetting = new MkitFaceBeautySetting(0.6f, 0.5f, 0.5f);
                break;
            case LEVEL_4:
                beautySetting = new MkitFaceBeautySetting(0.8f, 0.5f, 0.5f);
                break;
            case LEVEL_5:
                beautySetting = new MkitFaceBeautySetting(1.0f, 0.5f, 0.5f);
                break;
            default:
                beautySetting = new MkitFaceBeautySetting(0.6f, 0.5f, 0.5f);
        }
        return beautySetting;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void onItemtClick(MkitBeautyAdapter.BeautyHodler holder, int position) {
        // Highlighting and the level change happen only when a listener is set, so without one a
        // tap leaves the view unchanged.
        if (onBeatuySettingLinstener != null) {
            setViewBg(position);
            // The adapter position is used directly as the level, so the item at position 2 yields
            // 0.4f.
            newLevel = position;
            onBeatuySettingLinstener.onTabSelect(getBeautySetting(newLevel));
        }
    }

    /**
     * 点击某个item，背景显示颜色
     */
    private void setViewBg(int position) {
        // Children are looked up by index on the RecyclerView, and the index is compared with the
        // tapped adapter position; the matching child gets the level background and the others
        // have it cleared with resource 0.
        for (int i = 0; i < tabTitle.size() + 1; i++) {
            View itemView = recyclerView.getChildAt(i);
            View view = itemView.findViewById(R.id.beauty_view);
            if (position == i) {
                view.setBackgroundResource(R.drawable.beauty_level_bg);
            } else {
                view.setBackgroundResource(0);
            }
        }
    }


    /**
     * onTabSelect fires on each item tap and onClose on the close button; both receive the setting
     * for the current level.
     */
    public interface OnBeatuySettingLinstener {
        void onClose(MkitFaceBeautySetting beautySetting);

        void onTabSelect(MkitFaceBeautySetting beautySetting);
    }
}
