/*
 * Event keys for usage statistics: each constant holds the short string that stands for one user
 * action in the app, such as swiping in from the home screen's corner or uploading a post. Callers
 * pass the value, so editing a string changes the key they record.
 */
package com.solvivo.lib_common.report;

/**
 * Keep 统计常量
 */

public interface KeepConstant {
    //首页左上角滑入
    String HOME_SIDE = "home_side";
    //camera页面拍摄
    String CAMERA_POST = "camera_post";
    //相册页面推送的post
    String ALBUM_POST = "album_post";
    //进入相册页面（camera页左下角）
    String SELECT_ALBUM = "select_album";
    //进入相机页面（相册页右下角）
    String SELECT_CAMERA = "select_camera";
    //相册页面下一步按钮
    String ALBUM_NEXT = "album_next";
    //camera预览页面下一步按钮
    String CAMERA_PREVIEW_NEXT = "camera_preview_next";
    //发现页面的点击添加post按钮
    String CLICK_ADD_POST = "click_add_post";
    //上传post按钮
    String UP_POST = "up_post";
    //添加好友页面
    String ADD_FRIEND = "add_friend";
    //点击标签搜索post
    String TAG_SEARCH = "tag_search";
    String INVITE_FRIEND = "invite_friend";
    String DOWN_FOLDER = "down_folder";
    String STATUA_PANEL = "status_panel";
    String LOOK_CATEGORY = "look_category";
    String SELECT_BG = "sel_bg";
}
