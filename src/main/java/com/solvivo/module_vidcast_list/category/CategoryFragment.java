/*
 * Shows a cached category list first and then the server's. onViewCreated builds an empty adapter
 * and fills it from the first CategoryDb row for the current language code by parsing its JSON.
 * loadCategories fetches on an IO thread, then on the main thread writes the list back as JSON and
 * replaces the adapter's list. The single Subscription in request is cancelled before each new
 * fetch and in onDestroyView.
 */
package com.solvivo.module_vidcast_list.category;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.category.Category;
import com.solvivo.lib_apidata.entities.category.CategoryDb;
import com.solvivo.lib_apidata.entities.category.CategoryDbDao;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.FastJsonUtil;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.widget.flowlayout.FlowLayout;
import com.solvivo.lib_common.widget.flowlayout.TagAdapter;
import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.module_vidcast_list.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The home screen's category drawer: each category with its tags. The categories stored for the
 * app language (CategoryDb) show at once; each onResume (NewHomeFragment also calls it whenever
 * the drawer opens) asks the server again and stores the answer. A tag opens its tag list.
 */
@Route(path = "/Snapmodule_vidcast_list/CategoryFragment")
public class CategoryFragment extends BaseFragment {
    private CategoryAdapter adapter;
    /**
     * Holds the fetch in flight, if any; only one is kept.
     */
    private Subscription request;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView categoryList = view.findViewById(R.id.category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty so the list works before the cache or the server fills it.
        adapter = new CategoryAdapter(mContext, new ArrayList<Category>());
        categoryList.setAdapter(adapter);
        List<CategoryDb> stored = DBHelper.getDaoSession(mContext).getCategoryDbDao().queryBuilder()
                .where(CategoryDbDao.Properties.AppLang.eq(LangUtils.getSkinLangCode(mContext))).list();
        // With no stored row the list stays empty until the server answers; if there are several
        // rows, only the first is read.
        if (stored.size() > 0) {
            adapter.setList(FastJsonUtil.json2ArryBean(stored.get(0).getCategoryJson(), Category.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCategories();
    }

    private void loadCategories() {
        if (request != null) {
            // Cancelling the earlier fetch keeps two answers from arriving out of order when
            // onResume runs again quickly.
            request.unsubscribe();
        }
        request = ApiClient.getVidCastService(mContext).getCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<Category>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<Category>> response) {
                        List<Category> categories = response.getData();
                        // A null list keeps whatever is already shown, while an empty list is
                        // stored and shown as empty.
                        if (categories != null) {
                            // Stored under the language code read now, so the next onViewCreated
                            // in that language shows this answer at once.
                            DBHelper.getDaoSession(mContext).getCategoryDbDao().insertOrReplace(
                                    new CategoryDb(LangUtils.getSkinLangCode(mContext), FastJsonUtil.bean2Json(categories)));
                            adapter.setList(categories);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops a late answer from updating the adapter after its view is gone.
        if (request != null) {
            request.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * The tag's title in the app language ("1" Hindi, "2" Marathi, "3" Tamil, "5" Telugu,
     * "7" Gujarati, "8" Punjabi, else English), or its plain title.
     */
    private String localTitle(TagChannelItem tag) {
        String title;
        // The language code is read on every call, so a language change shows on the next bind.
        switch (LangUtils.getSkinLangCode(mContext)) {
            case "1":
                title = tag.getTitleHindi();
                break;
            case "2":
                title = tag.getTitleMarathi();
                break;
            case "3":
                title = tag.getTitleTamil();
                break;
            case "5":
                title = tag.getTitleTelugu();
                break;
            case "7":
                title = tag.getTitleGujarati();
                break;
            case "8":
                title = tag.getTitlePunjabi();
                break;
            default:
                title = tag.getTitleEnglish();
                break;
        }
        // A null or empty localized title falls back to the plain title: with language code "3"
        // and no Tamil title, getTitle() is shown. Codes not listed, such as "4", use the English
        // title.
        return TextUtils.isEmpty(title) ? tag.getTitle() : title;
    }

    private class CategoryAdapter extends BaseRVAdapter<Category, BaseViewHolder> {

        CategoryAdapter(Context context, List<Category> categories) {
            super(context, categories);
        }

        @Override
        protected int getItemLayout(int position) {
            return R.layout.item_category;
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
            Category category = (Category) item;
            ((TextView) holder.itemView.findViewById(R.id.category_name)).setText(category.getName());
            // A category without a tag list binds an empty TagAdapter instead of passing null.
            final List<TagChannelItem> tags = category.getTagList() != null ? category.getTagList() : new ArrayList<TagChannelItem>();
            TagFlowLayout tagLayout = holder.itemView.findViewById(R.id.category_tags);
            // A new TagAdapter is made on each bind because the row's view may be recycled from
            // another category.
            tagLayout.setAdapter(new TagAdapter<TagChannelItem>(tags) {
                @Override
                public View getView(FlowLayout parent, int tagPosition, TagChannelItem tag) {
                    View tagView = LayoutInflater.from(context).inflate(R.layout.item_detail_tag, parent, false);
                    ((TextView) tagView.findViewById(R.id.tv_ugc_tag)).setText(localTitle(tag));
                    return tagView;
                }
            });
            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int tagPosition, FlowLayout parent) {
                    // tags is the same list the adapter was built from, so tagPosition indexes it
                    // directly.
                    TagChannelItem tag = tags.get(tagPosition);
                    // The localized title is stored on the tag before the tag is handed to the tag
                    // list.
                    tag.setShowTitle(localTitle(tag));
                    AppRouter.openTagList(tag.getId(), tag);
                    return true;
                }
            });
        }
    }
}
