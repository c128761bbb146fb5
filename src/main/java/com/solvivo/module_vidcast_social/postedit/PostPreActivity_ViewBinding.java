/*
 * Binds PostPreActivity's pager and header views by id, failing with the field name if either is
 * missing or of the wrong type; unbind nulls both fields and the target, and a second call throws.
 */
package com.solvivo.module_vidcast_social.postedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.MkitHeadView;
import com.solvivo.module_vidcast_social.R;

public class PostPreActivity_ViewBinding implements Unbinder {
    private PostPreActivity target;

    @UiThread
    public PostPreActivity_ViewBinding(PostPreActivity target, View source) {
        this.target = target;
        target.rvPostpre = Utils.findRequiredViewAsType(source, R.id.rv_postpre, "field 'rvPostpre'", RecyclerView.class);
        target.mkitHead = Utils.findRequiredViewAsType(source, R.id.mkit_head, "field 'mkitHead'", MkitHeadView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostPreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any repeat unbind throw.
        this.target = null;
        target.rvPostpre = null;
        target.mkitHead = null;
    }
}
