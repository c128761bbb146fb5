/*
 * Settings screen that shows a SettingFragment inside me_container below a toolbar with a title
 * and back arrow. It registers itself with ActivityRouter under its route path in onCreate and
 * removes itself in onDestroy. On an "update_lang" bus event it notifies the fragment and then
 * recreates itself, so the layout and fragment are built again.
 */
package com.solvivo.module_vidcast.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.utils.ActivityRouter;
import com.solvivo.module_vidcast.R;
import com.umeng.analytics.MobclickAgent;

@Route(path = "/Snapapp/SettingActivity")
public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_review)
    TextView clickToReview;

    /**
     * Kept from bind so onDestroy can clear the bound views.
     */
    private Unbinder unbinder;
    /**
     * Assigned by showSettingFragment in every onCreate; onRxEvent relies on it being non-null.
     */
    private SettingFragment settingFragment;//设置页面
    private int selectedTab = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        unbinder = ButterKnife.bind(this);
        // The key matches the @Route path; removeActivity in onDestroy undoes this registration.
        ActivityRouter.getInstance().addActivity("/Snapapp/SettingActivity", this);
        setupToolbar();
        showSettingFragment();
        new ReportLogger.Builder().build(this).sendLog("s_page", "user_open", null);
    }

    private void setupToolbar() {
        mTitle.setText(getString(R.string.setting));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void showSettingFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        settingFragment = new SettingFragment();
        // replace drops any fragment already in the container, such as one restored after
        // recreate, so only the new SettingFragment is shown.
        transaction.replace(R.id.me_container, settingFragment);
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved; the
        // transaction may then be lost if state is restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRouter.getInstance().removeActivity(this);
        // Clears the views bound in onCreate; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onRxEvent(BusEvent event) {
        if (event.getKey().equals("update_lang")) {
            // The fragment is told first, while this instance and its fragment are still live,
            // before recreate rebuilds the activity.
            settingFragment.onLanguageChanged();
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
