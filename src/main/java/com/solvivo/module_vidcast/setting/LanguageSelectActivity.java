/*
 * First-run language picker that shows the language catalog in a three-column grid. Once the
 * privacy box is ticked, a tap saves first_install as false, the interface and content languages
 * and the locale, then navigates to the main screen by route and finishes. The privacy line under
 * the grid carries two tappable spans that open PrivacyActivity with a terms or policy address.
 * Back must be pressed twice within two seconds to post an exit_app event and close.
 */
package com.solvivo.module_vidcast.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.listener.ClickableSpanListener;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.utils.LocaleUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.ButtonSpan;
import com.solvivo.module_vidcast.R;
import com.solvivo.module_vidcast.setting.lang.LanguageAdapter;
import com.solvivo.module_vidcast.setting.lang.LanguageCatalog;
import com.solvivo.module_vidcast.setting.lang.LanguageItem;

import java.util.ArrayList;

@Route(path = "/Snapapp/LanguageSelectActivity")
public class LanguageSelectActivity extends BaseActivity implements LanguageAdapter.OnItemClickListener {

    @BindView(R.id.rv_language_list)
    RecyclerView languageList;
    @BindView(R.id.cb_privacy)
    CheckBox cbPrivacy;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.tv_lang_hint)
    TextView tvLangHint;
    private Unbinder unbinder;
    /**
     * Time of the last accepted language tap; it starts at 0, so the first tap always passes.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);
        unbinder = ButterKnife.bind(this);
        new ReportLogger.Builder().build(this).sendLog("lang", "user_open", null);

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        languageList.setLayoutManager(manager);
        LanguageCatalog languageCatalog = new LanguageCatalog(true);
        ArrayList<LanguageItem> list = languageCatalog.getItems();
        LanguageAdapter mLangAdapter = new LanguageAdapter(this, list);
        languageList.setAdapter(mLangAdapter);
        mLangAdapter.setOnItemClickListener(this);
        tvPrivacy.setText(buildPrivacyText());
        tvPrivacy.setHighlightColor(0xfff1f1f1);
        // LinkMovementMethod is what routes taps on the spans to their click listeners.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, LanguageItem item, int position) {
        // Unsupported entries only show a toast, even when the privacy box is unchecked.
        if (!item.isSupported()) {
            Toast.makeText(getApplicationContext(), "Coming soon", Toast.LENGTH_SHORT).show();
        } else if (cbPrivacy.isChecked()) {
            long clickTime = System.currentTimeMillis();
            // Taps within three seconds of an accepted one are ignored. For example, a tap at 1000
            // ms is accepted, and another at 3500 ms is dropped because 2500 is not over 3000.
            if (clickTime - lastClickTime > 3 * 1000) {
                lastClickTime = clickTime;
                // Clearing first_install makes the splash screen go straight to the main screen on
                // later launches.
                SharedPrefUtil.saveBoolean(this, "first_install", false);
                // The chosen code is also stored as the content language as it is, without the
                // Telugu-or-Hindi mapping the settings screen applies.
                LangUtils.saveSkinLang(mContext, item.getCode());
                LocaleUtils.applyLocale(this, item.getCode());
                LangUtils.saveContentLang(mContext, item.getCode());
                ARouter.getInstance().build("/Snapapp/MainActivity").navigation();
                finish();
            }
        } else {
            ToastUtils.showRes(this, R.string.common_login_privacy_toast_notification);
        }
    }

    //用于点击两次退出程序
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Only the back key's down event is consumed here; every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A first press, or one more than 2000 ms after the last, shows a hint and restarts
            // the window, while a press inside the window exits. For example, presses at 0 and
            // 1500 ms exit, but presses at 0 and 2500 ms only show the hint twice.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtils.showText(this, getResources().getString(R.string.one_more_click));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                Log.i("state", "backbackback3");
                RxBus.getInstance().post(new BusEvent("exit_app"));
                finish();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * Fills the privacy_notification template with the terms and policy labels and marks each
     * label as a ButtonSpan. Span bounds come from indexOf, so each span covers the first
     * occurrence of its label, and both labels must appear in the formatted text for the bounds to
     * be valid.
     */
    private SpannableString buildPrivacyText() {
        ClickableSpanListener termsSpan = new ClickableSpanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LanguageSelectActivity.this, PrivacyActivity.class);
                intent.putExtra("url", "https://legal.example/terms");
                startActivity(intent);
            }
        });
        ClickableSpanListener policySpan = new ClickableSpanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LanguageSelectActivity.this, PrivacyActivity.class);
                intent.putExtra("url", getResources().getString(R.string.PRIVACY_URL));
                startActivity(intent);
            }
        });

        String privacyText=getResources().getString(R.string.privacy_notification);
        String termsLabel = getResources().getString(R.string.terms_and_conditions);
        String policyLabel = getResources().getString(R.string.privacy_policy);
        String formattedText=String.format(privacyText,termsLabel,policyLabel);
        SpannableString spannableString = new SpannableString(formattedText);
        spannableString.setSpan(new ButtonSpan(this, termsSpan, R.color.blue_steel),
                formattedText.indexOf(termsLabel), formattedText.indexOf(termsLabel)+termsLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ButtonSpan(this, policySpan, R.color.blue_steel),
                formattedText.indexOf(policyLabel), formattedText.indexOf(policyLabel)+policyLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released after the base teardown.
        unbinder.unbind();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {

    }


}
