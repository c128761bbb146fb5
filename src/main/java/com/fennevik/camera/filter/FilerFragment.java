/*
 * Builds a horizontal RecyclerView over the filter list from the arguments, with no layout file,
 * and posts the tapped filter to RxBus for subscribers to apply. The list must come in under the
 * key filer_list through getInstance, and each row is the item_filter layout used as a TextView. A
 * tap on the null entry posts a fresh MkitBuiltinFilter whose name and asset path are both null,
 * so subscribers never receive null.
 */
package com.fennevik.camera.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennevik.camera.R;
import com.solvivo.lib_common.bus.RxBus;

import java.util.ArrayList;

/**
 * The editor's filter row ("filer_list"; a null entry is "no filter"). A pick is posted on RxBus
 * as a MkitBuiltinFilter, with a null name for "no filter".
 */
public class FilerFragment extends Fragment {

    /**
     * Stores the bundle as arguments so it survives the fragment being recreated; the bundle must
     * not be null, because onCreateView reads from it unconditionally.
     */
    public static Fragment getInstance(Bundle bundle) {
        FilerFragment fragment = new FilerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ArrayList<MkitBuiltinFilter> filters = getArguments().getParcelableArrayList("filer_list");
        RecyclerView list = new RecyclerView(inflater.getContext());
        // A fixed id lets the framework save and restore the list's scroll state with the
        // fragment.
        list.setId(R.id.filter_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final MkitBuiltinFilter filter = filters.get(position);
                ((TextView) holder.itemView).setText(filter == null ? getString(R.string.no_filter) : filter.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap posts the same filter object held in the arguments, so
                        // subscribers receive shared instances; only null is replaced by a new
                        // empty filter.
                        RxBus.getInstance().post(filter == null ? new MkitBuiltinFilter() : filter);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // A missing filer_list key gives a null list and zero rows.
                return filters == null ? 0 : filters.size();
            }
        });
        return list;
    }
}
