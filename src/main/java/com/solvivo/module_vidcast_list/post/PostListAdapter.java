/*
 * Shows the posts being uploaded, each row with a cover and a state taken from its
 * UgcPostStatusItem: posting, succeeded or failed. Binding picks the layout for the row's postType
 * and connects its buttons to an OnPostFinishListener, which receives the row position. Upload
 * progress is not stored in the beans. updateProgress writes it straight into the on-screen
 * holder, which it finds through the RecyclerView given to the constructor.
 */
package com.solvivo.module_vidcast_list.post;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.ugcbean.UgcPostStatusItem;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.module_vidcast_list.R;

import java.util.List;

/**
 * ugc
 */
public class PostListAdapter extends RecyclerView.Adapter<PostListAdapter.PostViewHolder> {

    /**
     * The adapter only reads this list, and changes to it appear after refresh() or another notify
     * call.
     */
    private List<UgcBean> beans;
    private Context context;
    /**
     * Kept only so updateProgress can find the visible holder for a position.
     */
    private RecyclerView recyclerView;
    private OnPostFinishListener listener;

    public PostListAdapter(List<UgcBean> beans, RecyclerView recyclerView, Context context) {
        this.beans = beans;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setOnPostFinishListener(OnPostFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback gets the position bound to the row, so a receiver looks up the bean in the
     * same list the adapter reads.
     */
    public interface OnPostFinishListener {
        void onShare(int position, String uuid, String title, int atype, int sourceId);

        void onWhatsApp(int position);

        void onFailedRetry(int position);

        void onFailedClose(int position);
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPostViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {
        bindPostViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public PostViewHolder createPostViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_videos_upload, parent, false);
        return new PostViewHolder(itemView);
    }

    /**
     * Only the first cover is loaded. A bean without covers or without a status item leaves those
     * views as the recycled holder last showed them.
     */
    public void bindPostViewHolder(PostViewHolder holder, int position) {
        UgcBean bean = beans.get(position);
        if (bean != null) {
            List<ImageItem> covers = bean.getCovers();
            if (covers != null && covers.size() > 0) {
                ImageItem imageItem = covers.get(0);
                if (imageItem != null) {
                    String url = imageItem.getUrl();
                    ImageLoadHelper.with(context).load(url, holder.coverView);
                }
            }

            UgcPostStatusItem ugcPostStatusItem = bean.getUgcPostStatusItem();
            if (ugcPostStatusItem != null) {
                // A postType other than the three handled in updateStatus leaves the status views
                // unchanged.
                int postType = ugcPostStatusItem.postType;
                updateStatus(holder, postType, bean, ugcPostStatusItem, position);
            }
        }
    }

    /**
     * Each branch sets the visibility of both layouts, the progress bar and the percentage label,
     * so a row recycled from another state does not keep its old parts.
     */
    private void updateStatus(PostViewHolder holder, int postType, final UgcBean bean, final UgcPostStatusItem ugcPostStatusItem, final int position) {
        if (postType == UgcPostStatusItem.POSTING) {
            holder.failedLayout.setVisibility(View.GONE);
            holder.successLayout.setVisibility(View.GONE);

            // The percentage label is visible only while posting, and updateProgress checks that
            // visibility before writing any progress.
            holder.progressNumView.setVisibility(View.VISIBLE);
            holder.messageView.setText(R.string.posting);
            holder.messageView.setTextColor(Color.parseColor("#000000"));
            holder.progressBar.setVisibility(View.VISIBLE);
        } else if (postType == UgcPostStatusItem.POST_SUCCESS) {
            // Progress is set to 100 so the bar reads full whatever the last reported progress
            // was.
            holder.progressBar.setProgress(100);
            holder.failedLayout.setVisibility(View.GONE);
            holder.successLayout.setVisibility(View.VISIBLE);

            holder.progressNumView.setVisibility(View.GONE);
            holder.messageView.setText(R.string.post_successful);
            holder.messageView.setTextColor(Color.parseColor("#000000"));
            holder.progressBar.setVisibility(View.VISIBLE);

            // The listeners are set again on each bind and capture this bind's position, bean and
            // status item, so clicks report the values as they were when the row was bound.
            holder.successShareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int atype = ugcPostStatusItem.atype;
                    String title = ugcPostStatusItem.content;
                    // uuid and sourceId come from the bean, while the title and atype come from
                    // the status item.
                    String uuid = bean.getUuid();
                    int sourceId = bean.getSourceId();
                    if (listener != null) {
                        listener.onShare(position, uuid, title, atype, sourceId);
                    }
                }
            });

            holder.successWhatsAppView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWhatsApp(position);
                    }
                }
            });
        } else if (postType == UgcPostStatusItem.POST_FAILED) {
            holder.failedLayout.setVisibility(View.VISIBLE);
            holder.successLayout.setVisibility(View.GONE);

            // On failure the bar and the label are hidden, so updateProgress ignores any later
            // progress for this row.
            holder.progressBar.setVisibility(View.GONE);
            holder.progressNumView.setVisibility(View.GONE);
            holder.messageView.setText(R.string.post_failed);
            holder.messageView.setTextColor(Color.parseColor("#FF0000"));

            holder.failedCloseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFailedClose(position);
                    }
                }
            });

            holder.failedRetryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFailedRetry(position);
                    }
                }
            });
        }
    }

    /**
     * Example: updateProgress(0, 45) sets the label to 45% and the bar to 45 on row 0, but only if
     * that row is on screen and still posting. Otherwise the call does nothing, and the value is
     * kept nowhere.
     */
    public void updateProgress(int position, int progress) {
        PostViewHolder holder = (PostViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        if (holder.progressNumView.getVisibility() == View.VISIBLE) {
            holder.progressNumView.setText(progress + "%");
            holder.progressBar.setProgress(progress);
        }
    }

    /**
     * Rebinds every row. This is needed after the list or a post's postType changes, because
     * binding reads the state afresh each time.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Finds all status views once per row, so binding and updateProgress both reuse them.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private TextView messageView;
        private TextView progressNumView;
        private ProgressBar progressBar;
        private LinearLayout failedLayout;
        private LinearLayout successLayout;

        private LinearLayout failedCloseLayout;
        private LinearLayout failedRetryLayout;
        private ImageView successShareView;
        private ImageView successWhatsAppView;

        public PostViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.video_cover);
            messageView = itemView.findViewById(R.id.video_message);
            progressNumView = itemView.findViewById(R.id.video_post_progress_num);
            progressBar = itemView.findViewById(R.id.video_post_progress);
            failedLayout = itemView.findViewById(R.id.failed_layout);
            successLayout = itemView.findViewById(R.id.success_layout);

            failedCloseLayout = itemView.findViewById(R.id.failed_close);
            failedRetryLayout = itemView.findViewById(R.id.failed_retry);
            successShareView = itemView.findViewById(R.id.success_share);
            successWhatsAppView = itemView.findViewById(R.id.success_whats_app);
        }
    }
}
