package com.solvivo.lib_social.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.message.MessageBeanResult;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_social.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's messages (follows, comments), newest first.
 */
@Route(path = "/Snaplib_social/MessageActivity")
public class MessageActivity extends BaseActivity {
    private LinearLayout rows;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_list);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.messages_title);
        rows = findViewById(R.id.ll_rows);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ApiClient.getVidCastService(mContext).getMessageList(UserUtils.getUserId(), 1, Constants.APP_VER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<MessageBeanResult>() {
                    @Override
                    protected void onResponse(MessageBeanResult result) {
                        showMessages(result);
                    }
                });
    }

    private void showMessages(MessageBeanResult result) {
        boolean empty = result == null || result.list == null || result.list.isEmpty();
        findViewById(R.id.tv_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        for (MessageBeanResult.Message message : result.list) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_social_user, rows, false);
            ((TextView) row.findViewById(R.id.tv_row_name)).setText(message.nickname);
            String text = "follow".equals(message.type) ? getString(R.string.msg_follow, message.nickname)
                    : "comment".equals(message.type) ? getString(R.string.msg_comment, message.nickname, message.content)
                    : message.content;
            ((TextView) row.findViewById(R.id.tv_row_text)).setText(TextUtils.isEmpty(text) ? "" : text);
            rows.addView(row);
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {
    }
}
