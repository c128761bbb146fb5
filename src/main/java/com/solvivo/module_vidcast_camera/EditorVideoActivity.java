package com.solvivo.module_vidcast_camera;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class EditorVideoActivity extends BaseActivity {


    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_editor);
        // Reads "filePath" and hands it to the editor as "sourceFilePath". It is null if the extra
        // is missing.
        String sourceFilePath = getIntent().getStringExtra("filePath");
        Bundle bundle = new Bundle();
        bundle.putString("sourceFilePath",sourceFilePath);
        ShortVideoEditorFragment shortVideoEditorFragment = ShortVideoEditorFragment.newInstance(bundle);
        // Plain commit is used here because onCreate runs before any state is saved. After a
        // re-creation the fragment manager has restored the editor, so none is added.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, shortVideoEditorFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
