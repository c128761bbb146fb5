package com.solvivo.module_vidcast;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.TabEntity;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.channel.ChannelItemDao;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.base.SusPagerAdapter;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.update.DownloadApkService;
import com.solvivo.lib_common.utils.LocaleUtils;
import com.solvivo.lib_common.utils.ScreenUtils;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_common.widget.FloatingBtn;
import com.solvivo.lib_common.widget.SideViewPager;
import com.solvivo.lib_common.widget.UpdateDialog;
import com.solvivo.lib_social.message.MessageChecker;
import com.solvivo.module_vidcast.setting.lang.LanguageAdapter;
import com.solvivo.module_vidcast.setting.lang.LanguageCatalog;
import com.solvivo.module_vidcast.setting.lang.LanguageItem;
import com.solvivo.module_vidcast.setting.lang.LanguageSelectDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.WhereCondition;

import rx.Observable;

public class NewHomeFragment extends BaseFragment {

    @BindView(2131493508)
    CommonTabLayout tabLayout;
    @BindView(2131493292)
    RelativeLayout mLlcontent;
    @BindView(2131493429)
    RelativeLayout mReMoreContent;
    @BindView(2131493179)
    FloatingBtn floatingBtn;
    @BindView(2131493304)
    RelativeLayout marked_tags_layout;
    @BindView(2131493321)
    RelativeLayout more_tags;
    @BindView(2131493605)
    SideViewPager viewPager;
    @BindView(2131493093)
    public DrawerLayout drawerLayout;
    @BindView(2131492992)
    ImageView category;
    @BindView(2131493426)
    RelativeLayout rlSetting;
    @BindView(2131493177)
    RelativeLayout fl_title;

    /**
     * Request codes passed to ARouter navigation, so the hosting activity can tell the login and
     * user home results apart.
     */
    public static int loginRequestCode = 101;
    public static int userHomeRequestCode = 102;
    private SusPagerAdapter pagerAdapter;
    private Context context;
    private List<ChannelItem> channelItems;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<String> channelNames;
    private ArrayList<String> channelIds;
    private ArrayList<Integer> showTypes;
    private List<Fragment> fragments;
    private boolean initialized;
    private int currentTabPosition;
    private int[] selectedIcons = new int[]{R.mipmap.channel_follow_select, R.mipmap.channel_yours_select};
    private int[] unselectedIcons = new int[]{R.mipmap.channel_follow_unselect, R.mipmap.channel_yours_unselect};
    /**
     * Default channel id, used when no tab id has been saved yet.
     */
    private String currentTabCid = "900";
    private String language;
    private LanguageSelectDialog languageDialog;


    private boolean needsAdapterRefresh;
    private long lastSideClickTime;
    @BindView(R2.id.user_icon)
    ImageView user_icon;
    @BindView(R2.id.user_name)
    TextView user_name;
    @BindView(R2.id.tv_circle)
    TextView tvCircle;
    @BindView(R2.id.tv_round)
    TextView tvRound;
    @BindView(R2.id.category_layout)
    FrameLayout categoryLayout;
    @BindView(R2.id.img_post)
    ImageView imgPost;


    Unbinder unbinder;

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        language = LangUtils.getSkinLang(context);
        // This runs once per view: onDestroyView clears the flag, so a recreated view gets its
        // channels, listeners, update check and message check again.
        if (!initialized) {
            setupListeners();
            currentTabCid = SharedPrefUtil.getString(context, "current_tab_cid", currentTabCid);
            loadChannels();
            currentTabPosition = SharedPrefUtil.getInt(context, "current_tab_position", 0);
            // The values just read are written back, so the defaults ("900" and 0) are saved on
            // the first run.
            SharedPrefUtil.saveString(context, "current_tab_cid", currentTabCid);
            SharedPrefUtil.saveInt(context, "current_tab_position", currentTabPosition);

            initialized = true;

            fl_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusEvent event = new BusEvent("back_to_top");
                    RxBus.getInstance().post(event);
                }
            });

            // The update check is delayed by 1000 ms on the current thread's looper, after the
            // first layout pass.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkForUpdate();
                }
            }, 1000);

            MessageChecker.check(context);
        }

        // Once "moreTags" is saved, the hint stays hidden on every later view creation.
        if (SharedPrefUtil.getBoolean(context, "moreTags", false) == true) {
            marked_tags_layout.setVisibility(View.GONE);
        }

        // SRC_ATOP tints the background orange while keeping the drawable's own shape and
        // transparency.
        more_tags.getBackground().setColorFilter(Color.parseColor("#ff9800"), PorterDuff.Mode.SRC_ATOP);
        // The listener consumes every touch so nothing under the hint receives it. Only the first
        // ACTION_UP saves the flag, hides the hint and opens the right drawer.
        marked_tags_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (SharedPrefUtil.getBoolean(context, "moreTags", false) == false) {
                        SharedPrefUtil.saveBoolean(context, "moreTags", true);
                        marked_tags_layout.setVisibility(View.GONE);
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                }
                return true;
            }
        });

    }

    private void setupListeners() {
        setupSettingClick();
        setupCategoryDrawer();
        imgPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/Snaplib_social/ContactsActivity")
                        .navigation();
                new ReportLogger.Builder()
                        .build(context)
                        .sendLog("add_friend", "user_open", null);

            }
        });



        String oldLanguage = SharedPrefUtil.getString(getContext(), "Locale.Helper.Selected.Language", Locale.getDefault().getLanguage());
        // In English skin mode the label shows the English name of the saved "language" code,
        // defaulting to "en". Otherwise it shows the native name of the last selected locale
        // language.
        if (LangUtils.isEnglishSkinMode(context)) {
            Context app = context.getApplicationContext();
            String langCode = SharedPrefUtil.getString(app, "language", "en");

            user_name.setText(LanguageCatalog.getEnglishName(langCode));
        } else {
            user_name.setText(LanguageCatalog.getNativeName(oldLanguage));
        }

        user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built on first click and reused afterwards.
                if (languageDialog == null) {
                    languageDialog = new LanguageSelectDialog(v.getContext());
                    languageDialog.setOnItemClickListener(new LanguageAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, LanguageItem item,
                                                int position) {
                            // With skin code "0" the UI locale is forced to "en" and the English
                            // name shown. The chosen code is still saved as both skin and content
                            // language.
                            if (LangUtils.getSkinLangCode(getContext()).equals("0")) {


                                LocaleUtils.setLocale(NewHomeFragment.this.getActivity(), "en");
                                user_name.setText(item.getEnglishName());
                            } else {


                                LocaleUtils.setLocale(NewHomeFragment.this.getActivity(), item.getCode());
                                user_name.setText(item.getNativeName());
                            }

                            LangUtils.saveSkinLang(context, item.getCode());
                            LangUtils.saveContentLang(context, item.getCode());

                            // handleEvent in this fragment also receives "update_lang" and
                            // rebuilds the tab state from it.
                            BusEvent event = new BusEvent("update_lang");
                            RxBus.getInstance().post(event);

                            languageDialog.dismiss();
                        }
                    });
                }

                languageDialog.show();
            }
        });

    }

    /**
     * 加载用户图片
     */
    private void loadUserIcon() {
        String url = UserUtils.getAvatarUrl();
        if (UserUtils.isLoggedIn()) {
            ImageLoadHelper.with(this).load(url, user_icon);
        } else {
            ImageLoadHelper.with(this).load(R.mipmap.ic_avatar, user_icon);
        }
    }

    /**
     * 点击图片 设置监听事件
     **/
    private void setupSettingClick() {
        rlSetting.setOnClickListener(new UserEntryClickListener());
    }

    private class UserEntryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (UserUtils.isLoggedIn()) {
                ARouter.getInstance()
                        .build("/Snapmodule_vidcast_user/UserHomeActivity")
                        .withString("authorId", UserUtils.getUserId())
                        .navigation(getActivity(), userHomeRequestCode);
            } else {
                //跳转到登录界面
                ARouter.getInstance()
                        .build("/Snapapp/LoginActivity")
                        .navigation((Activity)context, loginRequestCode);
            }
        }
    }

    private void loadChannels() {
        fragments = new ArrayList<>();
        channelItems = new ArrayList<>();
        channelItems.clear();
        fragments.clear();

        channelItems = DBHelper.getDaoSession(getActivity().getApplicationContext())
                .getChannelItemDao()
                .queryBuilder()
                .where(ChannelItemDao.Properties.Type.eq(6))
                .orderAsc(ChannelItemDao.Properties.Position)
                .list();

        // Only "hi", "mr", "gu", "pa" and "te" filter by their own code. Every other language
        // falls back to "en".
        if (language.equals("hi")) {
            filterChannelsByLang("hi");
        } else if (language.equals("mr")) {
            filterChannelsByLang("mr");
        } else if (language.equals("gu")) {
            filterChannelsByLang("gu");
        } else if (language.equals("pa")) {
            filterChannelsByLang("pa");
        } else if (language.equals("te")) {
            filterChannelsByLang("te");
        } else {
            filterChannelsByLang("en");
        }

        setupPager();
    }


    private void setupPager() {

        // Only an empty list is turned away here. With one filtered channel only the follow page
        // is built; with none, no adapter, tab listener or side listener is installed.
        if (channelIds.size() == 0 || channelNames.size() == 0) {
            return;
        }


        BaseFragment followVideoListFragment =
                (BaseFragment) ARouter.getInstance()
                        .build("/Snapmodule_vidcast_list/VidCastListFragment")
                        .withInt("mCid", Integer.valueOf(channelIds.get(0)))
                        .withString("lang", language)
                        .withInt("index", 0)
                        .withBoolean("forceLoad", false)
                        .withString("type", "follow")
                        .navigation();
        // Both list fragments share the same content and more-content layouts from this fragment.
        followVideoListFragment.setTabTitle(channelNames.get(0));
        fragments.add(followVideoListFragment);
        followVideoListFragment.setContentLayout(mLlcontent);
        followVideoListFragment.setMoreContentLayout(mReMoreContent);

        if (channelIds.size() > 1) {
            BaseFragment homeFragment =
                    (BaseFragment) ARouter.getInstance()
                            .build("/Snapmodule_vidcast_list/VidCastListFragment")
                            .withInt("mCid", Integer.valueOf(channelIds.get(1)))
                            .withString("lang", language)
                            .withInt("index", 1)
                            .withBoolean("forceLoad", true)
                            .withBoolean("showTagsFragment", false)
                            .navigation();
            homeFragment.setTabTitle(channelNames.get(1));
            fragments.add(homeFragment);
            homeFragment.setContentLayout(mLlcontent);
            homeFragment.setMoreContentLayout(mReMoreContent);
        }

        pagerAdapter = new SusPagerAdapter(getChildFragmentManager(), channelNames) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the ViewPager treat every page as changed on
                // notifyDataSetChanged, so all pages are rebuilt instead of reused.
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            protected Fragment getPageFragment(int position) {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);

        // The offscreen limit equals the page count, so every page stays alive while swiping. With
        // two pages both stay attached.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setTabData(tabEntities);

        // With the tab layout still on its first tab (index 0), this adds one and opens the second
        // page (index 1), so the home list shows first rather than the follow list; with one page
        // it stays on that page.
        int page = Math.min(tabLayout.getCurrentTab() + 1, fragments.size() - 1);
        viewPager.setCurrentItem(page);
        tabLayout.setCurrentTab(page);


        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Event keys carry the channel id as a suffix, so for cid "900" the key is
                // "Rx_onTabSelect900", and only the list for that channel reacts.
                BusEvent event = new BusEvent("Rx_onTabSelect" + channelIds.get(position));
                RxBus.getInstance().post(event);
                // The first tab uses blue_64 and every other tab uses channel_select.
                // onPageSelected applies the same rule, so a tap and a swipe give the same
                // colours.
                if (position == 0) {
                    tabLayout.setTextSelectColor(getResources().getColor(R.color.blue_64));
                    tabLayout.setIndicatorColor(getResources().getColor(R.color.blue_64));
                } else {
                    tabLayout.setTextSelectColor(getResources().getColor(R.color.channel_select));
                    tabLayout.setIndicatorColor(getResources().getColor(R.color.channel_select));
                }

                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                BusEvent event = new BusEvent("tab_refresh" + channelIds.get(position));
                RxBus.getInstance().post(event);
            }
        });

        floatingBtn.setOnMkitClickListener(new FloatingBtn.OnMkitClickListener() {
            @Override
            public void onCameraClick() {
                AppRouter.openCameraActivity();
            }

            @Override
            public void onGalleryClick() {
                AppRouter.openAlbum("video");
            }
        });

        viewPager.setOnSideListener(new SideViewPager.onSideListener() {
            @Override
            public void onLeftSide() {
                long current = System.currentTimeMillis();
                // Left-side gestures within 2500 ms of the last accepted one are ignored. Because
                // lastSideClickTime starts at 0, the first gesture always passes.
                if (current - lastSideClickTime >= 2500) {
                    lastSideClickTime = current;
                    String utype = SharedPrefUtil.getString(context, "utype", "");

                    // Here a utype of "1", "3" or "5" counts as logged in and opens the user's
                    // home. Anything else opens login.
                    if (utype.equals("1") || utype.equals("3") || utype.equals("5")) {
                        //跳转到个人信息界面
                        ARouter.getInstance()
                                .build("/Snapmodule_vidcast_user/UserHomeActivity")
                                .withString("authorId", UserUtils.getUserId())
                                .navigation(getActivity(), userHomeRequestCode);
                    } else {
                        //跳转到登录界面
                        ARouter.getInstance()
                                .build("/Snapapp/LoginActivity")
                                .navigation((Activity) context, loginRequestCode);
                    }

                    new ReportLogger.Builder()
                            .build(context)
                            .sendLog("home_side", "user_open", null);
                }
            }

            @Override
            public void onRightSide() {
            }
        });


        // Every page selection emits one item. The stream is passed through a 3000 ms timed
        // operator before the subscriber re-runs the message check.
        Observable.create((Observable.OnSubscribe<Object>) emitter -> {
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position,
                                               float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The emitted value is ignored. Only the emission itself matters.
                        emitter.onNext(null);
                        if (position == 0) {
                            tabLayout.setTextSelectColor(getResources().getColor(R.color.blue_64));
                            tabLayout.setIndicatorColor(getResources().getColor(R.color.blue_64));
                        } else {
                            tabLayout.setTextSelectColor(getResources().getColor(R.color.channel_select));
                            tabLayout.setIndicatorColor(getResources().getColor(R.color.channel_select));
                        }
                        // Keeps the tab bar in step when the page changes by swiping.
                        tabLayout.setCurrentTab(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
        }).throttleFirst(3000L, TimeUnit.MILLISECONDS)
                .subscribe(ignored -> {
                    MessageChecker.check(context);
                });


    }

    private void filterChannelsByLang(String language) {
        channelNames = new ArrayList<>();
        channelIds = new ArrayList<>();
        showTypes = new ArrayList<>();
        channelNames.clear();
        channelIds.clear();
        showTypes.clear();
        tabEntities.clear();

        for (int i = 0; i < channelItems.size(); i++) {
            if (channelItems.get(i).getLang().equals(language)) {
                // When the skin language code is "0", the tab title comes from the "en" row with
                // the same channel id. The id and show type still come from the row in the
                // requested language.
                if (LangUtils.getSkinLangCode(context).equals("0")) {

                    for (int j = 0; j < channelItems.size(); j++) {
                        String cid = channelItems.get(i).getChannelId();
                        if (channelItems.get(j).getLang().equals("en") && cid.equals(channelItems.get(j).getChannelId())) {
                            channelNames.add(channelItems.get(j).getName());
                        }
                    }

                } else {
                    channelNames.add(channelItems.get(i).getName());
                }

                channelIds.add(channelItems.get(i).getChannelId());
                showTypes.add(channelItems.get(i).getShowType());
            }
        }

        for (int i = 0; i < channelNames.size(); i++) {
            // The icon arrays hold two entries each and are indexed by i, so this loop supports at
            // most two channel names. tabEntities is cleared above.
            tabEntities.add(new TabEntity(channelNames.get(i), selectedIcons[i], unselectedIcons[i]));
        }
        // The tab bar is shown only when at least two channels matched. With zero or one match it
        // is hidden.
        if (showTypes.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

    }

    private void setupCategoryDrawer() {
        categoryLayout.getLayoutParams().width =
                (int) (ScreenUtils.getScreenWidth(context) * 0.7);
        final BaseFragment categoryFragment =
                (BaseFragment) ARouter.getInstance()
                        .build("/Snapmodule_vidcast_list/CategoryFragment")
                        .navigation();
        // The category fragment is added once, when the listeners are set up, into
        // category_layout.
        getChildFragmentManager().beginTransaction()
                .add(R.id.category_layout, categoryFragment)
                .commit();

        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                new ReportLogger.Builder().build(context)
                        .sendLog("look_category", "user_open", null);
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // The floating button is hidden while the drawer is open and shown again when it
                // closes.
                floatingBtn.setVisibility(View.GONE);
                // onResume is called directly so the category list refreshes each time the drawer
                // opens.
                categoryFragment.onResume(); //刷新当前fragment
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                floatingBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }


    public void clearFragments() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        // commitAllowingStateLoss lets the removal go through even after the activity state has
        // been saved.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserIcon();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pending adapter refresh is applied on pause. Because of POSITION_NONE, this rebuilds
        // every page.
        if (needsAdapterRefresh && viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
            needsAdapterRefresh = false;
        }
        com.umeng.analytics.MobclickAgent.onPageEnd("HomeFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The pages and the category list are built again with the next view.
        initialized = false;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void handleEvent(BusEvent event) {
        String key = event.getKey();

        switch (key) {
            case "update_lang":

                //语言更新时 相关模块也进行更新
                currentTabCid = channelIds.get(tabLayout.getCurrentTab());
                language = LangUtils.getContentLang(context);
                for (int i = 0; i < channelItems.size(); i++) {
                    if (channelItems.get(i).getChannelId().equals(currentTabCid)
                            && channelItems.get(i).getLang().equals(language)) {
                        currentTabPosition = channelItems.get(i).getPosition();
                        SharedPrefUtil.saveInt(context, "current_tab_position", currentTabPosition);
                        SharedPrefUtil.saveString(context, "current_tab_cid", currentTabCid);
                        break;
                    }
                }

                // All pages are removed from the child fragment manager after a language change,
                // so none keeps showing the old language.
                clearFragments();
                break;
            case "start_upload_post":
                // A started upload always switches to the second tab (index 1), or the only one,
                // and saves it, so the upload shows up in that list.
                currentTabPosition = Math.min(1, channelIds.size() - 1);
                currentTabCid = channelIds.get(currentTabPosition);
                SharedPrefUtil.saveInt(context, "current_tab_position", currentTabPosition);
                SharedPrefUtil.saveString(context, "current_tab_cid", currentTabCid);

                tabLayout.setCurrentTab(currentTabPosition);
                viewPager.setCurrentItem(currentTabPosition);
                break;
            case "read_msg":
                tvRound.setVisibility(View.GONE);
                tvCircle.setVisibility(View.GONE);
                break;
            case "refresh_msg":
                int unreadCount = event.getType();
                String utype = SharedPrefUtil.getString(context, "utype", "");
                // Only utype "1", "3" or "5" may show a message badge. Any other value, or none,
                // hides both badges and leaves the switch early.
                if (TextUtils.isEmpty(utype) || !(utype.equals("1") || utype.equals("3") || utype.equals("5"))) {
                    tvRound.setVisibility(View.GONE);
                    tvCircle.setVisibility(View.GONE);
                    return;
                }
                // Badge rules: 0 hides both, 1 to 9 shows the number in the circle, 10 to 98 show
                // it in the round badge and 99 and above show "...". Negative counts change nothing.
                if (unreadCount == 0) {
                    tvCircle.setVisibility(View.GONE);
                    tvRound.setVisibility(View.GONE);
                } else if (unreadCount > 0 && unreadCount < 10) {
                    tvCircle.setVisibility(View.VISIBLE);
                    tvCircle.setText(unreadCount + "");
                    tvRound.setVisibility(View.GONE);
                } else if (unreadCount >= 99) {
                    tvRound.setVisibility(View.VISIBLE);
                    tvRound.setText("...");
                    tvCircle.setVisibility(View.GONE);
                } else if (unreadCount >= 10) {
                    tvRound.setVisibility(View.VISIBLE);
                    tvRound.setText(unreadCount + "");
                    tvCircle.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    private void checkForUpdate() {
        ApiClient.getVidCastService(context)
                .checkUpdate("autocheck", LangUtils.getContentLangCode(context))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<UpdateResult>() {

                    @Override
                    protected void onResponse(final UpdateResult result) {
                        if (result != null && result.page != null) {
                            final int type = result.page.upgradeType;
                            // The update is acted on when its page id is newer than the last one
                            // saved, or when a previous type 3 or 4 update left
                            // "show_update_dialog" set. That flag lets a forced update come back
                            // on every check even with the same id.
                            if (result.page.id > SharedPrefUtil.getInt(context, "update_id", 0) ||
                                    SharedPrefUtil.getBoolean(context, "show_update_dialog", false)) {

                                // Types 2, 3 and 4 build an UpdateDialog. Type 1 only raises the
                                // update dot flags, and any other type clears them.
                                if (type == 2 ||
                                        type == 3 ||
                                        type == 4) {
                                    final UpdateDialog dialog = new UpdateDialog(context, type);

                                    String lang = LangUtils.getContentLang(context);
                                    // The message follows the content language. "hi", "ta" and
                                    // "mr" get their own text, and every other language gets
                                    // descEn.
                                    switch (lang) {
                                        case "hi":
                                            dialog.setMessage(result.page.descHi);
                                            break;
                                        case "ta":
                                            dialog.setMessage(result.page.descTi);
                                            break;
                                        case "mr":
                                            dialog.setMessage(result.page.descMr);
                                            break;
                                        default:
                                            dialog.setMessage(result.page.descEn);
                                            break;
                                    }

                                    final String versionId = "" + result.page.targetVersion.id;
                                    dialog.setPositive(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Feedback result codes used here: "2" accepted, "1"
                                            // declined or cancelled, and "3" for a finished
                                            // download, sent further below.
                                            sendFeedback(versionId, "2");

                                            String url = result.page.targetVersion.url;
                                            // URLs ending in ".apk" go to DownloadApkService with
                                            // the md5 key and an "appName-version" name. Any other
                                            // URL is handed to an ACTION_VIEW intent.
                                            if (url.endsWith(".apk")) {
                                                DownloadApkService.enqueue(context,
                                                        url,
                                                        versionId,
                                                        result.page.targetVersion.md5Key,
                                                        result.page.targetVersion.appName + "-" + result.page.targetVersion.version);


                                            } else {
                                                Uri uri = Uri.parse(url);
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(intent);
                                            }


                                            // For type 4 the positive button does not dismiss. It
                                            // posts "exit_app" and finishes the activity, so the
                                            // app cannot be used without updating.
                                            if (type != 4) {
                                                dialog.dismiss();
                                            } else {
                                                BusEvent event = new BusEvent("exit_app");
                                                RxBus.getInstance().post(event);
                                                getActivity().finish();
                                            }

                                        }
                                    });

                                    dialog.setNegative(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            sendFeedback(versionId, "1");
                                            dialog.dismiss();
                                            // Declining a type 4 update also exits the app. Any
                                            // other type just dismisses.
                                            if (type == 4) {
                                                BusEvent event = new BusEvent("exit_app");
                                                RxBus.getInstance().post(event);
                                                getActivity().finish();
                                            }
                                        }
                                    });

                                    dialog.setCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            // Cancelling sends the same "1" result as the negative
                                            // button, and for type 4 it exits the same way.
                                            sendFeedback(versionId, "1");
                                            if (type == 4) {
                                                BusEvent event = new BusEvent("exit_app");
                                                RxBus.getInstance().post(event);
                                                getActivity().finish();
                                            }
                                        }
                                    });

                                } else if (type == 1) {
                                    SharedPrefUtil.saveBoolean(context, "show_update_dot", true);
                                    SharedPrefUtil.saveBoolean(context, "show_update_dot_tab", true);
                                } else {
                                    SharedPrefUtil.saveBoolean(context, "show_update_dot", false);
                                    SharedPrefUtil.saveBoolean(context, "show_update_dot_tab", false);
                                }
                            }

                            // Only types 3 and 4 keep the dialog flag set for the next check. The
                            // page id is stored afterwards whatever the type, so a type 2 prompt
                            // is acted on once per id.
                            if (type == 4 || type == 3) {
                                SharedPrefUtil.saveBoolean(context, "show_update_dialog", true);
                            } else {
                                SharedPrefUtil.saveBoolean(context, "show_update_dialog", false);
                            }
                            SharedPrefUtil.saveInt(context, "update_id", result.page.id);

                            if (SharedPrefUtil.getBoolean(context, "show_update_dot_tab", false)) {
                            }
                        } else if (result != null) {
                            // A response without a page and with scode "100" clears every update
                            // flag, so no stale dot or dialog remains.
                            if (result.scode.equals("100")) {
                                SharedPrefUtil.saveBoolean(context, "show_update_dialog", false);
                                SharedPrefUtil.saveBoolean(context, "show_update_dot", false);
                                SharedPrefUtil.saveBoolean(context, "show_update_dot_tab", false);
                            }
                        }

                    }

                    @Override
                    protected void onFailure(Exception exception) {
                    }
                });

        // "0" means no download feedback is pending. The key is reset to "0" before sending, so
        // each id is reported once.
        String downloadId = SharedPrefUtil.getString(context, "download_feedback", "0");
        if (!downloadId.equals("0")) {
            //起个Service发送反馈
            SharedPrefUtil.saveString(context, "download_feedback", "0");
            DownloadApkService.sendFeedback(downloadId, "3", context);
        }
    }

    private void sendFeedback(String id, String result) {
        ApiClient.getVidCastService(context)
                .updateFeedback(id, result, LangUtils.getContentLangCode(context))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void result) {
                    }

                    @Override
                    protected void onFailure(Exception exception) {

                    }
                });
    }

    /**
     * Back is always reported as handled, hiding the content layout if it is visible. Other keys
     * return false.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLlcontent.isShown()) {
                mLlcontent.setVisibility(View.GONE);

            }
            handled = true;
        }

        return handled;
    }


}
