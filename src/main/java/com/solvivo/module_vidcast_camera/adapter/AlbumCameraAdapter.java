/*
 * Shows CameraMedia items in a grid where image cells can be picked or unpicked, up to
 * cameraConfig.maxNum at a time. Each pick is kept in two places that must agree: the item's
 * selected flag, which bindImgHolder reads to draw the icon, and the shared Constants.CAMERAMEDIAS
 * list, which the cap is counted against. After each change the listener gets that shared list. A
 * head cell opens the photo-taking screen unless the cap is already reached.
 */
package com.solvivo.module_vidcast_camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennevik.camera.utils.CameraConfig;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_vidcast_camera.R;

import java.util.List;

public class AlbumCameraAdapter extends BaseRVAdapter {

    public interface ItemClick {
        /**
         * Receives the Constants.CAMERAMEDIAS list object itself after each pick or unpick.
         */
        void OnClickListener(List<CameraMedia> list);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        return createHolderForLayout(v, viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object bean, int position) {
        bindHolder((BaseViewHolder) holder, (CameraMedia) bean, position);
    }

    private ItemClick itemClickListener;
    /**
     * Read only for its maxNum cap, by toggleSelection and the head cell.
     */
    private CameraConfig cameraConfig;


    public void setItemClickListener(ItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AlbumCameraAdapter(Context context, List<CameraMedia> list, CameraConfig cameraConfig) {
        super(context, list);
        this.cameraConfig = cameraConfig;
    }

    @Override
    protected int getLayoutResId(int position) {
        CameraMedia cameraMedia = (CameraMedia) list.get(position);
        // Type 3 maps to the head cell; a type outside 0 to 3 leaves id at 0, which
        // createHolderForLayout does not match and so turns into an image holder.
        int id = 0;
        int type = cameraMedia.getType();
        switch (type) {
            case 0:
                id = R.layout.item_album_camera_img;
                break;
            case 1:
                id = R.layout.item_album_camera_video;
                break;
            case 2:
                id = R.layout.item_album_camera_gif;
                break;
            case 3:
                id = R.layout.item_album_camera_head;
                break;
        }
        return id;

    }


    public BaseViewHolder createHolderForLayout(View root, int layoutId) {
        if (layoutId == R.layout.item_album_camera_img) {
            return new AlbumImgCameraHolder(root);
        } else if (layoutId == R.layout.item_album_camera_video) {
            return new AlbumVideoCameraHolder(root);
        } else if (layoutId == R.layout.item_album_camera_gif) {
            return new AlbumGifCameraHolder(root);
        } else if (layoutId == R.layout.item_album_camera_head) {
            return new AlbumHeadHolder(root);
        } else {
            return new AlbumImgCameraHolder(root);
        }
    }

    /**
     * Only image cells get item data here; head cells and holders created for an id of 0 hit no
     * case.
     */
    public void bindHolder(BaseViewHolder holder, CameraMedia cameraMedia, int position) {
        switch (holder.getItemViewType()) {
            case R.layout.item_album_camera_img:
                bindImgHolder((AlbumImgCameraHolder) holder, cameraMedia);
                break;
            case R.layout.item_album_camera_gif:
                bindGifHolder((AlbumGifCameraHolder) holder, cameraMedia);
                break;
            case R.layout.item_album_camera_video:
                bindVideoHolder((AlbumVideoCameraHolder) holder, cameraMedia);
                break;
        }

    }

    private void bindVideoHolder(AlbumVideoCameraHolder holder, CameraMedia cameraMedia) {

    }

    private void bindGifHolder(AlbumGifCameraHolder holder, CameraMedia cameraMedia) {

    }

    private void bindImgHolder(AlbumImgCameraHolder holder, CameraMedia cameraMedia) {
        ImageLoadHelper.with(context).load(cameraMedia.getPath(), holder.ivImgCover);
        // The icon is redrawn from the item's flag on every bind so a recycled holder does not
        // keep the previous item's icon.
        if (cameraMedia.isSelected()) {
            holder.ivPhotoSelect.setBackgroundResource(R.mipmap.selected);
        } else {
            holder.ivPhotoSelect.setBackgroundResource(R.mipmap.unselected);
        }

    }

    public class AlbumGifCameraHolder extends BaseViewHolder {
        public AlbumGifCameraHolder(View itemView) {
            super(itemView);
        }
    }

    public class AlbumVideoCameraHolder extends BaseViewHolder {
        public AlbumVideoCameraHolder(View itemView) {
            super(itemView);
        }
    }

    public class AlbumImgCameraHolder extends BaseViewHolder {
        @BindView(R.id.iv_img_cover)
        ImageView ivImgCover;
        @BindView(R.id.iv_photo_select)
        ImageView ivPhotoSelect;

        public AlbumImgCameraHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSelection();
                }
            });

            // The icon gets its own listener too, so a tap on it toggles just like a tap on the
            // cell.
            ivPhotoSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSelection();
                }
            });
        }


        private void toggleSelection() {
            // The holder may have no adapter position, for example after removal while a tap was
            // pending. Reading the list at that position would fail.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            CameraMedia cameraMedia = (CameraMedia) list.get(getAdapterPosition());
            // Unpicking clears the flag, the icon and the shared list entry together so the three
            // stay in step.
            if (cameraMedia.isSelected()) {
                cameraMedia.setSelected(false);
                ivPhotoSelect.setBackgroundResource(R.mipmap.unselected);
                Constants.CAMERAMEDIAS.remove(cameraMedia);
            } else {
                // The cap is counted on the shared list before anything changes. Example: with
                // maxNum 3 and three items picked, a fourth tap shows the toast and returns
                // without notifying the listener.
                if (Constants.CAMERAMEDIAS.size() >= cameraConfig.maxNum) {
                    ToastUtils.showToast(context, context.getString(R.string.max_3_photos));
                    return;
                }
                cameraMedia.setSelected(true);
                ivPhotoSelect.setBackgroundResource(R.mipmap.selected);
                Constants.CAMERAMEDIAS.add(cameraMedia);


            }
            // Runs after both a pick and an unpick; a rejected pick has already returned above.
            if (itemClickListener != null) {
                itemClickListener.OnClickListener(Constants.CAMERAMEDIAS);
            }
        }
    }

    public class AlbumHeadHolder extends BaseViewHolder {

        public AlbumHeadHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same cap as picking, so the photo screen opens only while fewer
                    // than maxNum items are picked; the same route string is passed for both
                    // arguments.
                    if (Constants.CAMERAMEDIAS.size() >= cameraConfig.maxNum) {
                        ToastUtils.showToast(context, context.getString(R.string.max_3_photos));
                    } else {
                        AppRouter.openTakePhotos("/Snapsocial/FeedBackPostActivity"
                                ,"/Snapsocial/FeedBackPostActivity");
                    }
                }
            });
        }
    }
}
