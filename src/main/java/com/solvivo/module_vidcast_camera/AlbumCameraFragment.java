/*
 * Shows local media in a three-column grid, with an extra item at the top, and lets the user pick
 * up to config.maxNum (3) items. A selection counter reads "selected/max", and Next is enabled
 * only while something is selected. init runs loadMedias first, because it builds the config that
 * initRecyclerView hands to the adapter and that the click listener reads for the counter. The
 * loader fills mediaList in place, and the adapter holds that same list, so results that arrive
 * before or after the adapter exists both end up in the grid. Next opens the feedback post screen
 * with the shared Constants.CAMERAMEDIAS list and finishes the activity.
 */
package com.solvivo.module_vidcast_camera;

import android.graphics.Color;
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
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.module_vidcast_camera.adapter.AlbumCameraAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumCameraFragment extends BaseFragment{
    Unbinder unbinder;
    @BindView(R2.id.recview)
    RecyclerView recview;
    @BindView(R2.id.ivBack)
    ImageView ivBack;
    @BindView(R2.id.tv_current_size)
    TextView tvCurrentSize;
    @BindView(R2.id.tv_next)
    TextView tvNext;
    private CameraConfig config;
    /**
     * Shared by reference with the adapter; it is only ever cleared and refilled, never
     * reassigned, so the adapter keeps seeing current data.
     */
    private List<CameraMedia> mediaList=new ArrayList<>();
    private AlbumCameraAdapter adapter;
    @Override
    protected void init() {
        loadMedias();
        initRecyclerView();
        initListeners();
    }

    private void initRecyclerView() {
        GridLayoutManager manager=new GridLayoutManager(getContext(), 3);
        recview.setLayoutManager(manager);
        adapter = new AlbumCameraAdapter(getContext(),mediaList,config);
        recview.setAdapter(adapter);
    }
    private void initListeners() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Passes the shared static Constants.CAMERAMEDIAS list, not a list local to
                    // this fragment, and the activity closes right after.
                    AppRouter.openFeedbackPost(Constants.CAMERAMEDIAS, "","","");
                    getActivity().finish();
                }
            }
        });
        adapter.setItemClickListener(new AlbumCameraAdapter.ItemClick() {
            @Override
            public void OnClickListener(List<CameraMedia> cameraMediaList) {
                // Gets the current selection from the adapter. For example, with two items chosen
                // and maxNum 3, Next is enabled, its text turns blue and the counter reads "2/3";
                // with none chosen, Next is disabled and greyed.
                if (cameraMediaList.size() > 0) {
                    tvNext.setEnabled(true);
                    tvNext.setTextColor(Color.parseColor("#2196f3"));
                } else {
                    tvNext.setEnabled(false);
                    tvNext.setTextColor(getResources().getColor(R.color.translucent_99_cc));
                }
                tvCurrentSize.setText(cameraMediaList.size() + "/" + config.maxNum);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }


    private void loadMedias() {
        config = new CameraConfig.Builder(getContext(), 1)
                .showImg(true)
                .maxNum(3)
                .build();
        // The counter starts from the shared list's size, so one item already in
        // Constants.CAMERAMEDIAS shows "1/3" before anything is tapped.
        tvCurrentSize .setText(Constants.CAMERAMEDIAS.size()+"/"+config.maxNum);
        RxLoaderCallBack loader = new RxLoaderCallBack(getContext(),config);
        loader.loadData();
        loader.setOnLoadInitData(new RxLoaderCallBack.LoadCallBack() {
            @Override
            public void initData(List<CameraMedia> medias) {
                mediaList.clear();
                // placeholder item of type 3 at the top of the grid
                CameraMedia media = new CameraMedia();
                media.setType(3);
                // Inserted at index 0, so each loaded item i sits at adapter position i + 1.
                mediaList.add(0,media);
                mediaList.addAll(medias);
                // The callback can fire before initRecyclerView has created the adapter; the list
                // is filled anyway and the adapter shows it once it is created.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent busEvent) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_camera,null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; unbinding a second time throws IllegalStateException.
        unbinder.unbind();
    }
}
