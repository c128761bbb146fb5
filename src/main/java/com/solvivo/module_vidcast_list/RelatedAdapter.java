/*
 * Shows related posts as RecyclerView rows, each with a cover image, a type badge and a row of
 * tags. The base adapter gets the row layout from getLayoutId, builds a ViewHolderRelated through
 * createViewHolder and hands each item to bindViewHolder, which casts it to UgcBean and fills the
 * row through bindRelated and bindTags. Each holder keeps the bean last bound to it, and a tap on
 * the row passes that bean to the listener set by setClickEvent.
 */
package com.solvivo.module_vidcast_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.widget.flowlayout.FlowLayout;
import com.solvivo.lib_common.widget.flowlayout.TagAdapter;
import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;

import java.util.List;

public class RelatedAdapter extends BaseRVAdapter {

    public interface ClickEvent {
        void itemClick(UgcBean detailInfo);
    }

    /**
     * Optional listener; row taps are dropped while it is null.
     */
    private ClickEvent clickEvent;

    public void setClickEvent(ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    public RelatedAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // All rows share one layout, so viewType is ignored here and in newViewHolder.
        return R.layout.item_related_tags;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int position) {
        // The data list must hold UgcBean items and the holders must come from newViewHolder,
        // otherwise these casts throw ClassCastException.
        bindRelated((ViewHolderRelated) viewHolder, (UgcBean) item, position);
    }

    public BaseViewHolder newViewHolder(View view, int viewType) {
        return new ViewHolderRelated(view);
    }

    public void bindRelated(final ViewHolderRelated holder, UgcBean bean, int position) {
        // Atype 8 shows only the video badge and 3 shows only the image badge. Any other value
        // shows neither, so a reused holder keeps no badge of its last item.
        if (bean.getAtype() == 8) {
            holder.ivImgType.setVisibility(View.GONE);
            holder.ivVideoType.setVisibility(View.VISIBLE);
        } else if (bean.getAtype() == 3) {
            holder.ivImgType.setVisibility(View.VISIBLE);
            holder.ivVideoType.setVisibility(View.GONE);
        } else {
            holder.ivImgType.setVisibility(View.GONE);
            holder.ivVideoType.setVisibility(View.GONE);
        }

        // Stored on every bind so the holder's click listener reports the bean now shown, even
        // after the holder is reused for another item.
        holder.ugcBean = bean;
        // Only the first cover is loaded, so each bean needs at least one cover entry; an empty
        // cover list throws here.
        ImageLoadHelper.with(mContext)
                .load(bean.getCovers().get(0).getUrl(), holder.ivRelatedCover);
        bindTags(holder, bean);
    }

    public class ViewHolderRelated extends BaseViewHolder {
        @BindView(R.id.iv_related_cover)
        ImageView ivRelatedCover;

        @BindView(R.id.iv_img_type)
        ImageView ivImgType;

        @BindView(R.id.iv_video_type)
        ImageView ivVideoType;

        /**
         * Filled in by bindRelated, not by ButterKnife; it is null until the first bind, which is
         * why the click handler checks it.
         */
        UgcBean ugcBean;

        @BindView(R.id.tf_related_item_tag)
        TagFlowLayout tagFlowLayout;

        public ViewHolderRelated(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // One listener per holder that reads ugcBean when the tap happens rather than
            // capturing a bean, so it follows whichever item the holder was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onItem click
                    if (clickEvent != null && ugcBean != null) {
                        clickEvent.itemClick(ugcBean);
                    }
                }
            });
        }
    }

    private void bindTags(final ViewHolderRelated viewHolder, UgcBean bean) {
        List<TagChannelItem> list = bean.getTagInfoList();

        // A null list and an empty list both hide the flow layout, so a reused holder does not
        // show the tags of its previous item.
        if (list != null && list.size() > 0) {
            viewHolder.tagFlowLayout.setVisibility(View.VISIBLE);

            // A new TagAdapter is set on every bind, and each tag view is inflated fresh, so text
            // and colour never carry over from one tag to another.
            viewHolder.tagFlowLayout.setAdapter(new TagAdapter<TagChannelItem>(list) {
                @Override
                public View getView(FlowLayout parent, int position, TagChannelItem tag) {
                    return createTagView(parent, position, tag);
                }

                public View createTagView(FlowLayout parent, int position, TagChannelItem tag) {
                    View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_tag, null, false);
                    TextView tv = convertView.findViewById(R.id.tv_ugc_tag);
                    View ivTagIc = convertView.findViewById(R.id.iv_ugc_tag);
                    String title = "";
                    // pick the tag title for the current skin language
                    String langCode = LangUtils.getSkinLangCode(mContext);
                    // Codes 1, 2, 3, 5, 7 and 8 each select one localized title; any other code, 4
                    // and 6 included, falls back to the English title. For example, code "5" shows
                    // getTitleTelugu().
                    if (langCode.equals("1")) {
                        title = tag.getTitleHindi();
                    } else if (langCode.equals("2")) {
                        title = tag.getTitleMarathi();
                    } else if (langCode.equals("3")) {
                        title = tag.getTitleTamil();
                    } else if (langCode.equals("5")) {
                        title = tag.getTitleTelugu();
                    } else if (langCode.equals("7")) {
                        title = tag.getTitleGujarati();
                    } else if (langCode.equals("8")) {
                        title = tag.getTitlePunjabi();
                    } else {
                        title = tag.getTitleEnglish();
                    }

                    // A localized title shows the tag icon. Without one, the description is shown
                    // in white and the icon is hidden; if both are empty, the text view keeps
                    // whatever text the tag layout gives it.
                    if (!TextUtils.isEmpty(title)) {
                        tv.setText(title);
                        ivTagIc.setVisibility(View.VISIBLE);
                    } else {
                        String description = tag.getDescrion();
                        if (!TextUtils.isEmpty(description)) {
                            tv.setText(description);
                            tv.setTextColor(mContext.getResources().getColor(R.color.white));
                        }

                        ivTagIc.setVisibility(View.GONE);
                    }
                    return convertView;
                }
            });
        } else {
            viewHolder.tagFlowLayout.setVisibility(View.GONE);
        }
    }

}
