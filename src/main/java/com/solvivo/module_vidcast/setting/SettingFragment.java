/*
 * initView looks up its views through getView(), so it needs the inflated layout. It fills the
 * language label, restores the push switch and wires the four rows. onLanguageChanged can be
 * called again later to refresh the label after a language change.
 */
package com.solvivo.module_vidcast.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.module_vidcast.R;
import com.solvivo.module_vidcast.setting.lang.LanguageCatalog;

/**
 * The settings list: the language (LangChooseActivity, which posts "update_lang"), the push switch
 * (pref "pushswitch"; the home screen sends it to the server on its next resume), the privacy
 * policy page and the feedback screen.
 */
public class SettingFragment extends BaseFragment {
    private TextView langView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    protected void initView() {
        View view = getView();
        langView = view.findViewById(R.id.tv_setting_lang);
        // Fills the label once now. langView is assigned just above, so the null guard passes.
        onLanguageChanged();
        view.findViewById(R.id.rl_setting_lang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LangChooseActivity.class);
                // The language now in use is passed to the chooser as "lang".
                intent.putExtra("lang", LangUtils.getSkinLang(mContext));
                startActivity(intent);
            }
        });
        Switch pushSwitch = view.findViewById(R.id.sw_setting_push);
        // The switch defaults to on when the preference was never saved. It is set before the
        // listener is attached, so restoring it neither saves the preference nor raises
        // CHANGE_PUSH.
        pushSwitch.setChecked(SharedPrefUtil.getBoolean(mContext, "pushswitch", true));
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefUtil.saveBoolean(mContext, "pushswitch", isChecked);
                // This only sets a flag; this fragment sends nothing to the server itself.
                Constants.CHANGE_PUSH = true;
            }
        });
        view.findViewById(R.id.tv_setting_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openPrivacy(getString(R.string.PRIVACY_URL));
            }
        });
        view.findViewById(R.id.tv_setting_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openFeedbackPost(Constants.CAMERAMEDIAS, "", "", "");
            }
        });
    }

    /** Shows the language now chosen. */
    public void onLanguageChanged() {
        // Guards against calls made before initView has found the label.
        if (langView != null) {
            langView.setText(LanguageCatalog.getNativeName(LangUtils.getSkinLang(mContext)));
        }
    }
}
