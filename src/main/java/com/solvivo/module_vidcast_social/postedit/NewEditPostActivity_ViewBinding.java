/*
 * Binds NewEditPostActivity's annotated view fields and releases them. The constructor looks up
 * each view under source by id and casts it to the field's type; the field name goes into the
 * error when a view is missing or of the wrong type. unbind clears the target reference and sets
 * every bound field to null, so the activity must not touch these views afterwards.
 */
package com.solvivo.module_vidcast_social.postedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.module_vidcast_social.R;

public class NewEditPostActivity_ViewBinding implements Unbinder {
    private NewEditPostActivity target;

    @UiThread
    public NewEditPostActivity_ViewBinding(NewEditPostActivity target, View source) {
        this.target = target;
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
        target.mTvPost = Utils.findRequiredViewAsType(source, R.id.tvPost, "field 'mTvPost'", TextView.class);
        target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'mEditContent'", EditText.class);
        target.mImgVideoCover = Utils.findRequiredViewAsType(source, R.id.img_material, "field 'mImgVideoCover'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mRcChoosingLayout = Utils.findRequiredViewAsType(source, R.id.rv_choosing, "field 'mRcChoosingLayout'", RecyclerView.class);
        target.tvSelectTag = Utils.findRequiredViewAsType(source, R.id.tv_select_tag, "field 'tvSelectTag'", TextView.class);
        target.tvSelectSearch = Utils.findRequiredViewAsType(source, R.id.tv_select_search, "field 'tvSelectSearch'", TextView.class);
        target.categroy_recyclerView = Utils.findRequiredViewAsType(source, R.id.categroy_recyclerView, "field 'categroy_recyclerView'", RecyclerView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewEditPostActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws instead of clearing again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeat call throw.
        this.target = null;
        target.mIvBack = null;
        target.mTvPost = null;
        target.mEditContent = null;
        target.mImgVideoCover = null;
        target.mTvTitle = null;
        target.mRcChoosingLayout = null;
        target.tvSelectTag = null;
        target.tvSelectSearch = null;
        target.categroy_recyclerView = null;
        target.tagFlowLayout = null;
    }
}
