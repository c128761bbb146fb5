package com.solvivo.lib_social.vidcast;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.api.VidCastAPI;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.comment.CommentCount;
import com.solvivo.lib_apidata.entities.comment.CommentDetailResult;
import com.solvivo.lib_apidata.entities.comment.CommentItem;
import com.solvivo.lib_apidata.entities.comment.CommentLiked;
import com.solvivo.lib_apidata.entities.comment.CommentLikedDao;
import com.solvivo.lib_apidata.entities.comment.CommentListResult;
import com.solvivo.lib_apidata.entities.comment.CommentResult;
import com.solvivo.lib_apidata.entities.comment.UserComment;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_social.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comments of a post in a panel at the bottom of the screen: the post's comments page by page,
 * or one comment's replies; posting (after login), replying, liking (once per device), deleting
 * one's own comments (or any on one's own post) and reporting the others'. After a comment is
 * posted or deleted, the post's comment count is read from the server, stored in its
 * ArticleStateBean and announced as "vid_video_comment_count" with the row position.
 * <p>
 * The panel goes into overlayView; while it shows, overlayView and anchorView are both visible,
 * and closing gives both back the visibility they had.
 */
public class CommentsPopup {
    private Activity activity;
    private RelativeLayout overlayView;
    private RelativeLayout anchorView;
    private int position;
    private UgcBean bean;
    private int overlayVisibility;
    private int anchorVisibility;

    private VidCastAPI api;
    private Gson gson = new Gson();
    private TextView titleView;
    private TextView backView;
    private TextView emptyView;
    private EditText inputView;
    private CommentAdapter adapter;
    private List<CommentItem> comments = new ArrayList<>();
    /** The comment whose replies show, or null while the post's comments show. */
    private CommentItem replyTo;
    private int page;
    private int total;
    private boolean loading;

    public CommentsPopup(Activity activity, RelativeLayout overlayView, RelativeLayout anchorView, int position) {
        this.activity = activity;
        this.overlayView = overlayView;
        this.anchorView = anchorView;
        this.position = position;
        api = ApiClient.getVidCastService(activity);
    }

    public void bind(UgcBean bean) {
        this.bean = bean;
    }

    public void setData(UgcBean bean) {
        bind(bean);
    }

    public void show(UgcBean bean) {
        bind(bean);
    }

    public void show(UgcBean bean, int page) {
        open(bean, page);
    }

    /**
     * Shows the panel and loads the post's comments from the given page (the first is 1).
     */
    public void open(UgcBean bean, int page) {
        bind(bean);
        View root = LayoutInflater.from(activity).inflate(R.layout.vidcast_popup_comments, overlayView, false);
        titleView = root.findViewById(R.id.tv_comments_title);
        backView = root.findViewById(R.id.tv_comments_back);
        emptyView = root.findViewById(R.id.tv_comments_empty);
        inputView = root.findViewById(R.id.et_comment_input);
        final RecyclerView recyclerView = root.findViewById(R.id.rv_comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommentAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // At the end of the list the next page loads, while the server has more.
                if (!view.canScrollVertically(1) && !loading && comments.size() < total) {
                    load(CommentsPopup.this.page + 1);
                }
            }
        });

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        root.setOnClickListener(close);
        root.findViewById(R.id.tv_comments_close).setOnClickListener(close);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplies(null);
            }
        });
        root.findViewById(R.id.tv_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        overlayVisibility = overlayView.getVisibility();
        anchorVisibility = anchorView.getVisibility();
        overlayView.removeAllViews();
        overlayView.addView(root);
        overlayView.setVisibility(View.VISIBLE);
        anchorView.setVisibility(View.VISIBLE);

        replyTo = null;
        reload(page);
    }

    public void dismiss() {
        hideKeyboard();
        overlayView.removeAllViews();
        overlayView.setVisibility(overlayVisibility);
        anchorView.setVisibility(anchorVisibility);
    }

    /**
     * Switches to the replies of the comment, or back to the post's comments for null.
     */
    private void openReplies(CommentItem comment) {
        replyTo = comment;
        backView.setVisibility(comment == null ? View.GONE : View.VISIBLE);
        inputView.setHint(comment == null ? activity.getString(R.string.comment_hint)
                : activity.getString(R.string.reply_hint, comment.nickname));
        reload(1);
    }

    /**
     * Empties the list and loads it again from the given page.
     */
    private void reload(int page) {
        loading = true;
        showList(page, 0, new ArrayList<CommentItem>());
        load(page);
    }

    private void load(final int page) {
        loading = true;
        final CommentItem target = replyTo;
        String lang = LangUtils.getContentLangCode(activity);
        if (target == null) {
            api.getCommentList(bean.getUuid(), String.valueOf(page), lang, String.valueOf(bean.getAtype()), bean.getSourceId())
                    .enqueue(new Callback<CommentListResult>() {
                        @Override
                        public void onResponse(Call<CommentListResult> call, Response<CommentListResult> response) {
                            CommentListResult result = response.body();
                            if (replyTo == null) {
                                loaded(page, result == null ? null : result.list, result == null ? 0 : result.total);
                            }
                        }

                        @Override
                        public void onFailure(Call<CommentListResult> call, Throwable t) {
                            if (replyTo == null) {
                                loaded(page, null, 0);
                            }
                        }
                    });
        } else {
            api.getCommentDetail(target.id, String.valueOf(page), lang, bean.getAtype(), bean.getSourceId())
                    .enqueue(new Callback<CommentDetailResult>() {
                        @Override
                        public void onResponse(Call<CommentDetailResult> call, Response<CommentDetailResult> response) {
                            CommentDetailResult result = response.body();
                            if (replyTo == target) {
                                loaded(page, result == null ? null : result.list, result == null ? 0 : result.total);
                            }
                        }

                        @Override
                        public void onFailure(Call<CommentDetailResult> call, Throwable t) {
                            if (replyTo == target) {
                                loaded(page, null, 0);
                            }
                        }
                    });
        }
    }

    /**
     * A null list means the request failed: the list stays as it is.
     */
    private void loaded(int page, List<CommentItem> list, int total) {
        loading = false;
        if (list == null) {
            ToastUtils.showToast(activity, activity.getString(R.string.nonet));
            return;
        }
        // A later page is added to the list; the first one loaded replaces it.
        List<CommentItem> items = new ArrayList<>();
        if (page > this.page) {
            items.addAll(comments);
        }
        items.addAll(list);
        showList(page, total, items);
    }

    private void showList(int page, int total, List<CommentItem> items) {
        this.page = page;
        this.total = total;
        comments = items;
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() && !loading ? View.VISIBLE : View.GONE);
        titleView.setText(activity.getString(replyTo == null ? R.string.comments_title : R.string.replies_title, total));
    }

    private void send() {
        if (!UserUtils.isLogin()) {
            AppRouter.openLoginAlert();
            return;
        }
        String content = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(activity, activity.getString(R.string.comment_empty));
            return;
        }
        final CommentItem target = replyTo;
        UserComment param = param(null);
        param.content = content;
        param.cid = target == null ? "" : target.id;
        api.postComment(gson.toJson(param)).enqueue(new Callback<CommentResult>() {
            @Override
            public void onResponse(Call<CommentResult> call, Response<CommentResult> response) {
                CommentResult result = response.body();
                if (result == null || result.comment == null) {
                    ToastUtils.showToast(activity, activity.getString(R.string.nonet));
                    return;
                }
                inputView.setText("");
                hideKeyboard();
                if (target != null) {
                    target.replyCount++;
                }
                if (replyTo == target) {
                    List<CommentItem> items = new ArrayList<>(comments);
                    items.add(0, result.comment);
                    showList(page, total + 1, items);
                }
                updateCommentCount();
            }

            @Override
            public void onFailure(Call<CommentResult> call, Throwable t) {
                ToastUtils.showToast(activity, activity.getString(R.string.nonet));
            }
        });
    }

    private void like(CommentItem comment) {
        CommentLikedDao dao = DBHelper.getDaoSession(activity).getCommentLikedDao();
        if (isLiked(comment)) {
            return;
        }
        dao.insert(new CommentLiked(null, comment.id));
        comment.likeCount++;
        adapter.notifyDataSetChanged();
        api.likeComment(gson.toJson(param(comment))).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    private boolean isLiked(CommentItem comment) {
        return DBHelper.getDaoSession(activity).getCommentLikedDao().queryBuilder()
                .where(CommentLikedDao.Properties.CommentId.eq(comment.id)).count() > 0;
    }

    private void delete(final CommentItem comment) {
        api.delComment(gson.toJson(param(comment))).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                List<CommentItem> items = new ArrayList<>(comments);
                if (items.remove(comment)) {
                    showList(page, total - 1, items);
                }
                if (replyTo != null) {
                    replyTo.replyCount--;
                }
                updateCommentCount();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ToastUtils.showToast(activity, activity.getString(R.string.nonet));
            }
        });
    }

    private void report(CommentItem comment) {
        api.reportComment(gson.toJson(param(comment))).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                ToastUtils.showToast(activity, activity.getString(R.string.comment_reported));
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ToastUtils.showToast(activity, activity.getString(R.string.nonet));
            }
        });
    }

    /**
     * The param of the comment calls for this post and user, naming the comment acted on.
     */
    private UserComment param(CommentItem comment) {
        UserComment param = new UserComment();
        param.tid = bean.getUuid();
        param.id = comment == null ? null : comment.id;
        param.atype = bean.getAtype();
        param.sourceid = bean.getSourceId();
        param.pid = UserUtils.getUserId();
        param.uid = UserUtils.getUid();
        return param;
    }

    /**
     * Reads the post's comment count from the server, keeps it and tells the screens.
     */
    private void updateCommentCount() {
        api.getCommentCount(bean.getUuid(), String.valueOf(bean.getAtype()), bean.getSourceId())
                .enqueue(new Callback<CommentCount>() {
                    @Override
                    public void onResponse(Call<CommentCount> call, Response<CommentCount> response) {
                        CommentCount count = response.body();
                        if (count == null) {
                            return;
                        }
                        ArticleStateBean state = VidcastDbUtils.queryArticleState(activity, bean.getUuid());
                        state.commentCount = count.count;
                        VidcastDbUtils.saveArticleStateWithState(activity, state);
                        bean.setCommentCount(count.count);
                        RxBus.getInstance().post(new BusEvent("vid_video_comment_count", position, bean));
                    }

                    @Override
                    public void onFailure(Call<CommentCount> call, Throwable t) {
                    }
                });
    }

    private void hideKeyboard() {
        if (inputView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    private class CommentHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name, time, content, like, reply, delete, report;

        CommentHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_comment_avatar);
            name = itemView.findViewById(R.id.tv_comment_name);
            time = itemView.findViewById(R.id.tv_comment_time);
            content = itemView.findViewById(R.id.tv_comment_content);
            like = itemView.findViewById(R.id.tv_comment_like);
            reply = itemView.findViewById(R.id.tv_comment_reply);
            delete = itemView.findViewById(R.id.tv_comment_delete);
            report = itemView.findViewById(R.id.tv_comment_report);
        }
    }

    private class CommentAdapter extends RecyclerView.Adapter<CommentHolder> {

        @Override
        public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommentHolder(LayoutInflater.from(activity).inflate(R.layout.vidcast_item_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(CommentHolder holder, int position) {
            final CommentItem comment = comments.get(position);
            ImageLoadHelper.with(activity).loadAvatar(comment.avatar, holder.avatar, R.mipmap.ic_avatar);
            holder.name.setText(comment.nickname);
            holder.time.setText(DateUtils.getRelativeTimeSpanString(comment.addTime));
            holder.content.setText(comment.content);

            boolean liked = isLiked(comment);
            holder.like.setText("♥ " + comment.likeCount);
            holder.like.setTextColor(activity.getResources().getColor(liked ? R.color.social_liked : R.color.social_text_secondary));
            holder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    like(comment);
                }
            });

            // Replies are one level deep: only the post's comments take replies.
            holder.reply.setVisibility(replyTo == null ? View.VISIBLE : View.GONE);
            holder.reply.setText(comment.replyCount > 0
                    ? activity.getResources().getQuantityString(R.plurals.comment_replies, comment.replyCount, comment.replyCount)
                    : activity.getString(R.string.comment_reply));
            holder.reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReplies(comment);
                }
            });

            String me = UserUtils.getUserId();
            boolean mine = UserUtils.isLogin() && !TextUtils.isEmpty(me) && TextUtils.equals(me, comment.pid);
            boolean myPost = UserUtils.isLogin() && bean.getAuthor() != null && !TextUtils.isEmpty(me)
                    && TextUtils.equals(me, bean.getAuthor().getPid());
            holder.delete.setVisibility(mine || myPost ? View.VISIBLE : View.GONE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(comment);
                }
            });
            holder.report.setVisibility(mine ? View.GONE : View.VISIBLE);
            holder.report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    report(comment);
                }
            });
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }
}
