/*
 * Screen for composing a post from media handed over in the launching Intent: the user writes a
 * caption, chooses up to four tags and publishes. onCreate reads the media list, seeds
 * selectedTags from the first item's tag, shows categories cached in the local database for the
 * current skin language, and requests fresh ones from the API, storing and showing them when they
 * arrive. Tags enter selectedTags from the media itself, from the category grid and from the tag
 * search screen (request code 1000). That list backs the chip row, where a tap removes a chip.
 * Posting finishes the camera-flow screens that are still registered and logs an event; for a
 * logged-in user it then posts an upload bundle to the RxBus as a start_upload_post event and
 * finishes every screen registered with ActivityRouter.
 */
package com.solvivo.module_vidcast_social.postedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.category.Category;
import com.solvivo.lib_apidata.entities.category.CategoryDb;
import com.solvivo.lib_apidata.entities.category.CategoryDbDao;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.FastJsonUtil;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.ActivityRouter;
import com.solvivo.lib_common.utils.KeyboardUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_common.widget.flowlayout.FlowLayout;
import com.solvivo.lib_common.widget.flowlayout.TagAdapter;
import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.lib_video.player.video.VideoPlayerFactory;
import com.solvivo.module_vidcast_social.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The route path is the same string onCreate uses as this screen's ActivityRouter key.
 */
@Route(path = "/Snapsocial/NewEditPostActivity")
public class NewEditPostActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.tvPost)
    TextView mTvPost;
    @BindView(R.id.edtContent)
    EditText mEditContent;
    @BindView(R.id.img_material)
    ImageView mImgVideoCover;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    /**
     * Replaced in loadInitialData by the mediaList Intent extra, so it is null when that extra is
     * absent; only element 0 is read, for the cover path, the seeded tag, the form and the
     * duration.
     */
    List<CameraMedia> mediaList = new ArrayList();
    @BindView(R.id.rv_choosing)
    RecyclerView mRcChoosingLayout;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    /**
     * Built in setupViews over the selectedTags list itself, so edits to that list appear only
     * after notifyDataChanged.
     */
    private TagAdapter<TagChannelItem> tagAdapter;
    @BindView(R.id.tv_select_tag)
    TextView tvSelectTag;
    @BindView(R.id.tv_select_search)
    TextView tvSelectSearch;
    @BindView(R.id.categroy_recyclerView)
    RecyclerView categroy_recyclerView;
    private Context context;
    /**
     * Read from the from_camera extra, default false; when true, back just finishes without
     * returning the caption.
     */
    private boolean fromCamera;
    private Unbinder unbinder;
    private CategorySelectAdapter categoryAdapter;
    private TextWatcher textWatcher;
    /**
     * Shared by every tag path: the media seed, the category grid, the search result and chip
     * taps. The grid path and the search button check maxTagCount before adding or opening search.
     */
    private List<TagChannelItem> selectedTags = new ArrayList();
    /**
     * The post click publishes only while this is true; publishPost clears it before building the
     * upload and sets it again after finish().
     */
    private boolean readyToPost = true;
    /**
     * Handed to the category adapter at construction; the span-size lookup compares positions
     * against this list's size.
     */
    private ArrayList<Category> categoryList = new ArrayList<>();
    /**
     * Cap on selected tags, matching the max_4_tags message.
     */
    private int maxTagCount = 4;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_edit_post);
        ActivityRouter.getInstance().register("/Snapsocial/NewEditPostActivity", this);
        this.context = this;
        // The Unbinder is kept so onDestroy can release the bound views.
        this.unbinder = ButterKnife.bind(this);
        loadInitialData();
        setupViews();
        setupEditAndSearch();
    }

    /**
     * Warns about caption length and lets the search button open tag search only below the tag
     * cap.
     */
    private void setupEditAndSearch() {
        this.textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The text is not cut; each change that leaves 80 or more characters shows the
                    // toast again, so going from 80 to 81 characters toasts a second time.
                    if (editable.length() >= 80) {
                        ToastUtils.showToast(NewEditPostActivity.this.context, NewEditPostActivity.this.getResources().getString(R.string.maxinum_80));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        };
        this.mEditContent.addTextChangedListener(this.textWatcher);
        this.tvSelectSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 0 to 3 tags chosen, the search screen opens for a result under request code
                // 1000, handled in onActivityResult; at 4, only the toast shows.
                if (NewEditPostActivity.this.selectedTags.size() < NewEditPostActivity.this.maxTagCount) {
                    ARouter.getInstance().build("/Snapmodule_vidcast_list/TagSearchActivity").withBoolean("isRequest", true).navigation(NewEditPostActivity.this, 1000);
                    return;
                }
                ToastUtils.showToastLong(NewEditPostActivity.this.context, NewEditPostActivity.this.getString(R.string.max_4_tags));
            }
        });
    }

    private void loadInitialData() {
        this.fromCamera = getIntent().getBooleanExtra("from_camera", false);
        this.mediaList = getIntent().getParcelableArrayListExtra("mediaList");
        // Fetches categories on the io scheduler and delivers them on the main thread; failures
        // are ignored, leaving whatever cached list setupViews showed.
        ApiClient.getVidCastService(this).getCategory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber() {
            @Override
            protected void onResponse(Object response) {
                handleCategoryResponse((BaseEntity) response);
            }

            @Override
            protected void onFailure(Exception exc) {
            }

            protected void handleCategoryResponse(BaseEntity<List<Category>> baseEntity) {
                // Only a response with code 0 and status 200 is used; anything else, including
                // null, changes nothing.
                if (baseEntity != null && baseEntity.getCode() == 0 && 200 == baseEntity.getStatus()) {
                    // The list is stored as JSON together with the current skin language, the
                    // value setupViews filters cached rows by on the next open.
                    Gson gson = new Gson();
                    String categoryJson = gson.toJson(baseEntity.getData());
                    String skinLangCode = LangUtils.getSkinLangCode(NewEditPostActivity.this.getApplicationContext());
                    CategoryDb categoryDb = new CategoryDb();
                    categoryDb.setAppLang(skinLangCode);
                    categoryDb.setCategoryJson(categoryJson);
                    DBHelper.getDaoSession(NewEditPostActivity.this.context).getCategoryDbDao().insertOrReplace(categoryDb);
                    // categoryAdapter exists by now because setupViews ran before this callback is
                    // delivered.
                    NewEditPostActivity.this.categoryAdapter.setData(baseEntity.getData());
                }
            }
        });
        // A tag attached to the first media item becomes the first selection; empty or null media
        // adds nothing.
        if (this.mediaList != null && this.mediaList.size() > 0) {
            TagChannelItem tagData = this.mediaList.get(0).getTagData();
            if (tagData != null) {
                this.selectedTags.add(tagData);
            }
        }
    }

    /**
     * Wires the header buttons, the cover, the chip row and the three-column category grid, and
     * shows cached categories before the network answer.
     */
    private void setupViews() {
        this.mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewEditPostActivity.this.onBackPressed();
            }
        });
        this.mTvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the album, preview and camera screens if each is still registered with
                // ActivityRouter; this happens before the login check, so they close even for a
                // user who is not logged in.
                Activity albumActivity = ActivityRouter.getInstance().getActivity("/Snapmodule_vidcast_camera/AlbumActivity");
                if (albumActivity != null) {
                    albumActivity.finish();
                }
                Activity previewActivity = ActivityRouter.getInstance().getActivity("/Snapmodule_vidcast_camera/PreviewActivity");
                if (previewActivity != null) {
                    previewActivity.finish();
                }
                Activity cameraActivity = ActivityRouter.getInstance().getActivity("/Snapmodule_vidcast_camera/CameraActivity");
                if (cameraActivity != null) {
                    cameraActivity.finish();
                }
                if (NewEditPostActivity.this.mediaList != null && NewEditPostActivity.this.mediaList.size() > 0) {
                    // Form 0 logs as camera_post, any other value as album_post.
                    String service = NewEditPostActivity.this.mediaList.get(0).getForm() == 0 ? "camera_post" : "album_post";
                    new ReportLogger.Builder().build(NewEditPostActivity.this.context).sendLog(service, "user_open", null);
                }
                KeyboardUtils.hideKeyboard(NewEditPostActivity.this.context, NewEditPostActivity.this.mTvPost);
                // A guest gets the login alert and stays on this screen; a logged-in user
                // publishes only while readyToPost is true.
                if (UserUtils.isLogin()) {
                    if (NewEditPostActivity.this.readyToPost) {
                        NewEditPostActivity.this.publishPost();
                    }
                } else {
                    AppRouter.openLoginAlert();
                }
            }
        });
        if (this.mediaList != null) {
            // Loads the first media path as the cover, with a light placeholder colour.
            ImageLoadHelper.with(this).load(this.mediaList.get(0).getPath(), this.mImgVideoCover, this.context.getResources().getColor(R.color.white_f1));
        }
        this.mImgVideoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewEditPostActivity.this.openCoverPreview();
            }
        });
        this.mEditContent.clearFocus();
        this.mRcChoosingLayout.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        // Each chip shows the tag title for the current skin language: for example, code 1 reads
        // getTitleHindi, and any code not listed, such as 4, falls back to getTitleEnglish.
        this.tagAdapter = new TagAdapter<TagChannelItem>(this.selectedTags) {
            @Override
            public View getView(FlowLayout flowLayout, int position, TagChannelItem tagChannelItem) {
                View chip = LayoutInflater.from(NewEditPostActivity.this.context).inflate(R.layout.item_choosing_label, flowLayout, false);
                TextView textView = (TextView) chip.findViewById(R.id.tv_label);
                String skinLangCode = LangUtils.getSkinLangCode(NewEditPostActivity.this.context);
                textView.setText(skinLangCode.equals("1") ? tagChannelItem.getTitleHindi() : skinLangCode.equals("2") ? tagChannelItem.getTitleMarathi() : skinLangCode.equals("3") ? tagChannelItem.getTitleTamil() : skinLangCode.equals("5") ? tagChannelItem.getTitleTelugu() : skinLangCode.equals("7") ? tagChannelItem.getTitleGujarati() : skinLangCode.equals("8") ? tagChannelItem.getTitlePunjabi() : tagChannelItem.getTitleEnglish());
                return chip;
            }
        };
        this.tagFlowLayout.setAdapter(this.tagAdapter);
        // Tapping a chip removes the tag at that position from selectedTags and redraws, then
        // returns false.
        this.tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
                if (NewEditPostActivity.this.selectedTags != null && NewEditPostActivity.this.selectedTags.size() > 0) {
                    NewEditPostActivity.this.selectedTags.remove(position);
                    NewEditPostActivity.this.tagAdapter.notifyDataChanged();
                }
                return false;
            }
        });
        // Three columns; ordinary categories take one span each.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        this.categroy_recyclerView.setLayoutManager(gridLayoutManager);
        this.categoryAdapter = new CategorySelectAdapter(this, this.categoryList);
        this.categroy_recyclerView.setAdapter(this.categoryAdapter);
        // Cached categories for the current skin language come from the local database, and the
        // first matching row's JSON is parsed; an empty result leaves the adapter on categoryList.
        List cachedCategories = new ArrayList();
        List<CategoryDb> categoryDbs = DBHelper.getDaoSession(this.context).getCategoryDbDao().queryBuilder().where(CategoryDbDao.Properties.AppLang.eq(LangUtils.getSkinLangCode(this.context))).list();
        if (categoryDbs != null && categoryDbs.size() > 0) {
            cachedCategories = FastJsonUtil.json2ArryBean(categoryDbs.get(0).getCategoryJson(), Category.class);
        }
        if (cachedCategories != null && cachedCategories.size() > 0) {
            this.categoryAdapter.setData(cachedCategories);
        }
        // The expanded row spans the full width of the grid
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // When the adapter is expanded, the row position it reports for the selected item
            // takes all 3 spans; if that position lies beyond the last index of categoryList, the
            // last item takes them instead. Example: with 7 categories and an expanded position of
            // 9, position 6 gets span 3 and every other position gets 1.
            @Override
            public int getSpanSize(int position) {
                if (NewEditPostActivity.this.categoryAdapter.isExpanded()) {
                    int expandedPosition = NewEditPostActivity.this.categoryAdapter.getExpandedRowPosition(NewEditPostActivity.this.categoryAdapter.getSelectedPosition());
                    if (expandedPosition > NewEditPostActivity.this.categoryList.size() - 1) {
                        if (position == NewEditPostActivity.this.categoryList.size() - 1) {
                            return 3;
                        }
                    } else if (position == expandedPosition) {
                        return 3;
                    }
                }
                return 1;
            }
        });
        // Selecting a grid tag toggles it. A chosen tag whose title matches in the current
        // language is collected and removed; otherwise the new tag, labelled with its category
        // name, is added while fewer than 4 are chosen, and the cap toast shows when 4 are. With 4
        // chosen, picking one of them still removes it.
        this.categoryAdapter.setOnTagSelectListener(new CategorySelectAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelect(String categoryName, String tagTitle, TagChannelItem tagChannelItem) {
                boolean found;
                List matched = new ArrayList();
                Log.e("tag", "-------------------->>>" + categoryName);
                String skinLangCode = LangUtils.getSkinLangCode(NewEditPostActivity.this.context);
                if (NewEditPostActivity.this.selectedTags.size() != 0) {
                    int i = 0;
                    while (true) {
                        if (i >= NewEditPostActivity.this.selectedTags.size()) {
                            found = false;
                            break;
                        }
                        TagChannelItem selectedTag = NewEditPostActivity.this.selectedTags.get(i);
                        // The loop stops at the first match, so at most one tag is removed per
                        // selection.
                        if (TagChannelItem.equals(tagTitle, selectedTag, skinLangCode)) {
                            found = true;
                            matched.add(selectedTag);
                            break;
                        }
                        i++;
                    }
                    if (!found) {
                        if (NewEditPostActivity.this.selectedTags.size() < NewEditPostActivity.this.maxTagCount) {
                            tagChannelItem.setCategoryName(categoryName);
                            NewEditPostActivity.this.selectedTags.add(tagChannelItem);
                        } else {
                            ToastUtils.showToastLong(NewEditPostActivity.this.context, NewEditPostActivity.this.getString(R.string.max_4_tags));
                        }
                    }
                } else if (NewEditPostActivity.this.selectedTags.size() < NewEditPostActivity.this.maxTagCount) {
                    tagChannelItem.setCategoryName(categoryName);
                    NewEditPostActivity.this.selectedTags.add(tagChannelItem);
                }
                // Removal happens here, after the loop; matched is empty when nothing matched, so
                // nothing is removed then.
                NewEditPostActivity.this.selectedTags.removeAll(matched);
                NewEditPostActivity.this.tagAdapter.notifyDataChanged();
            }
        });
    }

    /**
     * Refuses to post with no tags. With media present, it packs the first item's cover path, a
     * nanoTime value as timeKey, the caption, the tags as JSON and the duration into a bundle,
     * sends it as a start_upload_post bus event and finishes. Every call that passes the tag check
     * then finishes all screens registered with ActivityRouter.
     */
    private void publishPost() {
        if (this.selectedTags != null && this.selectedTags.size() == 0) {
            ToastUtils.showToastLong(this.context, getString(R.string.please_choose_a_tag));
        } else {
            if (this.mediaList != null && this.mediaList.size() > 0) {
                this.readyToPost = false;
                String content = this.mEditContent.getText().toString();
                long nanoTime = System.nanoTime();
                Bundle bundle = new Bundle();
                bundle.putString("cover", this.mediaList.get(0).getPath());
                bundle.putLong("timeKey", nanoTime);
                bundle.putString("content", content);
                bundle.putSerializable("appCategory", FastJsonUtil.bean2Json(this.selectedTags));
                // The duration is narrowed to int by a cast.
                bundle.putInt("videoTime", (int) this.mediaList.get(0).getTime());
                RxBus.getInstance().post(new BusEvent("start_upload_post", null, 0, bundle));
                finish();
                this.readyToPost = true;
            }
            ActivityRouter.getInstance().finishAll();
        }
    }

    /**
     * Releases the shared video player before opening the preview of the media list at position 0.
     */
    private void openCoverPreview() {
        VideoPlayerFactory.getInstance().release();
        AppRouter.openPostPreview(0, this.mediaList);
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent busEvent) {
    }

    /**
     * Ends the analytics page session that onResume starts under the same name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("NewEditPostActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("NewEditPostActivity");
    }

    /**
     * Unregisters from ActivityRouter and releases the view bindings, then detaches the caption
     * watcher if both the field and the watcher are still set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRouter.getInstance().unregister(this);
        this.unbinder.unbind();
        if (!(this.mEditContent == null || this.textWatcher == null)) {
            this.mEditContent.removeTextChangedListener(this.textWatcher);
        }
    }

    /**
     * Hides the keyboard first. Opened from the camera, it just finishes; otherwise it returns the
     * trimmed caption under result code 3003.
     */
    @Override
    public void onBackPressed() {
        if (this.mEditContent != null) {
            KeyboardUtils.hideKeyboard(this.context, this.mEditContent);
        }
        if (this.fromCamera) {
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("content", this.mEditContent.getText().toString().trim());
        setResult(3003, intent);
        finish();
    }

    /**
     * Handles the tag search result for request code 1000 when data comes back; any other result
     * only redraws the chips.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1000 && intent != null) {
            String skinLangCode = LangUtils.getSkinLangCode(this.context);
            // The returned tag's generic title is copied into the title field the chips read for
            // the current skin language, so the chip shows the searched text; for example, code 3
            // fills the Tamil title.
            TagChannelItem tagItem = (TagChannelItem) intent.getSerializableExtra("tagBean");
            // With no tags chosen, the tag is added directly; otherwise it is added only when no
            // chosen tag matches its title in the current language.
            if (this.selectedTags.size() == 0) {
                String title = tagItem.getTitle();
                if (skinLangCode.equals("1")) {
                    tagItem.setTitleHindi(title);
                } else if (skinLangCode.equals("2")) {
                    tagItem.setTitleMarathi(title);
                } else if (skinLangCode.equals("3")) {
                    tagItem.setTitleTamil(title);
                } else if (skinLangCode.equals("5")) {
                    tagItem.setTitleTelugu(title);
                } else if (skinLangCode.equals("7")) {
                    tagItem.setTitleGujarati(title);
                } else if (skinLangCode.equals("8")) {
                    tagItem.setTitlePunjabi(title);
                } else {
                    tagItem.setTitleEnglish(title);
                }
                this.selectedTags.add(tagItem);
            } else if (0 < this.selectedTags.size()) {
                // A returned tag is compared with every selected tag before it is added.
                boolean selected = false;
                for (TagChannelItem chosen : this.selectedTags) {
                    selected |= TagChannelItem.equals(tagItem.getTitle(), chosen, skinLangCode);
                }
                if (!selected) {
                    String title = tagItem.getTitle();
                    if (skinLangCode.equals("1")) {
                        tagItem.setTitleHindi(title);
                    } else if (skinLangCode.equals("2")) {
                        tagItem.setTitleMarathi(title);
                    } else if (skinLangCode.equals("3")) {
                        tagItem.setTitleTamil(title);
                    } else if (skinLangCode.equals("5")) {
                        tagItem.setTitleTelugu(title);
                    } else if (skinLangCode.equals("7")) {
                        tagItem.setTitleGujarati(title);
                    } else if (skinLangCode.equals("8")) {
                        tagItem.setTitlePunjabi(title);
                    } else {
                        tagItem.setTitleEnglish(title);
                    }
                    this.selectedTags.add(tagItem);
                }
            }
        }
        // Runs for every result, whether it matched or not.
        this.tagAdapter.notifyDataChanged();
    }
}
