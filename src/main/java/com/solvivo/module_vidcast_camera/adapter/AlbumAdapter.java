/*
 * Shows CameraMedia items in a grid of square cells and tracks a single selected item.
 * getLayoutResId picks a layout from the item type, and that layout id is the view type that
 * createHolderForLayout and bindHolder compare against. Taps on image and allowed video cells move
 * the selection through the shared selectedPosition and lastSelectedPosition fields and report the
 * new position to the listener. Videos over maxFileSize or under minDuration seconds are masked
 * when bound and rejected with a toast when tapped, and the camera cell opens the camera screen.
 */
package com.solvivo.module_vidcast_camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.utils.FileSizeUtils;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_vidcast_camera.R;

import java.io.File;
import java.util.List;

public class AlbumAdapter extends BaseRVAdapter {


    public interface ItemClick {
        void onItemClick(int pos);
    }

    /**
     * Starts at 1, so the item at position 1 shows its overlay before any tap;
     * lastSelectedPosition starts equal, so the first tap redraws that item to clear it.
     */
    private int selectedPosition = 1;
    private int lastSelectedPosition = 1;


    /**
     * Also gates selection: image and video taps change nothing until a listener is set.
     */
    private ItemClick itemClickListener;

    /**
     * 50 * 1024 * 1024 = 52428800 bytes. The mask in bindVideoHolder and the tap check both read
     * these two fields.
     */
    public int maxFileSize = 50 * 1024 * 1024;
    /**
     * Minimum length in seconds, checked against getTime() / 1000 both when binding and when
     * tapping a video.
     */
    public int minDuration = 3;


    private int itemSize;
    private String sourcePage;

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        return createHolderForLayout(v, viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object bean, int position) {
        bindHolder((BaseViewHolder) holder, (CameraMedia) bean, position);
    }

    public AlbumAdapter(Context context, List<CameraMedia> list, String sourcePage) {
        super(context, list);
        // items are laid out three per row
        this.itemSize = ScreenUtils.getScreenWidth(context) / 3;
        // Compared with a fixed route in bindImgHolder to decide whether image cells manage their
        // selection overlay at all.
        this.sourcePage = sourcePage;
    }

    public void setItemClickListener(ItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected int getLayoutResId(int position) {
        CameraMedia cameraMedia = (CameraMedia) list.get(position);
        int type = cameraMedia.getType();
        // Types 0, 1 and 2 map to image, video and gif layouts; any other value, such as 3, gets
        // the camera cell layout.
        return type == 0 ? R.layout.item_album_img : type == 1 ? R.layout.item_album_video :
                type == 2 ? R.layout.item_album_gif : R.layout.item_album_camera;

    }


    /**
     * The viewType passed from createViewHolder is the layout id chosen above; an id matching none
     * of the first three branches yields the camera cell.
     */
    public BaseViewHolder createHolderForLayout(View root, int layoutId) {

        if (layoutId == R.layout.item_album_img) {
            return new AlbumImgHolder(root);
        } else if (layoutId == R.layout.item_album_video) {
            return new AlbumViewHolder(root);
        } else if (layoutId == R.layout.item_album_gif) {
            return new GifHolder(root);
        } else {
            return new CameraHolder(root);
        }
    }

    public void bindHolder(BaseViewHolder holder, CameraMedia cameraMedia, int position) {
        // Camera cells have no case here because their holder needs no per-item data.
        switch (holder.getItemViewType()) {
            case R.layout.item_album_img:
                bindImgHolder((AlbumImgHolder) holder, cameraMedia, position);
                break;
            case R.layout.item_album_video:
                bindVideoHolder((AlbumViewHolder) holder, cameraMedia, position);
                break;
            case R.layout.item_album_gif:
                bindGifHolder((GifHolder) holder, cameraMedia, position);
                break;
        }

    }

    private void bindGifHolder(GifHolder holder, CameraMedia cameraMedia, int position) {

    }

    private void bindImgHolder(AlbumImgHolder holder, CameraMedia cameraMedia, int position) {

        // For the feedback route the overlay's visibility is left untouched here, so only other
        // sources show the single-selection highlight.
        if (!TextUtils.equals(sourcePage, "/Snapsocial/FeedBackPostActivity")) {
            // Both branches set visibility because holders are recycled; an overlay left visible
            // from an earlier item would otherwise show on a new one.
            if (selectedPosition == position){
                holder.ivVideoSelect.setVisibility(View.VISIBLE);
                holder.ivVideoSelect.setBackgroundResource(R.color.translucent_80_00);
            }else {
                holder.ivVideoSelect.setVisibility(View.GONE);
            }

        }


        String path = cameraMedia.getPath();
        ImageLoadHelper.with(holder.ivImgCover).load(path, holder.ivImgCover);
    }

    private void bindVideoHolder(AlbumViewHolder holder, CameraMedia cameraMedia, int position) {
        String path = cameraMedia.getPath();
        // videos over 50 MB or shorter than 3 s are masked and cannot be selected
        if (FileUtils.getFileSize(new File(path)) > maxFileSize || cameraMedia.getTime() / 1000 < minDuration) {
            holder.ivVideoSelect.setVisibility(View.GONE);
            holder.ivVideoMask.setVisibility(View.VISIBLE);
            holder.ivVideoMask.setBackgroundResource(R.color.translucent_80_00);
        }else {
            holder.ivVideoMask.setVisibility(View.GONE);
            // Only videos within both limits can show the selection overlay.
            if (selectedPosition == position){
                holder.ivVideoSelect.setVisibility(View.VISIBLE);
                holder.ivVideoSelect.setBackgroundResource(R.color.translucent_80_00);
            }else {
                holder.ivVideoSelect.setVisibility(View.GONE);
            }
        }


        ImageLoadHelper.with(holder.ivVideoCover).load(path, holder.ivVideoCover);
        // The duration label uses whole seconds, the same unit as the minDuration check.
        holder.tvDuration.setText(FileSizeUtils.formatDuration((int) (cameraMedia.getTime() / 1000)));
    }


    class AlbumImgHolder extends BaseViewHolder {

        @BindView(R.id.iv_img_cover)
        ImageView ivImgCover;
        @BindView(R.id.iv_video_select)
        View ivVideoSelect;

        public AlbumImgHolder(View itemView) {
            super(itemView);
            // Fills ivImgCover and ivVideoSelect through the generated binding before the click
            // handler can use them.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener the tap is dropped before selectedPosition changes, so
                    // the highlight stays where it was.
                    if (itemClickListener == null) {
                        return;
                    }
                    // Order matters: the old position is redrawn before lastSelectedPosition is
                    // overwritten, and the new one after selectedPosition is set, so the old cell
                    // loses its overlay and the new one gains it. Example: selection at 1, a tap
                    // at 4 redraws 1 as unselected, reports 4, redraws 4, then stores 4.
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(lastSelectedPosition);
                    itemClickListener.onItemClick(selectedPosition);
                    notifyItemChanged(selectedPosition);
                    lastSelectedPosition = selectedPosition;
                }
            });
            // Makes the cell a square whose side is one third of the screen width, as computed in
            // the constructor.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
        }
    }

    class AlbumViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_video_cover)
        ImageView ivVideoCover;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.iv_video_select)
        View ivVideoSelect;
        @BindView(R.id.iv_video_Mask)
        View ivVideoMask;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A cell tapped while the adapter updates has no position yet and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CameraMedia cameraMedia = (CameraMedia) list.get(getAdapterPosition());
                    if (itemClickListener == null){
                        return;
                    }

                    // Size is checked first, so a file both too large and too short gets only the
                    // size toast; neither rejection changes the selection or calls the listener.
                    if (FileUtils.getFileSize(new File(cameraMedia.getPath())) > maxFileSize) {
                        ToastUtils.showShortToast(context, context.getString(R.string.smaller_50M));
                    } else if (cameraMedia.getTime() / 1000 < minDuration) {
                        ToastUtils.showShortToast(context, context.getString(R.string.less_3s));
                    } else {
                        // Same selection hand-off as in AlbumImgHolder, reached only for videos
                        // inside both limits.
                        selectedPosition = getAdapterPosition();
                        notifyItemChanged(lastSelectedPosition);
                        itemClickListener.onItemClick(selectedPosition);
                        notifyItemChanged(selectedPosition);
                        lastSelectedPosition = selectedPosition;

                    }
                }
            });
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
        }
    }

    class GifHolder extends BaseViewHolder {

        public GifHolder(View itemView) {
            super(itemView);
        }
    }

    class CameraHolder extends BaseViewHolder {
        public CameraHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the camera screen without checking the item click listener.
                    AppRouter.openCameraActivity();
                }
            });
        }
    }

}
