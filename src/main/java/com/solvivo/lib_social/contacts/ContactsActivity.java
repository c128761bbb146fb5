/*
 * Shares the list layout with FollowActivity and fills it through FollowActivity.showUsers, which
 * replaces whatever rows were there. The rows come from one of two queries: the contacts' phone
 * numbers, run once reading contacts is granted, or the name in the search box, run on tapping
 * search. After a follow or unfollow the view model's live data changes and the screen reruns
 * whichever query matches the search box. Invite fetches the invitation text from the server and
 * hands it to the SMS app.
 */
package com.solvivo.lib_social.contacts;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.solvivo.lib_apidata.entities.follow.QueryFriend;
import com.solvivo.lib_apidata.entities.follow.SmsConfig;
import com.solvivo.lib_apidata.entities.follow.UserByPhone;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.follow.FollowActivity;
import com.solvivo.lib_social.vidcast.viewmodel.VidcastSocialViewmodel;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Find friends: the users whose phone numbers are in the phone's contacts (if the user allows
 * reading them), a search by name, and an SMS invitation for everyone else.
 */
@Route(path = "/Snaplib_social/ContactsActivity")
public class ContactsActivity extends BaseActivity {
    /**
     * Filled by both queries; each answer replaces the rows, so the last one to arrive is what
     * shows.
     */
    private LinearLayout rows;
    private EditText searchInput;
    private VidcastSocialViewmodel socialViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_list);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.contacts_title);
        rows = findViewById(R.id.ll_rows);
        searchInput = findViewById(R.id.et_search);
        // The search bar and invite link of the shared layout are made visible here.
        findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_invite).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
        socialViewModel = ViewModelProviders.of(this).get(VidcastSocialViewmodel.class);
        socialViewModel.getLiveData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                // A non-empty search box means the list shows search results, so those are
                // reloaded; otherwise the contact matches are.
                if (searchInput.getText().length() > 0) {
                    search();
                } else {
                    matchContacts();
                }
            }
        });
        // Contacts are read only after the user grants access; on refusal nothing is loaded and
        // only a search fills the list.
        new RxPermissions(this).request(Manifest.permission.READ_CONTACTS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    matchContacts();
                }
            }
        });
    }

    private void matchContacts() {
        // Every phone row is collected as stored, without normalising, so a number listed in two
        // contacts is sent twice.
        List<String> numbers = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                numbers.add(cursor.getString(0));
            }
            // The cursor is closed once all rows are read; a null cursor just means no numbers.
            cursor.close();
        }
        // With no numbers no request is made, so the rows and the empty text stay as they were.
        if (numbers.isEmpty()) {
            return;
        }
        // Gson turns the list of strings into a JSON array: two phone rows give a two-element
        // array.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(numbers));
        // Retrofit delivers these callbacks on the main thread, which showUsers needs since it
        // edits views.
        ApiClient.getVidCastService(mContext).queryUserByPhone(body).enqueue(new Callback<UserByPhone>() {
            @Override
            public void onResponse(Call<UserByPhone> call, Response<UserByPhone> response) {
                // Skipped when the body is null or the activity is finishing; a failure is ignored
                // and leaves the list as it was.
                if (response.body() != null && !isFinishing()) {
                    FollowActivity.showUsers(ContactsActivity.this, rows, response.body().list, socialViewModel);
                }
            }

            @Override
            public void onFailure(Call<UserByPhone> call, Throwable t) {
            }
        });
    }

    /**
     * The request runs on an IO thread and its answer comes back on the main thread, because
     * showUsers edits views.
     */
    private void search() {
        // The trimmed box text is the query, and its results replace the list, contact matches
        // included.
        ApiClient.getVidCastService(mContext).queryFriend(searchInput.getText().toString().trim(), UserUtils.getUserId(), 0, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<QueryFriend>() {
                    @Override
                    protected void onResponse(QueryFriend result) {
                        FollowActivity.showUsers(ContactsActivity.this, rows, result.list, socialViewModel);
                    }
                });
    }

    private void invite() {
        // The invitation text is fetched again on every tap, so it follows the server's current
        // setting.
        ApiClient.getVidCastService(mContext).getSMSConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<SmsConfig>() {
                    @Override
                    protected void onResponse(SmsConfig config) {
                        // smsto: with no number opens the SMS app without a recipient for the user
                        // to choose, and sms_body pre-fills the fetched text.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                        intent.putExtra("sms_body", config.content);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected boolean isSupportRxBus() {
        // Returns false and onRxEvent below is empty, so this screen handles no bus events.
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {
    }
}
