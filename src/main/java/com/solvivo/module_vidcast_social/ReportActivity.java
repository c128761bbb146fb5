/*
 * Builds one radio button for each entry of the report_reasons string array. On submit it sends
 * the checked reason to the server, together with the intent's ids and the current content
 * language. The extras arrive as strings: number turns cid, sourceId and stid into ints, while tid
 * and atype are passed on as strings. A success toast closes the screen, while a failure only
 * shows a toast, so the user can submit again.
 */
package com.solvivo.module_vidcast_social;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reports a post: the user picks a reason (and may add words), and the report goes to the server
 * with the post's ids as AppRouter.openReport sends them.
 */
@Route(path = "/Snapsocial/ReportActivity")
public class ReportActivity extends BaseActivity {
    private RadioGroup reasons;
    private EditText description;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        reasons = findViewById(R.id.rg_report_reason);
        description = findViewById(R.id.et_report_desc);
        String[] labels = getResources().getStringArray(R.array.report_reasons);
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1 so no button gets -1, which getCheckedRadioButtonId returns when
            // nothing is checked; the third label gets id 3 and is sent as "3".
            button.setId(i + 1);
            button.setText(labels[i]);
            reasons.addView(button);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        int reason = reasons.getCheckedRadioButtonId();
        // With nothing checked, no request is sent.
        if (reason == -1) {
            ToastUtils.show(mContext, R.string.report_choose_reason);
            return;
        }
        ApiClient.getVidCastService(mContext).sendReport(number(getIntent().getStringExtra("cid")),
                getIntent().getStringExtra("tid"), LangUtils.getContentLangCode(mContext),
                getIntent().getStringExtra("atype"), number(getIntent().getStringExtra("sourceId")),
                number(getIntent().getStringExtra("stid")), String.valueOf(reason), description.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    protected void onResponse(Object response) {
                        ToastUtils.show(mContext, R.string.report_sent);
                        // The screen closes only on success, so after a failure the picked reason
                        // and the typed text stay in place.
                        finish();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        ToastUtils.show(mContext, R.string.nonet);
                    }
                });
    }

    private static int number(String value) {
        // Missing, empty or non-digit values become 0: "42" gives 42, while "4a", null and "-5"
        // give 0, since a minus sign is not a digit.
        return TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value) ? 0 : Integer.parseInt(value);
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {
    }
}
