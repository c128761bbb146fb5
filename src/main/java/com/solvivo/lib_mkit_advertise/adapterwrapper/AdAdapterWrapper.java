/*
 * Puts ad rows among the rows of another BaseRVAdapter and hands every other row back to that
 * adapter. An AdPositionCalculator decides which adapter positions are ad slots and maps the other
 * positions to indexes in the wrapped adapter. getViewType, binding, removal and getItemCount all
 * go through it. setChannelConfig feeds the calculator its start position, step and max show. Ad
 * rows are filled by MkitAdHelper.getAdViewHolder into the row's ll_container. Creation, binding
 * and attach/detach for other rows are delegated to the wrapped adapter using its own indexes.
 */
package com.solvivo.lib_mkit_advertise.adapterwrapper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.R;

public class AdAdapterWrapper<D, VH extends BaseViewHolder> extends BaseRVAdapter {
    /**
     * Public and not final, so every instance and every check in this class follows its current
     * value. A wrapped row type equal to it would be treated as an ad row.
     */
    public static int AD_VIEW_TYPE = 102;

    private AdPositionCalculator positionCalculator = new AdPositionCalculator();
    private BaseRVAdapter<D, BaseViewHolder> wrappedAdapter;
    /**
     * Kept here as well as in the calculator, because each calculator query takes it as an
     * argument.
     */
    private int maxShow = 10;

    protected int adTypeId = AD_VIEW_TYPE;
    private MkitAdChannelConfig channelConfig;
    private int locId = MkitAdHelper.AD_PLACEMENT.AD_LIST;
    /**
     * Written only by resolveLocId, which also returns it.
     */
    private int computedPosition;
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateHolder(View view, int viewType) {
        // Non-ad view types are built by the wrapped adapter's onCreateHolder.
        return wrapViewHolder(view, viewType);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, Object data, int position) {
        // Unchecked cast: the base class hands over untyped data.
        bindItemViewHolder((BaseViewHolder) holder, (D) data, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView's binding entry point; bindViewHolder does the position mapping.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public AdPositionCalculator getPositionCalculator() {
        return positionCalculator;
    }

    public int getLocId() {
        return locId;
    }

    // Maps the location id to a supported ad location, falling back to 1
    public int resolveLocId() {
        switch (getLocId()) {
            case MkitAdHelper.AD_PLACEMENT.AD_LIST:
                computedPosition = MkitAdHelper.AD_PLACEMENT.AD_LIST;
                break;
            case MkitAdHelper.AD_PLACEMENT.AD_DETAIL_SOCIAL:
                computedPosition = MkitAdHelper.AD_PLACEMENT.AD_DETAIL_SOCIAL;
                break;
            case MkitAdHelper.AD_PLACEMENT.AD_DETAIL_RELATE:
                computedPosition = MkitAdHelper.AD_PLACEMENT.AD_DETAIL_RELATE;
                break;
            case MkitAdHelper.AD_PLACEMENT.AD_VIDEO_LIST_COMPLETE:
                computedPosition = MkitAdHelper.AD_PLACEMENT.AD_VIDEO_LIST_COMPLETE;
                break;
            case MkitAdHelper.AD_PLACEMENT.AD_PGC_DETAIL_RECOMMEND:
                computedPosition = MkitAdHelper.AD_PLACEMENT.AD_PGC_DETAIL_RECOMMEND;
                break;
            default:
                computedPosition = MkitAdHelper.AD_PLACEMENT.AD_LIST;
                break;
        }
        return computedPosition;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    /**
     * channelConfig must be non-null. A step below 1 is raised to 1 on the config object itself,
     * so the caller's config changes too: step 0 becomes 1 before it reaches the calculator.
     */
    public void setChannelConfig(MkitAdChannelConfig channelConfig) {
        this.channelConfig = channelConfig;
        setLocId(channelConfig.getLocId());
        setStartPos(channelConfig.getStartPos());
        setMaxShow(channelConfig.getMaxShow());
        if (channelConfig.getStep() < 1) {
            channelConfig.setStep(1);
        }
        setStep(channelConfig.getStep());
    }

    public void setWrappedAdapter(BaseRVAdapter adapter) {
        this.wrappedAdapter = adapter;
        // Each call registers one more observer, so giving the same adapter twice registers it
        // twice.
        adapter.registerAdapterDataObserver(new AdAdapterWrapperObserver(this, getPositionCalculator()));
    }

    public AdAdapterWrapper(Activity context, BaseRVAdapter wrappedAdapter) {
        // wrappedAdapter must be non-null, since its data is read before anything else runs.
        super(context, wrappedAdapter.getData());
        this.context = context;
        setAdapter(wrappedAdapter);
    }

    public void setAdapter(BaseRVAdapter wrappedAdapter) {
        setWrappedAdapter(wrappedAdapter);
    }

    public void setStep(int step) {
        positionCalculator.setStep(step);
    }

    public void setStartPos(int startPos) {
        positionCalculator.setStartPos(startPos);
    }

    /**
     * Ignores adTypeId and is what bindItemViewHolder passes to MkitAdHelper as the ad type.
     */
    public String getAdTypeId() {
        return "7";
    }

    /**
     * Updates both copies, so later getDataPosition and isAdPosition calls agree with the
     * calculator.
     */
    public void setMaxShow(int maxShow) {
        positionCalculator.setMaxShow(maxShow);
        this.maxShow = maxShow;
    }

    /**
     * Turns an adapter position into the base class's real position, then into an index in the
     * wrapped adapter.
     */
    public int toWrappedPosition(int position) {
        return positionCalculator.getDataPosition(getRealPosition(position), maxShow, wrappedAdapter.getItemCount());
    }

    @Override
    public void removeItem(int position) {
        int adjPos = positionCalculator.getDataPosition(getRealPosition(position), maxShow, wrappedAdapter.getItemCount());
        // Only the wrapped list is changed, and the wrapped adapter is not notified here. The
        // whole wrapper is refreshed because the ad count and every later mapping depend on the
        // wrapped item count.
        wrappedAdapter.getData().remove(adjPos);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        removeItem(position);
    }

    /** Rows of the wrapped adapter are on screen through this one, so it hears of them here. */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Detach is forwarded the same way as attach, so the wrapped adapter sees both ends of a
        // row's life.
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    protected int getViewType(int position) {
        if (positionCalculator.isAdPosition(position, maxShow)) {
            return AD_VIEW_TYPE;
        } else {
            final int adjPos = positionCalculator.getDataPosition(position, maxShow, wrappedAdapter.getItemCount());
            // The wrapped adapter's own type is returned, so both adapters share one view-type
            // space.
            return wrappedAdapter.getItemViewType(adjPos);
        }
    }

    @NonNull
    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            // AdViewHolder looks up ll_container in this layout.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mkit_ad_native_items, parent, false);
            return wrapViewHolder(view, viewType);
        }
        // Other view types go through the base class's creation path.
        return (BaseViewHolder) super.onCreateViewHolder(parent, viewType);
    }

    public BaseViewHolder wrapViewHolder(View view, int viewType) {
        return viewType == AD_VIEW_TYPE ? new AdViewHolder(view) : wrappedAdapter.onCreateHolder(view, viewType);
    }

    public void bindItemViewHolder(BaseViewHolder holder, D item, int position) {
        // The ad is requested only while isBusy() is false; otherwise the row's container is left
        // as it was.
        if (holder != null && holder.getItemViewType() == AD_VIEW_TYPE && !isBusy()) {
            // The context is cast to Activity; the constructor sets it from an Activity.
            MkitAdHelper.getAdViewHolder(((AdViewHolder) holder).container, (Activity) context, resolveLocId(), getAdTypeId(), "");
        }
    }

    public void bindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder != null) {
            if (holder.getItemViewType() == AD_VIEW_TYPE) {
                // Ad rows have no data item, so null is passed.
                bindItemViewHolder(holder, null, getRealPosition(position));
            } else {
                final int adjPos = positionCalculator.getDataPosition(getRealPosition(position), maxShow, wrappedAdapter.getItemCount());
                // The wrapped adapter binds with its own index, not this adapter's position.
                wrappedAdapter.onBindViewHolder(holder, adjPos);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Without a wrapped adapter, only the base count is returned and no ad slots are added.
        return wrappedAdapter != null ? (super.getItemCount() + positionCalculator.getAdCount(maxShow, wrappedAdapter.getItemCount())) : super.getItemCount();
    }

    /**
     * An inner class, so each holder keeps a reference to its wrapper.
     */
    class AdViewHolder extends BaseViewHolder {
        LinearLayout container;

        public AdViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_container);
        }
    }
}
