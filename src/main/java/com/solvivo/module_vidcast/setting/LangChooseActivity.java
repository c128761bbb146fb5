/*
 * Lets a user change the interface language from five radio options and applies the change on
 * Done. The incoming "lang" extra both preselects a button and is kept as the original, so Done
 * with an unchanged choice just returns result 0. A changed choice applies the locale (English
 * when the app is in English skin mode) and saves the interface and content languages. It then
 * reports the mode to the server in the background, posts an "update_lang" bus event and sets
 * Constants.CHANGE_LAN before closing.
 */
package com.solvivo.module_vidcast.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.utils.LocaleUtils;
import com.solvivo.module_vidcast.R;

public class LangChooseActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.rg_lang)
    RadioGroup mLangGroup;
    @BindView(R.id.rb_hi)
    RadioButton mLangHI;
    @BindView(R.id.rb_mr)
    RadioButton mLangMR;
    @BindView(R.id.rb_gu)
    RadioButton mLangGU;
    @BindView(R.id.rb_pa)
    RadioButton mLangPA;
    @BindView(R.id.rb_te)
    RadioButton mLangTe;

    @BindView(R.id.tv_done)
    TextView mDone;

    /**
     * Language code of the checked option, set from the intent and then by each check change.
     */
    private String selectedLang;
    /**
     * Code received in the intent; Done compares against it to decide whether anything changed.
     */
    private String originalLang;

    /**
     * Sent as both the mode argument and the flag argument of the server call.
     */
    private String langType="1";

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }


    @Override
    protected void onRxEvent(BusEvent event) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang_choose);
        ButterKnife.bind(this);
        // preselectLanguage runs before bindListeners, so checking the initial button does not
        // fire the listener and the Done label keeps its default text.
        initTitleAndBack();
        preselectLanguage();
        bindListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("LangChooseActivity");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("LangChooseActivity");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void bindListeners() {
        mLangGroup.setOnCheckedChangeListener(new LangCheckedListener());
        mDone.setOnClickListener(new DoneClickListener());
    }

    private void initTitleAndBack() {
        mTitle.setText(getString(R.string.app_menu_language));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow, the back key and an unchanged Done all end with result 0.
                setResult(0);
                finish();
            }
        });
    }

    private void preselectLanguage() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedLang = intent.getStringExtra("lang");
            originalLang = selectedLang;
            // An empty or unknown code leaves every button unchecked.
            if (!TextUtils.isEmpty(selectedLang)) {
                if (selectedLang.equals("hi")) {
                    mLangHI.setChecked(true);
                } else if (selectedLang.equals("mr")) {
                    mLangMR.setChecked(true);
                } else if (selectedLang.equals("gu")) {
                    mLangGU.setChecked(true);
                } else if (selectedLang.equals("pa")) {
                    mLangPA.setChecked(true);
                }else if(selectedLang.equals("te")){
                    mLangTe.setChecked(true);
                }
            }
        }
    }


    private void submitLangMode(String mode,String lan,String flag) {
        // The request runs on the io scheduler and its callbacks return on the main thread.
        // Success and failure are both ignored, so the local change stands whatever the server
        // answers.
        ApiClient.getVidCastService(this).langmode(mode,lan,flag)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0);
        finish();
    }

    /**
     * Keeps selectedLang and the Done label in step with the checked button, and each branch sets
     * all five buttons explicitly, one true and four false. The label is translated into the
     * chosen language only when the skin code is not "0"; with "0" it keeps its current text.
     */
    private class LangCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            String mode = LangUtils.getSkinLangCode(LangChooseActivity.this.mContext);
            if (checkedId == R.id.rb_hi) {
                selectedLang = "hi";
                mLangHI.setChecked(true);
                mLangMR.setChecked(false);
                mLangGU.setChecked(false);
                mLangPA.setChecked(false);
                mLangTe.setChecked(false);
                if (!TextUtils.equals(mode, "0")) {
                    mDone.setText(getString(R.string.done_hi));
                }
            } else if(checkedId == R.id.rb_te){
                selectedLang = "te";
                mLangHI.setChecked(false);
                mLangMR.setChecked(false);
                mLangGU.setChecked(false);
                mLangPA.setChecked(false);
                mLangTe.setChecked(true);
                if (!TextUtils.equals(mode, "0")) {
                    mDone.setText(getString(R.string.done_te));
                }
            } else if (checkedId == R.id.rb_mr) {
                selectedLang = "mr";
                mLangMR.setChecked(true);
                mLangHI.setChecked(false);
                mLangGU.setChecked(false);
                mLangPA.setChecked(false);
                mLangTe.setChecked(false);
                if (!TextUtils.equals(mode, "0")) {
                    mDone.setText(getString(R.string.done_mr));
                }
            } else if (checkedId == R.id.rb_gu) {
                selectedLang = "gu";
                mLangGU.setChecked(true);
                mLangMR.setChecked(false);
                mLangHI.setChecked(false);
                mLangPA.setChecked(false);
                mLangTe.setChecked(false);
                if (!TextUtils.equals(mode, "0")) {
                    mDone.setText(getString(R.string.done_gu));
                }
            } else if (checkedId == R.id.rb_pa) {
                selectedLang = "pa";
                mLangPA.setChecked(true);
                mLangMR.setChecked(false);
                mLangHI.setChecked(false);
                mLangGU.setChecked(false);
                mLangTe.setChecked(false);
                if (!TextUtils.equals(mode, "0")) {
                    mDone.setText(getString(R.string.done_pa));
                }
            }
        }
    }

    private class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Equality with originalLang means nothing changed, so nothing is saved or sent.
            if (selectedLang.equals(originalLang)) {
                setResult(0);
                finish();
            } else {
                // In English skin mode the locale stays "en", while the chosen code is still saved
                // below.
                if (LangUtils.isEnglishSkinMode(mContext)) {
                    LocaleUtils.applyLocale(LangChooseActivity.this, "en");
                } else {
                    LocaleUtils.applyLocale(LangChooseActivity.this, selectedLang);
                }
                // Example: choosing "mr" saves "mr" as the skin language and "hi" as the content
                // language, while choosing "te" saves "te" for both.
                LangUtils.saveSkinLang(mContext, selectedLang);
                // Content is only offered in Telugu or Hindi
                LangUtils.saveContentLang(mContext, TextUtils.equals(selectedLang, "te") ? "te" : "hi");
                // The server call reads back the content language that was just saved.
                submitLangMode(langType, LangUtils.getContentLang(mContext), langType);
                // Other screens learn of the change through the "update_lang" event and the static
                // CHANGE_LAN flag; the activity closes without setting a result.
                RxBus.getInstance().post(new BusEvent("update_lang"));
                Constants.CHANGE_LAN = true;
                finish();
            }
        }
    }
}
