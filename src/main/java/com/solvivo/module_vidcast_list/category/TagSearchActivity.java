/*
 * Runs a tag search against the server on every edit of the search box and lists the matches in a
 * RecyclerView whose adapter shares the activity's tags list. Each new query cancels the request
 * still in flight, so only the answer for the newest text is shown. An empty box clears the list
 * without sending a request. A tapped tag either becomes the activity's result or opens its tag
 * list, and the screen closes in both cases.
 */
package com.solvivo.module_vidcast_list.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.module_vidcast_list.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Searches the server's tags as the user types. Opened for a result ("isRequest"), a picked tag
 * goes back as "tagBean"; otherwise it opens that tag's list.
 */
@Route(path = "/Snapmodule_vidcast_list/TagSearchActivity")
public class TagSearchActivity extends BaseActivity {
    ImageView back;
    EditText editText;
    ImageView close;
    RecyclerView recyclerview;
    RelativeLayout data_empty;
    /**
     * Handed to the adapter by reference in onCreate, so show refills this same list in place
     * instead of replacing it.
     */
    private final List<TagChannelItem> tags = new ArrayList<>();
    private TagSearchAdapter adapter;
    /**
     * The query still in flight, kept so the next keystroke and onDestroy can unsubscribe it.
     */
    private Subscription request;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_search);
        unbinder = ButterKnife.bind(this);
        // Read once here and captured by the click listener below, so it holds for the whole life
        // of the screen.
        final boolean isRequest = getIntent().getBooleanExtra("isRequest", false);
        adapter = new TagSearchAdapter(tags, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new TagSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TagChannelItem tagChannelItem) {
                if (isRequest) {
                    setResult(RESULT_OK, new Intent().putExtra("tagBean", tagChannelItem));
                } else {
                    AppRouter.openTagList(0, tagChannelItem);
                }
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which runs search with an empty
                // string and so empties the list.
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text made only of spaces counts as empty and sends no request.
                search(s.toString().trim());
            }
        });
    }

    private void search(String value) {
        // The earlier subscription is dropped first, so a slow answer for "ab" can't arrive after
        // the answer for "abc" and overwrite it.
        if (request != null) {
            request.unsubscribe();
        }
        if (TextUtils.isEmpty(value)) {
            show(new ArrayList<TagChannelItem>());
            return;
        }
        request = ApiClient.getVidCastService(this).queryTag(value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<TagChannelItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<TagChannelItem>> response) {
                        // A response with no data shows as an empty list, which brings up the
                        // empty view.
                        show(response.getData() == null ? new ArrayList<TagChannelItem>() : response.getData());
                    }
                });
    }

    private void show(List<TagChannelItem> found) {
        tags.clear();
        tags.addAll(found);
        adapter.notifyDataSetChanged();
        // Checked after the copy, so the empty view shows both for a cleared box and for a query
        // with no match.
        data_empty.setVisibility(tags.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent busEvent) {
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before the views are unbound, so a late response never reaches show after
        // unbinding.
        if (request != null) {
            request.unsubscribe();
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
