/*
 * Keeps an in-memory list of the current user's pending posts. It turns each UgcPostStatusItem
 * into a UgcBean shaped like a feed entry, with zero counts and the user as author. New posts go
 * in at index 0, so position 0 is always the newest. getBeans returns the live list rather than a
 * copy, so a view can read it directly.
 */
package com.solvivo.module_vidcast_list.post;

import android.content.Context;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.ugcbean.UgcPostStatusItem;
import com.solvivo.lib_common.utils.MediaUtils;
import com.solvivo.lib_common.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class PendingPostStore {

    private Context context;
    private List<UgcBean> beans;

    public PendingPostStore(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public int getCount() {
        return beans.size();
    }

    public List<UgcBean> getBeans() {
        return beans;
    }

    public int getSize() {
        return beans.size();
    }

    public void addPost(UgcPostStatusItem ugcPostStatusItem) {
        UgcBean bean = new UgcBean();

        bean.setUgcPostStatusItem(ugcPostStatusItem);

        bean.setPlayUrl(ugcPostStatusItem.mediaPath);
        bean.setLikeCount(0);
        bean.setDislikeCount(0);
        bean.setCommentCount(0);
        bean.setRecommendCount(0);
        bean.setAtype(ugcPostStatusItem.atype);
        bean.setTimeStampKey(ugcPostStatusItem.key);

        List<ImageItem> imageItems = new ArrayList<>();
        String mediaPath = ugcPostStatusItem.mediaPath;
        // The local media file serves as both cover and image, and MediaUtils gives its width and
        // height as size[0] and size[1].
        int[] size = MediaUtils.getMediaSize(mediaPath);
        imageItems.add(new ImageItem(size[0], size[1], 0, mediaPath));
        bean.setCovers(imageItems);
        bean.setImages(imageItems);

        User user = new User();
        user.setNickname(UserUtils.getNickname());
        user.setAvatar(UserUtils.getAvatar());
        // The author is built from the logged-in user's nickname, avatar and uid, read when the
        // post is added.
        user.setUid(UserUtils.getUid());
        bean.setAuthor(user);

        beans.add(0, bean);
    }

    public void removePost(int position) {
        if (beans == null) {
            return;
        }
        // Positions at or past the end are ignored, so a stale index left after the list shrank
        // does nothing.
        if (beans.size() <= position) {
            return;
        }
        beans.remove(position);
    }
}
