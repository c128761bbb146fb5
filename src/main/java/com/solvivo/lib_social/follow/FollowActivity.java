package com.solvivo.lib_social.follow;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.follow.Follower;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.vidcast.FollowRepository;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.vidcast.viewmodel.VidcastSocialViewmodel;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A user's followers (formType "followres") or the users they follow (formType "following"), each
 * with a follow button for the viewer.
 */
@Route(path = "/Snaplib_social/FollowActivity")
public class FollowActivity extends BaseActivity {
    private LinearLayout rows;
    private VidcastSocialViewmodel socialViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_list);
        rows = findViewById(R.id.ll_rows);
        // Only the exact value following selects that list; any other value, or none, gives
        // followers.
        boolean following = "following".equals(getIntent().getStringExtra("formType"));
        ((TextView) findViewById(R.id.tv_title)).setText(following ? R.string.following : R.string.followers);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        socialViewModel = ViewModelProviders.of(this).get(VidcastSocialViewmodel.class);
        // After a follow or unfollow the whole list is fetched again and rebuilt.
        socialViewModel.getLiveData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                loadList();
            }
        });
        // The first load; later ones come from the observer above.
        loadList();
    }

    private void loadList() {
        // A new repository per load, and the extras are read on each call.
        FollowRepository repository = new FollowRepository(this);
        String authorId = getIntent().getStringExtra("authorId");
        // The same formType test as in onCreate picks the query, so the title and the list agree.
        Observable<BaseEntity<Page<Follower>>> list = "following".equals(getIntent().getStringExtra("formType"))
                ? repository.queryFollowing(authorId, 0, 50) : repository.queryFollower(authorId, 0, 50);
        list.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Page<Follower>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Page<Follower>> entity) {
                        // A null data field becomes a null list, which showUsers shows as the
                        // empty text.
                        showUsers(FollowActivity.this, rows, entity.getData() == null ? null : entity.getData().bean, socialViewModel);
                    }
                });
    }

    /**
     * Fills rows with the users; the button follows or unfollows through the view model, whose
     * answer the screen observes.
     */
    public static void showUsers(Activity activity, LinearLayout rows, List<Follower> users, final VidcastSocialViewmodel viewModel) {
        // rows is cleared first, so each call replaces the previous list; tv_empty is looked up
        // through the activity, so its layout must contain one.
        rows.removeAllViews();
        // Null and empty both show the empty text; an empty list then adds no rows.
        activity.findViewById(R.id.tv_empty).setVisibility(users == null || users.isEmpty() ? View.VISIBLE : View.GONE);
        if (users == null) {
            return;
        }
        for (final Follower user : users) {
            View row = LayoutInflater.from(activity).inflate(R.layout.item_social_user, rows, false);
            ((TextView) row.findViewById(R.id.tv_row_name)).setText(user.nickname);
            ((TextView) row.findViewById(R.id.tv_row_text)).setText(user.describe);
            TextView follow = row.findViewById(R.id.tv_row_follow);
            // followState 1 or 2 both count as followed; anything else, null included, shows the
            // follow label.
            final boolean followed = "1".equals(user.followState) || "2".equals(user.followState);
            // The viewer's own row has no button; TextUtils.equals also treats two nulls as equal,
            // so a row without pid is hidden when there is no user id.
            follow.setVisibility(TextUtils.equals(user.pid, UserUtils.getUserId()) ? View.GONE : View.VISIBLE);
            follow.setText(followed ? R.string.following : R.string.follow);
            // followed is fixed when the row is built; a tap changes nothing on screen until the
            // live data change reloads the list.
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A signed-out viewer gets the login prompt and no follow request is made.
                    if (!UserUtils.isLogin()) {
                        AppRouter.openLoginAlert();
                    } else if (followed) {
                        viewModel.unfollow(user.pid);
                    } else {
                        viewModel.follow(user.pid, "s_l_foll");
                    }
                }
            });
            rows.addView(row);
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        // Returns false with an empty onRxEvent, so no bus events are handled here.
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {
    }
}
