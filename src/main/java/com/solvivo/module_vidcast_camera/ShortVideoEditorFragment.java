/*
 * Plays a recorded video in an editor so the user can apply a built-in filter and save a new copy.
 * newInstance rejects missing arguments, and onAttach builds a timestamped output path under a
 * "shortVideo" folder. onViewCreated wraps the MkitCamrea view and the source and destination
 * paths in a ShortVideoEditorManager, then adds a child fragment listing the built-in filters.
 * Filter picks come back as RxBus events and are forwarded to the manager, and horizontal swipes
 * on the video show or hide the filter panel. Playback starts on the first resume, resumes later,
 * pauses on pause and stops on destroy. A successful save posts the output path on RxBus.
 */
package com.solvivo.module_vidcast_camera;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.fennevik.camera.ShortVideoEditorManager;
import com.fennevik.camera.bean.SelectImagsBean;
import com.fennevik.camera.filter.FilerFragment;
import com.fennevik.camera.filter.MkitBuiltinFilter;
import com.fennevik.camera.status.MkitVideoSaveListener;
import com.fennevik.camera.videoedit.MkitVideoEditSetting;
import com.fennevik.camera.videoedit.MkitVideoPlayerListener;
import com.fennevik.camera.view.MkitCamrea;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;

import java.io.File;
import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ShortVideoEditorFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener,
        MkitVideoSaveListener,
        MkitVideoPlayerListener {

    /**
     * Created in onViewCreated; the resume, pause, destroy, click and RxBus handlers all call it
     * and assume it exists by then.
     */
    private ShortVideoEditorManager editorManager;
    private String sourceFilePath;
    private String destFilePath;
    /**
     * True until the first onResume, which starts playback; every later resume only continues it.
     */
    private boolean firstPlayback = true;
    private RelativeLayout filterLayout;
    private RadioGroup filterGroup;
    /**
     * Set on ACTION_DOWN and read on ACTION_UP; only the X difference decides anything.
     */
    private float downX, downY;
    private View filterShowView;

    /**
     * Key 0 holds the built-in filter fragment, the only entry this class adds.
     */
    private SparseArray<Fragment> filterFragments = new SparseArray<>();
    private Subscription filterSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If there are no arguments both paths stay null; newInstance never creates the fragment
        // without them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sourceFilePath = bundle.getString("sourceFilePath");
            // 自定义SD卡目录
            File dir = new File(Environment.getExternalStorageDirectory(), "shortVideo");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Named by the current millisecond, e.g. 1234 gives "<sd card>/shortVideo/1234.mp4", so
            // each attach picks a distinct file unless two happen in the same millisecond.
            destFilePath = dir.getPath() + "/" + System.currentTimeMillis() + ".mp4";
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent rx) {

    }

    @Override
    protected void init() {
    }

    /**
     * Throws a RuntimeException when the bundle is null or its "sourceFilePath" is empty, so a
     * fragment made here always has a source path.
     */
    public static ShortVideoEditorFragment newInstance(Bundle bundle) {
        if (bundle == null) {
            throw new RuntimeException("must set arguments with ShortVideoEditorFragment");
        }

        if (TextUtils.isEmpty(bundle.getString("sourceFilePath"))) {
            throw new RuntimeException("sourceFilePath not null");
        }

        ShortVideoEditorFragment fragment = new ShortVideoEditorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_editor, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MkitCamrea camera = view.findViewById(R.id.mkitCamrea);

        MkitVideoEditSetting videoEditSetting = new MkitVideoEditSetting();
        videoEditSetting.setSourceFilepath(sourceFilePath);
        videoEditSetting.setDestFilepath(destFilePath);

        // The fragment passes itself here and again as the save listener, so it receives the
        // manager's save and player callbacks.
        editorManager = new ShortVideoEditorManager(camera, videoEditSetting, this);
        editorManager.setSaveListener(this);
        // Swipes on the video view reach onTouch, which drives the filter panel.
        camera.setOnTouchListener(this);

        initFilters(view);
    }

    private void initFilters(View view) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // 内置滤镜
        ArrayList<MkitBuiltinFilter> builtinFilters = editorManager.getBuiltinFilterList();
        // The manager's built-in filter list is handed to FilerFragment under the "filer_list"
        // key.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("filer_list", builtinFilters);
        Fragment builtinFilterFragment = FilerFragment.getInstance(bundle);

        // 将滤镜框架包裹进预览界面 (after a re-creation the restored one stays)
        filterFragments.append(0, builtinFilterFragment);
        // Adds the filter fragment only when the container is empty.
        if (getChildFragmentManager().findFragmentById(R.id.editor_layout) == null)
            ft.add(R.id.editor_layout, builtinFilterFragment).commit();

        // 事件绑定
        filterLayout = view.findViewById(R.id.filer_layout);

        filterShowView = view.findViewById(R.id.filer_show);
        filterGroup = view.findViewById(R.id.filer_button_group);
        // Choosing the filter radio button can only open the panel; closing it happens by swiping.
        filterGroup.setOnCheckedChangeListener(this);

        view.findViewById(R.id.save).setOnClickListener(this);
        view.findViewById(R.id.editor_close).setOnClickListener(this);

        // Filter choices arrive as MkitBuiltinFilter events on RxBus; the main-thread scheduler is
        // passed along. The subscription ends in onDestroy.
        filterSubscription = RxBus.getInstance().toObservable(MkitBuiltinFilter.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MkitBuiltinFilter>() {
                    @Override
                    public void call(MkitBuiltinFilter mkitBuiltinFilter) {
                        applyFilter(mkitBuiltinFilter);
                    }

                    private void applyFilter(MkitBuiltinFilter mkitBuiltinFilter) {
                        // A null event clears the filter by passing null to the manager.
                        if (mkitBuiltinFilter == null) {
                            editorManager.setBuiltinFilter(null);
                        } else {
                            editorManager.setBuiltinFilter(mkitBuiltinFilter.getName());
                        }
                    }
                });
    }

    private boolean isFilterVisible() {
        return filterLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onResume() {
        super.onResume();

        //视频需要播放
        if (firstPlayback) {
            // Start once, then clear the flag so later resumes continue from where playback
            // paused.
            editorManager.startPlayback();
            firstPlayback = false;
        } else {
            editorManager.resumePlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 暂停播放
        editorManager.pausePlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 停止播放
        editorManager.stopPlayback();
        // Unsubscribing here stops filter events from reaching the manager after playback has
        // stopped.
        filterSubscription.unsubscribe();
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save) {
            // Writes the edited video to destFilePath; the result comes back through the save
            // callbacks below.
            editorManager.save();
        } else if (view.getId() == R.id.editor_close){
            // Closing finishes the host activity without saving.
            getActivity().finish();
        }
    }

    @Override
    public void onSaveVideoSuccess(String outputPath) {
        // Example: a saved "<sd card>/shortVideo/1234.mp4" is posted as a one-item list tagged
        // "TakeVideo" for RxBus subscribers.
        ArrayList<String> selectImags = new ArrayList<>();
        selectImags.add(outputPath);
        RxBus.getInstance().post(new SelectImagsBean(selectImags, "TakeVideo"));
    }

    /**
     * Failure, cancel and progress reports are received, but nothing is shown for them.
     */
    @Override
    public void onSaveVideoFailed(int error_code) {
    }

    @Override
    public void onSaveVideoCanceled() {
    }

    @Override
    public void onProgressUpdate(float percent) {
        // 报告当前转码百分比
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Opens the panel only if it is hidden; filterShowView is left as it is.
        if (id == R.id.filer_button && (!isFilterVisible())) {
            filterLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 横向滑动超过50像素时显示或隐藏滤镜栏
                float upX = motionEvent.getX();
                float upY = motionEvent.getY();
                // Example: down at x=100 and up at x=160 gives 60, which opens the panel and hides
                // filer_show. Up at x=40 gives -60 and does the reverse. Up at x=130 gives 30,
                // which changes nothing.
                if (upX - downX >= 50) {
                    if (!isFilterVisible()) {
                        filterLayout.setVisibility(View.VISIBLE);
                        filterShowView.setVisibility(View.GONE);
                    }
                } else if (upX - downX <= -50) {
                    if (isFilterVisible()) {
                        filterLayout.setVisibility(View.GONE);
                        filterShowView.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this listener, so ACTION_UP arrives.
        return true;
    }
}
