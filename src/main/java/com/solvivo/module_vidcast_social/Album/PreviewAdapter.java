/*
 * Binds each picked CameraMedia to a page that holds both an ImageView and a VideoView, and shows
 * only the one that fits. Type 1 is played as a video from its path, and anything else is loaded
 * as an image.
 */
package com.solvivo.module_vidcast_social.Album;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.module_vidcast_social.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-screen page per picked media: an image (zoomable) or a video playing in a loop.
 */
public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<CameraMedia> list;

    public PreviewAdapter(Context context, List<CameraMedia> list) {
        this.context = context;
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of failing.
        this.list = list == null ? new ArrayList<CameraMedia>() : list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_post_preview, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CameraMedia media = list.get(position);
        ImageView image = holder.itemView.findViewById(R.id.preview_image);
        VideoView video = holder.itemView.findViewById(R.id.preview_video);
        boolean isVideo = media.getType() == 1;
        // Both visibilities are set on every bind because a recycled page may have shown the other
        // kind of media.
        image.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        video.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            video.setVideoPath(media.getPath());
            // Looping and start are set once the player is prepared, since the MediaPlayer is only
            // handed over then; the video therefore starts by itself and repeats.
            video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                    mp.start();
                }
            });
        } else {
            ImageLoadHelper.with(context).load(media.getPath(), image);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
