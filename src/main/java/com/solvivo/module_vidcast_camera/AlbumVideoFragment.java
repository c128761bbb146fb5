/*
 * Shows the device's images and videos in a three-column grid with a preview above it, and sends
 * the chosen item on to the post editor. initPlayerAndMedia builds the player, reads tagBean from
 * the arguments and loads the media. Its callback previews the first item and fills mediaList,
 * which the adapter shares, after a leading type 4 entry. Grid clicks set currentPosition and
 * switch the preview between the photo view and the player. The next button checks a chosen
 * video's size and duration, transcodes videos above 15 MB behind a progress dialog, and then
 * opens the editor; lifecycle methods pause, resume and release the factory's player.
 */
package com.solvivo.module_vidcast_camera;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennevik.camera.utils.CameraConfig;
import com.fennevik.camera.utils.RxLoaderCallBack;
import com.fennevik.camera.utils.VideoTransCoderManager;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.ImageLoader.GlideImageLoader;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.MediaUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.photoview.PhotoView;
import com.solvivo.lib_common.widget.progress.PostDialog;
import com.solvivo.lib_video.player.video.VideoPlayer;
import com.solvivo.lib_video.player.video.VideoPlayerFactory;
import com.solvivo.lib_video.player.widget.VideoPlayerView;
import com.solvivo.module_vidcast_camera.adapter.AlbumAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumVideoFragment extends BaseFragment {
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_next)
    TextView tvNext;
    @BindView(R2.id.videoPlayerView)
    VideoPlayerView videoPlayerView;
    Unbinder binder;
    @BindView(R2.id.recview)
    RecyclerView recview;
    @BindView(R2.id.iv_preview)
    PhotoView ivPreview;
    private AlbumAdapter albumAdapter;
    private List<CameraMedia> mediaList = new ArrayList<>();
    /**
     * Index into mediaList of the selected item. It starts at 1 because index 0 holds the type 4
     * entry inserted ahead of the loaded media, so 1 is the first loaded item, the same one
     * initData previews.
     */
    private int currentPosition = 1;
    TagChannelItem tagBean;
    private VideoPlayer player;
    private PostDialog postDialog;

    /**
     * initPlayerAndMedia runs first so the player exists before any grid click. The load callback
     * checks albumAdapter for null in case it fires before initRecyclerView has run.
     */
    @Override
    protected void initView() {
        initPlayerAndMedia();
        initRecyclerView();
        bindListeners();

        initPreview();
    }

    private void initPreview() {
        ivPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    private void bindListeners() {
        //下一步
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is assigned to the field on each tap; the transcoding listener
                // reads the field when it fires.
                postDialog=new PostDialog(getContext());
                // Returns when nothing is loaded or the selection is out of range; with an empty
                // list and currentPosition 1, the first test already holds.
                if (currentPosition >= mediaList.size() || mediaList.size() == 0)
                    return;
                CameraMedia cameraMedia = mediaList.get(currentPosition);
                if (MediaUtils.isVideo(cameraMedia.getPath())) { //视频
                    // Videos larger than the adapter's maxFileSize stop here with a toast.
                    if (FileUtils.getFileSize(new File(cameraMedia.getPath())) > albumAdapter.maxFileSize) {
                        ToastUtils.showToast(getContext(), getContext().getString(R.string.smaller_50M));
                        return;
                    }
                    // getTime is divided by 1000 with integer division before the compare, so 2999
                    // becomes 2; anything below the adapter's minDuration stops here with a toast.
                    if ((cameraMedia.getTime() / 1000L) < albumAdapter.minDuration) {
                        ToastUtils.showToast(getContext(), getContext().getString(R.string.less_3s));
                        return;
                    }
                    // The output name is the current time in milliseconds plus .mp4, placed under
                    // the cut folder from Constants.
                    String timeStamp = "/" + System.currentTimeMillis() + ".mp4";
                    VideoTransCoderManager videoTransCoderManager =
                            new VideoTransCoderManager(activity, cameraMedia.getPath(), Constants.VIDEO_DOWNLOAD_Cut_PATH + timeStamp, new VideoTransCoderManager.MkitSaveListener() {
                                @Override
                                public void onSaveVideoSuccess(String filePath) {
                                    // On success the media points at the transcoded file, so the
                                    // editor receives the new path rather than the source.
                                    cameraMedia.setPath(filePath);
                                    cameraMedia.setTagData(tagBean);
                                    postDialog.dismiss();
                                    AppRouter.openNewEditPost(cameraMedia, tagBean);
                                }

                                @Override
                                public void onSaveVideoFailed(int errorCode) {
                                    postDialog.dismiss();
                                }

                                @Override
                                public void onSaveVideoCanceled() {
                                    postDialog.dismiss();
                                }

                                @Override
                                public void onProgressUpdate(final float percent) {
                                    // Scales the fraction to a percentage, e.g. 0.42 becomes 42.0.
                                    // The dialog update is posted to the UI thread and is skipped
                                    // once the fragment has no activity.
                                    final float progress = percent * 100;
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                postDialog.setProgress(progress);
                                            }
                                        });
                                    }
                                }
                            });
                    // The bitrate is read before transcoding, and a third of it becomes the
                    // target, e.g. 9,000,000 becomes 3,000,000 with integer division.
                    int srcBitrate = videoTransCoderManager.getSrcBitrate();
                    // setForm(1) is applied to every video that passes the checks, whether it is
                    // transcoded or not.
                    cameraMedia.setForm(1);
                    // 15 * 1024 * 1024 is 15,728,640 bytes. Only larger files are transcoded at
                    // the source width and height, and for them the editor opens later from
                    // onSaveVideoSuccess; smaller files go straight to the editor.
                    if (FileUtils.getFileSize(new File(cameraMedia.getPath())) > 15 * 1024 * 1024) {
                        postDialog.show();
                        videoTransCoderManager.transVideo(cameraMedia.getWidth(), cameraMedia.getHeight(), srcBitrate / 3);
                    } else {
                        cameraMedia.setTagData(tagBean);
                        AppRouter.openNewEditPost(cameraMedia, tagBean);
                    }


                } else {
                    // Non-video items skip the size and duration checks and open the editor
                    // directly.
                    cameraMedia.setTagData(tagBean);
                    AppRouter.openNewEditPost(cameraMedia, tagBean);
                }

                // 从相册进入编辑确定页按钮 上报数据
                new ReportLogger.Builder()
                        .build(getActivity())
                        .sendLog("album_next", "user_open", null);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * 初始化相册recyclerview
     */
    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recview.setLayoutManager(gridLayoutManager);
        // The adapter is given mediaList itself, which initData later clears and refills before
        // notifying it.
        albumAdapter = new AlbumAdapter(getContext(), mediaList, "");
        recview.setAdapter(albumAdapter);
        // Hides the player's progress control in this preview.
        videoPlayerView.getExoplayerprogress().setVisibility(View.GONE);
        albumAdapter.setItemClickListener(new AlbumAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                // The clicked position is used directly as the mediaList index, so the next button
                // and onResume act on the same item the grid shows.
                currentPosition = position;
                String path = mediaList.get(position).getPath();
                if (!MediaUtils.isVideo(path)) { //显示图片
                    // Choosing an image pauses playback and swaps the player for the photo view,
                    // which then loads the path.
                    player.pause();
                    ivPreview.setVisibility(View.VISIBLE);
                    videoPlayerView.setVisibility(View.GONE);
                    ImageLoadHelper.with(activity).load(path, ivPreview);
                } else {//显示视频
                    // Choosing a video swaps the views back and replaces the player's source
                    // before starting it.
                    videoPlayerView.setVisibility(View.VISIBLE);
                    ivPreview.setVisibility(View.GONE);
                    if (player != null) {
                        player.setVideoPath(path);
                        player.start();
                    }
                }
            }
        });

        recview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide loads pause while the grid scrolls and resume once it settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideImageLoader.resumeRequests(getContext());
                } else {
                    GlideImageLoader.pauseRequests(getContext());
                }
            }


        });
    }

    private void initPlayerAndMedia() {
        // Built with a loop count of Integer.MAX_VALUE and autoplay off, so a clip repeats but
        // plays only after start is called.
        player = new VideoPlayerFactory.Builder(0, videoPlayerView)
                .setLoopCount(Integer.MAX_VALUE)
                .setAutoPlay(false)
                .build();
        // Reads the channel item from the arguments; getArguments must be non-null here, or this
        // line throws.
        tagBean = (TagChannelItem) getArguments().getSerializable("tagBean");
        // showImagAndVideo(true) asks the loader for both images and videos.
        final CameraConfig cameraConfig = new CameraConfig.Builder(getContext(), 1)
                .showImagAndVideo(true)
                .build();
        RxLoaderCallBack rxLoaderCallBack = new RxLoaderCallBack(getContext(), cameraConfig);
        rxLoaderCallBack.loadData();
        rxLoaderCallBack.setOnLoadInitData(new RxLoaderCallBack.LoadCallBack() {
            @Override
            public void initData(List<CameraMedia> medias) {
                // A null or empty result hides the player and leaves mediaList as it was.
                if (medias == null || medias.size() == 0) {
                    videoPlayerView.setVisibility(View.GONE);
                    return;
                }
                if (player != null) {
                    // The preview shows medias.get(0) before the insertion below shifts it to
                    // index 1, which matches the starting currentPosition.
                    String path = medias.get(0).getPath();
                    if (MediaUtils.isVideo(path)) {
                        videoPlayerView.setVisibility(View.VISIBLE);
                        ivPreview.setVisibility(View.GONE);
                        player.setVideoPath(path);
                        player.start();
                    } else {
                        //显示图片
                        ivPreview.setVisibility(View.VISIBLE);
                        videoPlayerView.setVisibility(View.GONE);
                        ImageLoadHelper.with(activity).load(path, ivPreview);
                    }
                    mediaList.clear();
                    // leading entry of type 4 placed ahead of the loaded media
                    CameraMedia cameraTile = new CameraMedia();
                    cameraTile.setType(4);
                    // The insertion changes the list the loader passed in; the whole list is then
                    // copied into mediaList.
                    medias.add(0, cameraTile);
                    mediaList.addAll(medias);
                    if (albumAdapter != null)
                        albumAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected boolean isSupportRxBus() {
        // Returns false, so this fragment takes no bus events and onRxEvent stays empty.
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied.
        View view = inflater.inflate(R.layout.fragment_album, null);
        // Keeps the unbinder that onDestroyView uses to clear the bound views.
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the selected index is in range and points at a video. It first makes
        // this fragment's player the factory's current one, so the resume targets it.
        if (mediaList != null && mediaList.size() > 0 && mediaList.size() > currentPosition) {
            if (MediaUtils.isVideo(mediaList.get(currentPosition).getPath())) {
                if (player != null) {
                    VideoPlayerFactory.getInstance().setCurrentPlayer(player);
                }
                VideoPlayerFactory.getInstance().resume();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes the new configuration to the factory before the default handling runs.
        VideoPlayerFactory.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the factory's current player whenever the fragment leaves the foreground.
        VideoPlayerFactory.getInstance().pause(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the factory's player; onResume does not rebuild it, so this runs only once the
        // fragment is gone.
        VideoPlayerFactory.getInstance().release();
    }

}
