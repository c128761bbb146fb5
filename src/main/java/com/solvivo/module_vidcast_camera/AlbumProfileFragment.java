/*
 * Shows local images in a three-column grid and, on a tap, sends the single chosen item to a
 * screen picked by the "from" argument, then finishes the host activity. init runs loadMedias
 * first, because it reads "from" from the arguments before initRecyclerView passes it to the
 * adapter. The loader refills mediaList in place, and the adapter shares that list.
 */
package com.solvivo.module_vidcast_camera;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.solvivo.module_vidcast_camera.adapter.AlbumAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumProfileFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.recview)
    RecyclerView recview;
    private List<CameraMedia> mediaList=new ArrayList<>();
    private AlbumAdapter adapter;
    /**
     * One of "BACKGROUNGD", "AVATAR" or "/Snapsocial/FeedBackPostActivity" is acted on in the
     * click handler; any other value opens nothing.
     */
    private String from;

    @Override
    protected void init() {
        loadMedias();
        initRecyclerView();
        initBackButton();
    }
    private void initBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }
    private void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(),3);
        recview.setLayoutManager(manager);
        adapter  = new AlbumAdapter(getContext(),mediaList, from);
        recview.setAdapter(adapter);
        adapter.setItemClickListener(new AlbumAdapter.ItemClick() {
            @Override
            public void onItemClick(int postion) {
                // The position indexes mediaList directly, because no extra item is put at the top
                // here, unlike in AlbumCameraFragment.
                CameraMedia media = mediaList.get(postion);
                ArrayList<CameraMedia> cameraMedias = new ArrayList<>();
                cameraMedias.add(media);
                if(TextUtils.equals(from,"BACKGROUNGD")){
                    AppRouter.openUserHome(cameraMedias, "BACKGROUNGD");
                }else if(TextUtils.equals(from,"AVATAR")){
                    AppRouter.openEditUserInfo(cameraMedias);
                }else if(TextUtils.equals(from,"/Snapsocial/FeedBackPostActivity")){
                    // Appends to the shared static list, so earlier entries stay in it and
                    // AlbumCameraFragment's counter starts from the larger size.
                    Constants.CAMERAMEDIAS.addAll(cameraMedias);
                    AppRouter.openFeedbackPost(Constants.CAMERAMEDIAS, "","","");
                }
                // The activity is finished whichever branch ran, including when "from" matched
                // none of them.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }
    private void loadMedias() {
        // Relies on arguments having been set; the shown host, AlbumActivity, always sets a Bundle
        // holding "from".
        from = getArguments().getString("from");
        final CameraConfig config = new CameraConfig.Builder(getContext(),1)
                .showImg(true)
                .build();
        RxLoaderCallBack loader = new RxLoaderCallBack(getContext(),config);
        loader.loadData();
        loader.setOnLoadInitData(new RxLoaderCallBack.LoadCallBack() {
            @Override
            public void initData(List<CameraMedia> media) {
                mediaList.clear();
                mediaList.addAll(media);
                if(adapter!=null){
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
        View view = inflater.inflate(R.layout.fragment_album_profile, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
